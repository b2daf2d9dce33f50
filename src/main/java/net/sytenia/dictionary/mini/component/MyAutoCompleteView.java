/*
 * A search box with a clear icon and a suggestion list, built from an inflated layout. Every edit
 * runs WordsDAO.search on the whole text and pushes the results into the adapter; an empty box
 * hides the icon and the list. setActivity has to be called before any text is typed, because it
 * creates the adapter that afterTextChanged uses. setOnMyItemClickListener stores the listener and
 * turns on row clicks, and a chosen row hides the keyboard and hands its item to that listener.
 */
package net.sytenia.dictionary.mini.component;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.sytenia.dictionary.mini.R;
import net.sytenia.dictionary.mini.translate.Words;
import net.sytenia.dictionary.mini.translate.WordsDAO;

/**
 * Custom view as AutoCompleteView
 * 
 * <=> AutoCompleteTextView
 */
public class MyAutoCompleteView extends LinearLayout implements TextWatcher,
		View.OnClickListener, AdapterView.OnItemClickListener {
	private Context context;

	private EditText edtInput;
	private ImageView imvClear;
	private ListView lsvSuggestion;

	/**
	 * Starts as an empty list so the adapter has data before the first search; each search then
	 * replaces it.
	 */
	private List<Words> data;
	private WordsDAO wordDAO;
	private MyAutoCompleteViewAdapter adapter;

	private OnMyItemClickListener listener;

	public MyAutoCompleteView(Context context) {
		super(context);
		this.context = context;
		initInstance(context);
		initLayout();
	}

	public MyAutoCompleteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initInstance(context);
		initLayout();
	}

	private void initLayout() {
		LayoutInflater inf = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inf.inflate(R.layout.layout_auto_complete_view, this, true);
		edtInput = (EditText) findViewById(R.id.edtInput);
		edtInput.addTextChangedListener(this);
		imvClear = (ImageView) findViewById(R.id.imvClear);
		imvClear.setOnClickListener(this);
		lsvSuggestion = (ListView) findViewById(R.id.lsvSuggestion);
	}

	private void initInstance(Context context) {
		wordDAO = WordsDAO.getInstance(context);
		data = new ArrayList<Words>();
	}

	public void setActivity(Activity activity) {
		adapter = new MyAutoCompleteViewAdapter(activity, data);
		lsvSuggestion.setAdapter(adapter);
	}

	public void setOnMyItemClickListener(OnMyItemClickListener listener) {
		this.listener = listener;
		lsvSuggestion.setOnItemClickListener(this);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each change, even one character, triggers a new search with the full text, so typing
		// "ap" searches "a" and then "ap".
		if (s != null && s.length() > 0) {
			imvClear.setVisibility(View.VISIBLE);
			data = wordDAO.search(s.toString());
			adapter.notifyDataChanged(data);
			lsvSuggestion.setVisibility(View.VISIBLE);
		} else {
			imvClear.setVisibility(View.INVISIBLE);
			lsvSuggestion.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imvClear:
			// Setting null empties the box, which runs afterTextChanged with empty text and so
			// hides the icon and the list.
			edtInput.setText(null);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden even when no listener is set; the item is only passed on, and the
		// list hidden, when one is.
		imm.hideSoftInputFromWindow(edtInput.getWindowToken(), 0);
		if (listener != null) {
			Object w = adapter.getItem(position);
			listener.onMyItemClick(w);
			// GONE, unlike the INVISIBLE used in afterTextChanged, also frees the list's space;
			// the next non-empty edit shows it again.
			lsvSuggestion.setVisibility(View.GONE);
		}
	}
}
