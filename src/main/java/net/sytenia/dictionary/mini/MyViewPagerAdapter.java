/*
 * Supplies three pages to the pager, taking each page's layout from that layout's own getInstance.
 * Position 0 is bookmarks, 1 is the dictionary lookup and 2 is the online translator, matching the
 * titles MainActivity shows. The adapter is cached in a static field and rebuilt only when a
 * different activity asks for it. Each page view is its own key, which is why isViewFromObject
 * compares identity and destroyItem removes that same view.
 */
package net.sytenia.dictionary.mini;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import net.sytenia.dictionary.mini.bookmark.LayoutBookmark;
import net.sytenia.dictionary.mini.translate.LayoutBingTranslator;
import net.sytenia.dictionary.mini.translate.LayoutTranslate;

public class MyViewPagerAdapter extends PagerAdapter {

	private LayoutBookmark layoutBookmark;
	private LayoutTranslate layoutTranslate;
	private LayoutBingTranslator layoutBingTranslator;
	private Context context;
	private Activity activity;

	private static MyViewPagerAdapter instance = null;

	/**
	 * The first caller's arguments win; later calls from the same activity return the same
	 * instance and ignore the context.
	 */
	public static MyViewPagerAdapter getInstance(Activity activity,
			Context context) {
		// Comparing activities keeps a recreated activity from reusing an adapter bound to the
		// destroyed one.
		if (instance == null || instance.activity != activity)
			instance = new MyViewPagerAdapter(activity, context);
		return instance;
	}

	private MyViewPagerAdapter(Activity activity, Context context) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Object instantiateItem(View collection, int position) {
		ViewPager vp = (ViewPager) collection;
		// The returned object is the page's key; for positions outside 0..2 nothing is added and
		// the pager itself is returned.
		Object view = collection;
		switch (position) {
		case 0:
			layoutBookmark = LayoutBookmark.getInstance(activity, context);
			vp.addView(layoutBookmark);
			view = layoutBookmark;
			break;

		case 1:
			layoutTranslate = LayoutTranslate.getInstance(activity, context);
			vp.addView(layoutTranslate);
			view = layoutTranslate;
			break;

		case 2:
			layoutBingTranslator = LayoutBingTranslator.getInstance(activity, context);
			vp.addView(layoutBingTranslator);
			view = layoutBingTranslator;
			break;
		}
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}
}
