/*
 * Supplies the bookmark list's rows from the adapter's own copy of the words it is given.
 * notifyDataChanged swaps the contents of that copy, and getView fills each row with the word plus
 * the date and the time, both formatted by Utils from the word's last-changed value.
 */
package net.sytenia.dictionary.mini.bookmark;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.sytenia.dictionary.mini.R;
import net.sytenia.dictionary.mini.Utils;
import net.sytenia.dictionary.mini.translate.Words;

/**
 * Rows of the bookmark list: the word with the date and time it was bookmarked.
 */
public class BookmarkAdapter extends ArrayAdapter<Words> {
	public BookmarkAdapter(Activity activity, List<Words> data) {
		// The caller's list is copied, so later changes to it reach the rows only through
		// notifyDataChanged.
		super(activity, R.layout.layout_bookmark_item, new ArrayList<Words>(data));
	}

	/**
	 * ArrayAdapter's clear and addAll notify the list by default, so the rows refresh with the new
	 * words.
	 */
	public void notifyDataChanged(List<Words> data) {
		clear();
		addAll(data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and all three texts are set again below, so nothing from its
		// old item is left.
		if (convertView == null)
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.layout_bookmark_item, parent, false);
		Words w = getItem(position);
		((TextView) convertView.findViewById(R.id.tvWord)).setText(w.getWord());
		((TextView) convertView.findViewById(R.id.tvDate)).setText(Utils
				.getDate(w.getLastChanged()));
		((TextView) convertView.findViewById(R.id.tvTime)).setText(Utils
				.getTime(w.getLastChanged()));
		return convertView;
	}
}
