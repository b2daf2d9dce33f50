/*
 * Supplies the suggestion rows, one word per row, from the adapter's own copy of the given words.
 * notifyDataChanged replaces those words, and getView inflates a row only when no recycled one is
 * passed before setting its word text.
 */
package net.sytenia.dictionary.mini.component;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.sytenia.dictionary.mini.R;
import net.sytenia.dictionary.mini.translate.Words;

/**
 * Rows of the suggestion list of MyAutoCompleteView, one word each.
 */
public class MyAutoCompleteViewAdapter extends ArrayAdapter<Words> {
	public MyAutoCompleteViewAdapter(Activity activity, List<Words> data) {
		super(activity, R.layout.layout_auto_complete_view_item,
				new ArrayList<Words>(data));
	}

	/**
	 * Empties the copy before adding, so a shorter list leaves no old rows behind.
	 */
	public void notifyDataChanged(List<Words> data) {
		clear();
		addAll(data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.layout_auto_complete_view_item, parent, false);
		((TextView) convertView.findViewById(R.id.tvWord))
				.setText(getItem(position).getWord());
		return convertView;
	}
}
