/*
 * Checks WordsDAO's queries on the database that Utils.createDatabase sets up: prefix search,
 * bookmark count and paging, and the favourite toggle. No activity is started. Each test builds
 * the database and takes the DAO on the Robolectric application after NewProcess has cleared the
 * singleton.
 */
package net.sytenia.dictionary.mini;

import static org.junit.Assert.*;

import java.util.List;

import net.sytenia.dictionary.mini.translate.Words;
import net.sytenia.dictionary.mini.translate.WordsDAO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules of the shipped dictionary's queries that the pages rest on. */
public class WordsDAOTest extends NewProcess {

	private WordsDAO dao() {
		Utils.createDatabase(RuntimeEnvironment.getApplication());
		return WordsDAO.getInstance(RuntimeEnvironment.getApplication());
	}

	@Test
	public void searchListsAtMostFifteenWordsThatStartWithThePrefixInOrder() {
		WordsDAO dao = dao();
		List<Words> words = dao.search("a");
		// Exactly fifteen words come back for a.
		assertEquals(15, words.size());
		String previous = "";
		for (Words w : words) {
			assertTrue(w.getWord().startsWith("a"));
			// Strictly increasing, so the results are alphabetical and no word repeats.
			assertTrue(previous.compareTo(w.getWord()) < 0);
			previous = w.getWord();
		}
		assertEquals("able", words.get(0).getWord());
		// book matches two words, and xyz matches none, which gives an empty list.
		assertEquals(2, dao.search("book").size());
		assertTrue(dao.search("xyz").isEmpty());
	}

	@Test
	public void bookmarksAreCountedAndPagedTenAtATimeNewestFirst() throws Exception {
		WordsDAO dao = dao();
		assertEquals(0, dao.getBookmarkCount());
		// With no bookmarks, page 1 is an empty list.
		assertTrue(dao.getBookmarks(1).isEmpty());

		List<Words> words = dao.search("a");
		bookmarkInTurn(dao, words, 11);
		assertEquals(11, dao.getBookmarkCount());
		List<Words> first = dao.getBookmarks(1), second = dao.getBookmarks(2);
		assertEquals(10, first.size());
		// Newest first: index 10, bookmarked last, heads page 1, and index 0 is alone on page 2.
		assertEquals(words.get(10).getWord(), first.get(0).getWord());
		assertEquals(1, second.size());
		assertEquals(words.get(0).getWord(), second.get(0).getWord());
	}

	@Test
	public void updateFavouriteFlipsTheStoredFlagWithTheTime() {
		WordsDAO dao = dao();
		Words cat = dao.getWord("cat");
		assertFalse(cat.isFavourite());
		assertNull(cat.getLastChanged());

		assertTrue(dao.updateFavourite(cat));
		Words stored = dao.getWord("cat");
		assertTrue(stored.isFavourite());
		// updateFavourite also sets the time on the passed object, which then equals the stored
		// time.
		assertEquals(cat.getLastChanged(), stored.getLastChanged());

		// A second call on the stored copy flips the flag back.
		assertTrue(dao.updateFavourite(stored));
		assertFalse(dao.getWord("cat").isFavourite());

		Words missing = new Words();
		missing.setWord("zzz");
		// A word absent from the database is not updated, and the call returns false.
		assertFalse(dao.updateFavourite(missing));
	}
}
