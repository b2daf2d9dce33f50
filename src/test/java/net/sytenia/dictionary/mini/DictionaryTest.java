/*
 * Drives the Dictionary and Bookmarks pages through their views in a freshly started MainActivity.
 * Typing a prefix fills the suggestion list, and picking a row shows that word's entry. The
 * favourite button writes through WordsDAO, and the Bookmarks page follows the change. The speak
 * buttons start media players. Every test first calls startOnDictionary, which takes the
 * LayoutTranslate instance only after the activity has started, so the views searched belong to
 * that activity.
 */
package net.sytenia.dictionary.mini;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.sytenia.dictionary.mini.bookmark.DialogMeaning;
import net.sytenia.dictionary.mini.bookmark.LayoutBookmark;
import net.sytenia.dictionary.mini.translate.LayoutTranslate;
import net.sytenia.dictionary.mini.translate.Words;
import net.sytenia.dictionary.mini.translate.WordsDAO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The Dictionary and Bookmarks pages, as MainActivity joins them. */
public class DictionaryTest extends NewProcess {
	private LayoutTranslate page;

	/**
	 * Searches inside the Dictionary page only, so ids that other views share, such as tvWord,
	 * resolve to this page's view.
	 */
	private View dictionary(int id) {
		return page.findViewById(id);
	}

	/**
	 * Runs the main looper's queued work after the text change, so whatever the page posts in
	 * response has run before the list is read.
	 */
	private ListView type(String prefix) {
		((EditText) dictionary(R.id.edtInput)).setText(prefix);
		ShadowLooper.idleMainLooper();
		return (ListView) dictionary(R.id.lsvSuggestion);
	}

	/**
	 * Clicks every row whose word matches, passing a newly built row view, with the index as both
	 * position and id. If no row matches, nothing is clicked and later assertions fail.
	 */
	private void pick(ListView list, String word) {
		for (int i = 0; i < list.getCount(); i++)
			if (((Words) list.getItemAtPosition(i)).getWord().equals(word))
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	private void startOnDictionary() {
		start();
		// NewProcess has cleared the singleton, so this is the instance that the started activity
		// uses.
		page = LayoutTranslate.getInstance(activity, activity);
	}

	@Test
	public void typingAPrefixListsItsWordsAndPickingOneShowsItsEntry() {
		startOnDictionary();
		ListView list = type("app");
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.VISIBLE, dictionary(R.id.imvClear).getVisibility());
		List<String> words = new ArrayList<String>();
		// Reads the words from the built rows rather than from the adapter's items, so the row
		// layout's binding is checked too.
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			words.add(((TextView) row.findViewById(R.id.tvWord)).getText().toString());
		}
		// Six words start with app, listed alphabetically.
		assertEquals("[appear, apple, application, apply, appoint, approach]", words.toString());

		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Raises the keyboard first, so the next assertion proves that picking a word hides it.
		imm.showSoftInput(dictionary(R.id.edtInput), 0);
		pick(list, "apple");
		assertFalse(shadowOf(imm).isSoftInputVisible());
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, dictionary(R.id.layoutContent).getVisibility());
		assertEquals("apple", ((TextView) dictionary(R.id.tvWord)).getText().toString());
		assertEquals("/ˈæpl/", ((TextView) dictionary(R.id.tvPhonetic)).getText().toString());
		assertEquals("quả táo", ((TextView) dictionary(R.id.tvSummary)).getText().toString());
		Words apple = WordsDAO.getInstance(activity).getWord("apple");
		// Compares the text with formatMeaning's output for the stored meaning, so the page is
		// checked to use that formatter.
		assertEquals(Utils.formatMeaning(apple.getMean()).toString(),
				((TextView) dictionary(R.id.tvMean)).getText().toString());
		// A fresh process has no bookmarks, so the button starts unselected.
		assertFalse(dictionary(R.id.ibtnFavourite).isSelected());
		assertEquals(View.VISIBLE, dictionary(R.id.ibtnSpeak).getVisibility());

		pick(type("appl"), "apply");
		// The speak button is expected to show for apple and to be hidden for apply.
		assertEquals(View.INVISIBLE, dictionary(R.id.ibtnSpeak).getVisibility());

		// Typing first makes the clear icon show before it is clicked.
		type("ab");
		dictionary(R.id.imvClear).performClick();
		assertEquals("", ((EditText) dictionary(R.id.edtInput)).getText().toString());
		// Clearing leaves the list INVISIBLE, whereas a pick makes it GONE.
		assertEquals(View.INVISIBLE, list.getVisibility());
		assertEquals(View.INVISIBLE, dictionary(R.id.imvClear).getVisibility());
	}

	@Test
	public void favouriteButtonBookmarksTheWordAndTheBookmarksPageListsIt() {
		startOnDictionary();
		LayoutBookmark bookmarks = LayoutBookmark.getInstance(activity, activity);
		ListView bookmarkList = (ListView) bookmarks.findViewById(R.id.lsvBookmark);
		pick(type("apple"), "apple");

		// One click bookmarks the word. The Bookmarks page, built before the click, already lists
		// it without a reload.
		dictionary(R.id.ibtnFavourite).performClick();
		assertTrue(dictionary(R.id.ibtnFavourite).isSelected());
		Words apple = WordsDAO.getInstance(activity).getWord("apple");
		assertTrue(apple.isFavourite());
		assertNotNull(apple.getLastChanged());
		assertEquals(1, bookmarkList.getCount());
		assertEquals("apple", ((Words) bookmarkList.getItemAtPosition(0)).getWord());
		assertEquals("Page 1/1", ((TextView) bookmarks.findViewById(R.id.tvPage)).getText());

		// A second click removes the bookmark, and the Bookmarks list is empty again.
		dictionary(R.id.ibtnFavourite).performClick();
		assertFalse(dictionary(R.id.ibtnFavourite).isSelected());
		assertFalse(WordsDAO.getInstance(activity).getWord("apple").isFavourite());
		assertEquals(0, bookmarkList.getCount());
	}

	@Test
	public void bookmarksArePagedNewestFirstAndARowOpensItsMeaning() throws Exception {
		startOnDictionary();
		WordsDAO dao = WordsDAO.getInstance(activity);
		List<Words> words = dao.search("a");
		// Eleven bookmarks, each with a later time than the one before, fill one page of ten and
		// leave one for a second page.
		bookmarkInTurn(dao, words, 11);
		LayoutBookmark bookmarks = LayoutBookmark.getInstance(activity, activity);
		// Reloaded explicitly because the bookmarks were written straight through the DAO and not
		// through a page button.
		bookmarks.reloadBookmark();
		ListView list = (ListView) bookmarks.findViewById(R.id.lsvBookmark);
		TextView tvPage = (TextView) bookmarks.findViewById(R.id.tvPage);
		View back = bookmarks.findViewById(R.id.ibtnBack), next = bookmarks.findViewById(R.id.ibtnNext);
		assertEquals("Page 1/2", tvPage.getText());
		assertEquals(10, list.getCount());
		// Newest first, so the eleventh word bookmarked, index 10, heads page one.
		assertEquals(words.get(10).getWord(), ((Words) list.getItemAtPosition(0)).getWord());
		// The first page shows only the next button, and the last page shows only back.
		assertEquals(View.INVISIBLE, back.getVisibility());
		assertEquals(View.VISIBLE, next.getVisibility());

		next.performClick();
		assertEquals("Page 2/2", tvPage.getText());
		// Page two holds the one remaining and oldest bookmark, words.get(0).
		assertEquals(1, list.getCount());
		assertEquals(View.VISIBLE, back.getVisibility());
		assertEquals(View.INVISIBLE, next.getVisibility());
		View row = list.getAdapter().getView(0, null, list);
		Words first = words.get(0);
		assertEquals(first.getWord(), ((TextView) row.findViewById(R.id.tvWord)).getText());
		assertEquals(Utils.getDate(first.getLastChanged()),
				((TextView) row.findViewById(R.id.tvDate)).getText());
		assertEquals(Utils.getTime(first.getLastChanged()),
				((TextView) row.findViewById(R.id.tvTime)).getText());

		back.performClick();
		assertEquals("Page 1/2", tvPage.getText());
		// Clicking the first row opens a DialogMeaning for the newest bookmark.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		DialogMeaning dialog = (DialogMeaning) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(words.get(10).getWord(),
				((TextView) dialog.findViewById(R.id.tvWord)).getText().toString());
		assertEquals(words.get(10).getSummary(),
				((TextView) dialog.findViewById(R.id.tvSummary)).getText().toString());
		View favourite = dialog.findViewById(R.id.ibtnFavourite);
		// The word is bookmarked, so the dialog's button starts selected. Clicking it removes the
		// bookmark and reloads the list: ten bookmarks remain, which fit on one page.
		assertTrue(favourite.isSelected());
		favourite.performClick();
		assertFalse(favourite.isSelected());
		assertFalse(dao.getWord(words.get(10).getWord()).isFavourite());
		assertEquals("Page 1/1", tvPage.getText());
		assertEquals(10, list.getCount());
	}

	@Test
	public void speakButtonsPlayTheWordsSound() throws Exception {
		startOnDictionary();
		// The shadow player is told about the asset, as a device would read it: by its place in
		// the app's package.
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
		// Opening the asset gives its start offset, which is the key the transform produces when
		// the app hands a player this file's descriptor.
		AssetFileDescriptor apple = activity.getAssets().openFd("sound/apple.mp3");
		DataSource sound = DataSource.toDataSource("asset@" + apple.getStartOffset());
		// Registers a clip of 1000 ms with no preparation delay, so a player can prepare and start
		// at once.
		ShadowMediaPlayer.addMediaInfo(sound, new ShadowMediaPlayer.MediaInfo(1000, 0));
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Records every player created from here on, so the count below covers only the two speak
		// clicks.
		ShadowMediaPlayer.setCreateListener((MediaPlayer player, ShadowMediaPlayer shadow) -> players
				.add(shadow));

		pick(type("apple"), "apple");
		dictionary(R.id.ibtnSpeak).performClick();
		// A DialogMeaning built for apple is not shown here; its speak button is clicked directly.
		new DialogMeaning(activity, activity, WordsDAO.getInstance(activity).getWord("apple"))
				.findViewById(R.id.ibtnSpeak).performClick();

		// Each click creates its own player, so there are two, both set to the apple asset and
		// started.
		assertEquals(2, players.size());
		for (ShadowMediaPlayer player : players) {
			assertEquals(sound, player.getDataSource());
			assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		}
	}
}
