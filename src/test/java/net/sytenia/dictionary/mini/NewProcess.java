package net.sytenia.dictionary.mini;

import java.lang.reflect.Field;
import java.util.List;

import net.sytenia.dictionary.mini.bookmark.LayoutBookmark;
import net.sytenia.dictionary.mini.game.LayoutGame;
import net.sytenia.dictionary.mini.translate.LayoutBingTranslator;
import net.sytenia.dictionary.mini.translate.LayoutTranslate;
import net.sytenia.dictionary.mini.translate.Words;
import net.sytenia.dictionary.mini.translate.WordsDAO;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Each test runs as a new process of the app: Robolectric keeps static fields between tests, so
 * the app's singletons are cleared first. start() then starts MainActivity as Android does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class NewProcess {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void clearSingletons() throws Exception {
		for (Class<?> c : new Class<?>[] { MyViewPagerAdapter.class, LayoutBookmark.class,
				LayoutTranslate.class, LayoutBingTranslator.class, LayoutGame.class,
				WordsDAO.class }) {
			// Each listed class must keep a static field named "instance". Renaming it makes every
			// test fail with NoSuchFieldException.
			Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// The static flag is reset, so each test starts with no translation in progress.
		Field translating = LayoutBingTranslator.class.getDeclaredField("isTranslating");
		translating.setAccessible(true);
		translating.set(null, false);
	}

	protected void start() {
		// setup() drives the activity through create, start, resume and visible, as a launch does.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/** Bookmarks the first words one after another, so each has a later time than the one before. */
	protected static void bookmarkInTurn(WordsDAO dao, List<Words> words, int count)
			throws InterruptedException {
		for (int i = 0; i < count; i++) {
			dao.updateFavourite(words.get(i));
			// Without the pause, two bookmarks could share a time and the newest-first order would
			// not be fixed.
			Thread.sleep(2);
		}
	}
}
