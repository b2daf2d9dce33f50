/*
 * Exercises the Online Translate page inside a started MainActivity. The pager is moved to that
 * page, text is entered, tvTranslate is clicked, and then the result, the progress bar and the
 * network banner are checked. Results arrive on the main looper, so each test idles it before
 * reading them. The expected result is the trimmed input prefixed with the target language code in
 * brackets.
 */
package net.sytenia.dictionary.mini;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import net.sytenia.dictionary.mini.translate.LayoutBingTranslator;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The Online Translate page, as MainActivity joins it. */
public class OnlineTranslateTest extends NewProcess {
	private LayoutBingTranslator page;

	private View translator(int id) {
		return page.findViewById(id);
	}

	private void translate(String input) {
		((EditText) translator(R.id.edtInput)).setText(input);
		translator(R.id.tvTranslate).performClick();
	}

	private void startOnTranslate() {
		start();
		((MyViewPager) activity.findViewById(R.id.myViewPager)).setCurrentItem(2);
		page = LayoutBingTranslator.getInstance(activity, activity);
		// The background work runs as soon as it is sent; its result comes back on the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void translateShowsTheResultForTheSelectedDirection() {
		startOnTranslate();
		View enToVn = translator(R.id.tvENtoVN), vnToEn = translator(R.id.tvVNtoEN);
		TextView result = (TextView) translator(R.id.tvMean);
		// English to Vietnamese is the starting direction.
		assertTrue(enToVn.isSelected() && !vnToEn.isSelected());

		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(translator(R.id.edtInput), 0);
		translate("good morning");
		assertFalse(shadowOf(imm).isSoftInputVisible());
		// The bar shows while the result is still queued; idling the looper delivers the result
		// and hides the bar.
		assertEquals(View.VISIBLE, translator(R.id.pbLoading).getVisibility());
		ShadowLooper.idleMainLooper();
		assertEquals(View.INVISIBLE, translator(R.id.pbLoading).getVisibility());
		assertEquals(View.VISIBLE, result.getVisibility());
		assertEquals("[vi] good morning", result.getText().toString());

		// Switching direction selects one label and clears the other, so the next result is marked
		// en.
		vnToEn.performClick();
		assertTrue(vnToEn.isSelected() && !enToVn.isSelected());
		translate("xin chào");
		ShadowLooper.idleMainLooper();
		assertEquals("[en] xin chào", result.getText().toString());

		enToVn.performClick();
		assertTrue(enToVn.isSelected() && !vnToEn.isSelected());
	}

	@Test
	public void blankInputIsNotSent() {
		startOnTranslate();
		// Input that is only whitespace is expected to start nothing, so the bar and the result
		// stay INVISIBLE after idling.
		translate("   ");
		ShadowLooper.idleMainLooper();
		assertEquals(View.INVISIBLE, translator(R.id.pbLoading).getVisibility());
		assertEquals(View.INVISIBLE, translator(R.id.tvMean).getVisibility());
	}

	@Test
	public void withoutNetworkTheBannerTogglesAndNothingIsSent() {
		startOnTranslate();
		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		translate("hello");
		View banner = activity.findViewById(R.id.layoutNetworkError);
		Animation toggle = banner.getAnimation();
		assertNotNull(toggle);
		// Four seconds on the clock let the banner's animation start and end, after which the
		// banner is hidden again.
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertTrue(toggle.hasStarted() && toggle.hasEnded());
		assertEquals(View.INVISIBLE, banner.getVisibility());
		// Nothing was sent, so neither the bar nor a result appeared.
		assertEquals(View.INVISIBLE, translator(R.id.pbLoading).getVisibility());
		assertEquals(View.INVISIBLE, translator(R.id.tvMean).getVisibility());
	}
}
