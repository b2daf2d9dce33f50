package net.sytenia.dictionary.mini;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The swiped pager of activity_main, holding the pages made by MyViewPagerAdapter.
 */
public class MyViewPager extends ViewPager {

	/**
	 * The layout inflater calls this two-argument constructor when it builds the pager from XML.
	 */
	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
