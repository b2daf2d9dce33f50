/*
 * Checks MainActivity as a whole. It builds a three-page pager that starts on the Dictionary page,
 * fills the word database, and loads the ad banner and destroys it with the activity. It also
 * updates the header when the page changes and asks before finishing on back. After a relaunch in
 * the same process, the page singletons must serve the new activity. Each test starts through
 * NewProcess.start after the singletons have been cleared.
 */
package net.sytenia.dictionary.mini;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdView;

import net.sytenia.dictionary.mini.bookmark.LayoutBookmark;
import net.sytenia.dictionary.mini.game.LayoutGame;
import net.sytenia.dictionary.mini.translate.LayoutBingTranslator;
import net.sytenia.dictionary.mini.translate.LayoutTranslate;
import net.sytenia.dictionary.mini.translate.WordsDAO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class MainActivityTest extends NewProcess {

	@Test
	public void startsOnTheDictionaryPageWithTheWordsUnzipped() {
		start();
		MyViewPager pager = (MyViewPager) activity.findViewById(R.id.myViewPager);
		// Index 1 is the Dictionary page; index 0 is Bookmarks and index 2 is Online Translate.
		assertEquals(1, pager.getCurrentItem());
		assertEquals(3, pager.getChildCount());
		// The pager's children must be the singleton pages themselves.
		for (View page : new View[] { LayoutBookmark.getInstance(activity, activity),
				LayoutTranslate.getInstance(activity, activity),
				LayoutBingTranslator.getInstance(activity, activity) })
			assertSame(pager, page.getParent());
		assertEquals("Dictionary", ((TextView) activity.findViewById(R.id.tvTitle)).getText());
		// A word can be read as soon as setup returns, so the database is filled during start.
		assertEquals("quả táo", WordsDAO.getInstance(activity).getWord("apple").getSummary());
		AdView ad = (AdView) activity.findViewById(R.id.adViewBottom);
		// A showing banner with text means an ad was loaded during start.
		assertTrue(ad.isShown() && ad.getText().length() > 0);
	}

	@Test
	public void aRelaunchedActivityGetsItsOwnPages() {
		// The process lives on, with its singletons, after the first activity is destroyed.
		start();
		// Destroys the first activity while the singletons stay set, as they would in a process
		// that outlives it.
		controller.pause().stop().destroy();
		WordsDAO dao = WordsDAO.getInstance(activity);
		// Bookmarks apple so that the Bookmarks list has a row to click below.
		dao.updateFavourite(dao.getWord("apple"));
		start();
		MyViewPager pager = (MyViewPager) activity.findViewById(R.id.myViewPager);
		LayoutBookmark bookmarks = LayoutBookmark.getInstance(activity, activity);
		LayoutBingTranslator translator = LayoutBingTranslator.getInstance(activity, activity);
		for (View page : new View[] { bookmarks, LayoutTranslate.getInstance(activity, activity),
				translator }) {
			// Each page is tied to the new activity and sits in its pager, not in the destroyed
			// one.
			assertSame(activity, page.getContext());
			assertSame(pager, page.getParent());
		}

		ListView list = (ListView) bookmarks.findViewById(R.id.lsvBookmark);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Context dialog = ShadowDialog.getLatestDialog().getContext();
		// The dialog's context wraps the new activity.
		assertSame(activity, ((ContextWrapper) dialog).getBaseContext());
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		// With no active network, the click starts the error banner's animation.
		translator.findViewById(R.id.tvTranslate).performClick();
		assertNotNull(activity.findViewById(R.id.layoutNetworkError).getAnimation());
	}

	@Test
	public void adIsDestroyedWithTheActivity() {
		start();
		AdView ad = (AdView) activity.findViewById(R.id.adViewBottom);
		controller.pause().stop().destroy();
		// Destroying the activity destroys the ad, which empties the banner.
		assertEquals(0, ad.getText().length());
	}

	@Test
	public void selectingAPageSetsItsHeader() {
		start();
		MyViewPager pager = (MyViewPager) activity.findViewById(R.id.myViewPager);
		String[] titles = { "Bookmarks", "Dictionary", "Online Translate" };
		int[] icons = { R.drawable.img_bookmark, R.drawable.img_dictionary, R.drawable.img_web };
		View[] indicators = { activity.findViewById(R.id.vPageOne),
				activity.findViewById(R.id.vPageTwo), activity.findViewById(R.id.vPageThree) };
		// Visiting pages 0, 2 and then 1 moves away from the start page and back, so the return to
		// Dictionary is checked too.
		for (int page : new int[] { 0, 2, 1 }) {
			pager.setCurrentItem(page);
			assertEquals(titles[page], ((TextView) activity.findViewById(R.id.tvTitle)).getText());
			ImageView icon = (ImageView) activity.findViewById(R.id.imvPageIcon);
			// The icon is identified by the resource id it was created from.
			assertEquals(icons[page], shadowOf(icon.getDrawable()).getCreatedFromResId());
			// Only the indicator of the current page is selected.
			for (int i = 0; i < 3; i++)
				assertEquals(i == page, indicators[i].isSelected());
		}
	}

	@Test
	public void backKeyAsksBeforeFinishing() {
		start();
		// Back is consumed and only opens a dialog.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Quay lại", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the posted work so the button's effect has happened before the check.
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		// The positive button closes the dialog and keeps the activity running.
		assertFalse(activity.isFinishing());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Đồng ý", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The negative button finishes the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void gameScreenIsBuiltFromItsLayout() {
		start();
		LayoutGame game = LayoutGame.getInstance(activity);
		// LayoutGame holds exactly one child, a RelativeLayout.
		assertEquals(1, game.getChildCount());
		assertTrue(game.getChildAt(0) instanceof RelativeLayout);
	}
}
