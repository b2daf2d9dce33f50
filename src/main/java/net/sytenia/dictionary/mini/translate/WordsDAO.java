/*
 * Gives the app one shared access point to the words table for prefix search, single lookup,
 * bookmark toggling and paged bookmark listing. Each method builds an ORMLite query on the DAO
 * fetched at construction. On an exception it prints the trace and returns an empty list, zero,
 * null or false.
 */
package net.sytenia.dictionary.mini.translate;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sytenia.dictionary.mini.Utils;

@SuppressWarnings("unused")
public class WordsDAO extends MyDatabaseHelper {
	/**
	 * Created by the first getInstance call and reused after that, so the Context passed to later
	 * calls is ignored.
	 */
	private static WordsDAO instance;
	private Dao<Words, String> wordDAO;

	public static WordsDAO getInstance(Context c) {
		if (instance == null)
			instance = new WordsDAO(c);
		return instance;
	}

	private WordsDAO(Context context) {
		super(context);

		// get data access object
		try {
			wordDAO = getDao(Words.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Flips the flag and stamps the current time before writing, which moves the entry to the
	 * front of the bookmark list; the object passed in keeps the change even when the write fails.
	 */
	public boolean updateFavourite(Words word) {
		word.setFavourite(!word.isFavourite());
		word.setLastChanged(new Date());
		return update(word);
	}

	private boolean update(Words word) {
		int rs = 0;
		try {
			rs = wordDAO.update(word);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// True only if a row with this primary key was changed.
		return rs > 0;
	}

	public List<Words> search(String keyword) {
		List<Words> rs = new ArrayList<Words>();
		try {
			QueryBuilder<Words, String> b = wordDAO.queryBuilder();
			SelectArg arg = new SelectArg();
			// The trailing wildcard makes this a prefix match: keyword ab matches about and abyss,
			// with at most 15 rows returned in alphabetical order.
			arg.setValue(keyword + "%");
			b.where().like("word", arg);
			b.orderBy("word", true);
			b.limit(15l);
			PreparedQuery<Words> p = b.prepare();
			rs = wordDAO.query(p);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}

	public List<Words> getBookmarks(int page) {
		List<Words> rs = new ArrayList<Words>();
		try {
			// Pages start at 1, so page 3 skips 2 × pageSize rows.
			long offSet = (page - 1) * Utils.pageSize;
			QueryBuilder<Words, String> b = wordDAO.queryBuilder();
			b.offset(offSet);
			b.where().eq("isFavourite", true);
			b.orderBy("lastChanged", false);
			b.limit((long) Utils.pageSize);
			PreparedQuery<Words> p = b.prepare();
			rs = wordDAO.query(p);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}

	public long getBookmarkCount() {
		long rs = 0;
		try {
			QueryBuilder<Words, String> b = wordDAO.queryBuilder();
			b.where().eq("isFavourite", true);
			b.setCountOf(true);
			PreparedQuery<Words> p = b.prepare();
			// Gives the number of bookmarked rows, used to size the pages; returns zero on
			// failure.
			rs = wordDAO.countOf(p);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}

	public Words getWord(String word) {
		Words rs = null;
		try {
			QueryBuilder<Words, String> b = wordDAO.queryBuilder();
			// Exact match on the key; returns null when no row matches.
			b.where().eq("word", word);
			PreparedQuery<Words> p = b.prepare();
			rs = wordDAO.queryForFirst(p);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}
}
