/*
 * Shows the bookmarked words one page at a time in a list, with back and next buttons and a "Page
 * n/max" label. getInstance keeps one instance per activity, and the current page and page count
 * live in its fields. Each load asks WordsDAO for that page and for the total count again. Tapping
 * a row opens DialogMeaning for that word, and favourite changes made there or in the translate
 * screen call reloadBookmark so the shown page stays current.
 */
package net.sytenia.dictionary.mini.bookmark;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.sytenia.dictionary.mini.R;
import net.sytenia.dictionary.mini.Utils;
import net.sytenia.dictionary.mini.translate.Words;
import net.sytenia.dictionary.mini.translate.WordsDAO;

public class LayoutBookmark extends RelativeLayout implements AdapterView.OnItemClickListener, View.OnClickListener {
	private static LayoutBookmark instance;

	private WordsDAO wordDAO;
	private Context context;
	private Activity activity;

	private ListView lsvBookmark;
	private List<Words> data;
	private BookmarkAdapter adapter;
	private ImageButton ibtnBack, ibtnNext;
	private TextView tvPage;
	
	/**
	 * Pages count from 1; maxPage is also overwritten by every getMaxPage call.
	 */
	private int page = 1, maxPage = 1;
	
	/**
	 * The first call for an activity fixes the activity and context; later calls from the same
	 * activity return the same instance and ignore the context.
	 */
	public static LayoutBookmark getInstance(Activity activity, Context context) {
		if (instance == null || instance.activity != activity)
			instance = new LayoutBookmark(activity, context);
		return instance;
	}

	private LayoutBookmark(Context context) {
		super(context);
	}

	private LayoutBookmark(Activity activity, Context context) {
		super(context);
		this.context = context;
		this.activity = activity;
		LayoutInflater inf = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inf.inflate(R.layout.layout_bookmark, this, true);
		ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		ibtnBack.setOnClickListener(this);
		ibtnNext = (ImageButton) findViewById(R.id.ibtnNext);
		ibtnNext.setOnClickListener(this);
		tvPage = (TextView) findViewById(R.id.tvPage);
		wordDAO = WordsDAO.getInstance(context);
		lsvBookmark = (ListView) findViewById(R.id.lsvBookmark);
		// Page 1 is fetched before the adapter is created, so the list shows it as soon as the
		// adapter is attached.
		data = wordDAO.getBookmarks(page);
		adapter = new BookmarkAdapter(activity, data);
		lsvBookmark.setAdapter(adapter);
		lsvBookmark.setOnItemClickListener(this);
		maxPage = getMaxPage(wordDAO.getBookmarkCount());
		if(page < maxPage) {
			ibtnNext.setVisibility(View.VISIBLE);
		} else {
			// On the first load back is always hidden, and next shows only when more than one page
			// exists.
			ibtnNext.setVisibility(View.INVISIBLE);
		}
		ibtnBack.setVisibility(View.INVISIBLE);
		tvPage.setText("Page " + page + "/" + maxPage);
	}

	/**
	 * The parameter shadows the page field; both callers pass the field itself, so the two agree.
	 */
	private void loadBookmark(int page) {
		data = wordDAO.getBookmarks(page);
		maxPage = getMaxPage(wordDAO.getBookmarkCount());
		// The existing adapter gets the new list instead of being replaced, so the ListView keeps
		// the same adapter.
		adapter.notifyDataChanged(data);
		if(page < maxPage) {
			ibtnNext.setVisibility(View.VISIBLE);
		} else {
			ibtnNext.setVisibility(View.INVISIBLE);
		}
		if(page == 1) {
			ibtnBack.setVisibility(View.INVISIBLE);
		} else {
			ibtnBack.setVisibility(View.VISIBLE);
		}
		tvPage.setText("Page " + page + "/" + maxPage);
	}

	/**
	 * Reloads the page currently shown, keeping the user's position; if that page no longer
	 * exists, the page before it is shown.
	 */
	public void reloadBookmark() {
		// If pageSize were 10, with 21 bookmarks and page 3 shown, removing one leaves 20, so the
		// page count is 2 and page steps back to 2.
		if (page > 1 && page > getMaxPage(wordDAO.getBookmarkCount()))
			page--;
		loadBookmark(page);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Object w = adapter.getItem(position);
		if(w instanceof Words) {
			DialogMeaning d = new DialogMeaning(activity, context, (Words) w);
			d.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnBack:
			// Back is hidden on page 1 and next on the last page, which keeps these steps inside
			// the page range last computed.
			page--;
			loadBookmark(page);
			break;
		case R.id.ibtnNext:
			page++;
			loadBookmark(page);
			break;
		default:
			break;
		}
	}
	
	// Ten bookmarks per page
	private int getMaxPage(long count) {
		// Rounds up: if pageSize were 10, a count of 25 gives 2, then 20 < 25 adds one for 3; a
		// count of 0 gives 0. The count is cast to int before the division.
		maxPage = (int) count / Utils.pageSize;
		if(maxPage * Utils.pageSize < count) maxPage++;
		return maxPage;
	}
	
}
