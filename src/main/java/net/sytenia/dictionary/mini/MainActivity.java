/*
 * Hosts a three-page pager for bookmarks, the dictionary and online translation. It unpacks the
 * database, then wires the adapter and registers this activity as both the page-change listener
 * and the network-error callback. onPageSelected keeps the header icon, title and three indicator
 * views in step with the visible page. The back key is swallowed on both down and up and opens a
 * confirmation dialog instead of closing directly. A banner ad is loaded inside a try/catch and
 * released in onDestroy.
 */
package net.sytenia.dictionary.mini;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import net.sytenia.dictionary.mini.translate.OnNetworkError;

public class MainActivity extends Activity implements OnPageChangeListener,
		OnNetworkError {

	/**
	 * Holds this activity so the anonymous dialog listener in exit() can finish it.
	 */
	private Activity activity;
	private MyViewPagerAdapter myViewPagerAdapter;
	private ImageView imvPageIcon;
	private TextView tvTitle;
	private View vPageOne, vPageTwo, vPageThree;
	private MyViewPager myViewPager;
	private AdView adViewBottom;
	private RelativeLayout layoutNetworkError;
	private Animation animToggle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		activity = this;
		// The database is unzipped before the pages created through the adapter can open it.
		Utils.createDatabase(activity);
		initLayout();
	}

	private void initLayout() {

		imvPageIcon = (ImageView) findViewById(R.id.imvPageIcon);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		vPageOne = findViewById(R.id.vPageOne);
		vPageTwo = findViewById(R.id.vPageTwo);
		vPageThree = findViewById(R.id.vPageThree);

		myViewPager = (MyViewPager) findViewById(R.id.myViewPager);

		// awake my View Pager
		myViewPagerAdapter = MyViewPagerAdapter.getInstance(activity, this);
		myViewPager.setAdapter(myViewPagerAdapter);
		// With only three pages, a limit of 3 keeps every page alive once it is created, so
		// switching pages does not rebuild them.
		myViewPager.setOffscreenPageLimit(3);
		myViewPager.setOnPageChangeListener(this);
		// Opens on page 1, the dictionary, without a scroll animation.
		myViewPager.setCurrentItem(1, false);

		layoutNetworkError = (RelativeLayout) findViewById(R.id.layoutNetworkError);

		// get animation
		animToggle = AnimationUtils.loadAnimation(this, R.anim.toggle);
		loadAdvertisement();
	}

	@Override
	public void onDestroy() {
		// adViewBottom stays null if the lookup in loadAdvertisement threw before it was assigned.
		if (adViewBottom != null)
			adViewBottom.destroy();
		super.onDestroy();
	}

	private void loadAdvertisement() {
		try {
			// Any failure from the lookup to the load is only logged, and the banner may then stay
			// hidden.
			adViewBottom = (AdView) this.findViewById(R.id.adViewBottom);
			AdRequest adRequestBottom = new AdRequest();
			adViewBottom.loadAd(adRequestBottom);
			adViewBottom.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			Log.i("Advertisment", e.toString());
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int page) {
		// All three indicators are cleared first so that only the current page's one ends up
		// selected; a position outside 0..2 leaves them all cleared and the header unchanged.
		vPageOne.setSelected(false);
		vPageTwo.setSelected(false);
		vPageThree.setSelected(false);

		switch (page) {
		case 0:
			imvPageIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.img_bookmark));
			tvTitle.setText("Bookmarks");
			vPageOne.setSelected(true);
			break;
		case 1:
			imvPageIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.img_dictionary));
			tvTitle.setText("Dictionary");
			vPageTwo.setSelected(true);
			break;
		case 2:
			imvPageIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.img_web));
			tvTitle.setText("Online Translate");
			vPageThree.setSelected(true);
			break;
		}
	}

	@Override
	public void onNetworkError() {
		// Runs each time a page reports a network error, replaying the toggle animation on the
		// error banner.
		layoutNetworkError.startAnimation(animToggle);
	}

	@Override
	public boolean onKeyDown(int key, KeyEvent event) {

		// Returning true consumes BACK, so the default finish never runs and the dialog decides
		// instead.
		if (key == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		} else {
			return super.onKeyDown(key, event);
		}
	}

	@Override
	public boolean onKeyUp(int key, KeyEvent event) {

		// BACK is consumed on key up too, so no default handling happens after the dialog opens.
		if (key == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyUp(key, event);
		}
	}

	@SuppressWarnings("deprecation")
	private void exit() {
		// change theme of dialog
		ContextThemeWrapper ctw = new ContextThemeWrapper(this,
				android.R.style.Theme_Holo_Panel);
		// init the dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
		builder.setTitle("Thoát");
		builder.setMessage("Bạn muốn thoát ứng dụng phải không!");
		builder.setIcon(getResources().getDrawable(
				android.R.drawable.ic_dialog_alert));
		// The positive button only closes the dialog, while the negative button finishes the
		// activity.
		builder.setPositiveButton("Quay lại",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("Đồng ý",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				});
		// The message view exists only once the dialog has been shown, so the lookup and centring
		// must come after show().
		AlertDialog alertDialog = builder.show();
		TextView textView = (TextView) alertDialog
				.findViewById(android.R.id.message);
		textView.setGravity(Gravity.CENTER);
	}
}
