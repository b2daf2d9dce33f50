/*
 * Online translation screen where the user picks English-to-Vietnamese or Vietnamese-to-English,
 * types text and taps translate. A tap hides the keyboard, tells the activity when there is no
 * network, and ignores blank input or a tap during a running translation; otherwise it starts a
 * TranslateTask. The task shows a spinner, calls the translator library on a background thread and
 * writes the result into tvMean on the UI thread. The activity given to getInstance has to
 * implement OnNetworkError, since the constructor casts it.
 */
package net.sytenia.dictionary.mini.translate;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.memetix.mst.language.Language;
import com.memetix.mst.translate.Translate;

import net.sytenia.dictionary.mini.R;
import net.sytenia.dictionary.mini.Utils;

public class LayoutBingTranslator extends RelativeLayout implements
		View.OnClickListener {
	private static LayoutBingTranslator instance;
	private Context context;

	private TextView tvENtoVN, tvVNtoEN;
	private EditText edtInput;
	private TextView tvMean;
	private ProgressBar pbLoading;

	private TranslateTask task;

	private OnNetworkError listener;

	/**
	 * Static, so all instances share it; a task started by an older instance still blocks taps on
	 * a new one until it finishes.
	 */
	private static boolean isTranslating = false;

	public static LayoutBingTranslator getInstance(Activity activity,
			Context context) {
		// listener holds the activity after the cast, so this compares the stored activity with
		// the caller's.
		if (instance == null || instance.listener != activity) {
			instance = new LayoutBingTranslator(activity, context);
		}
		return instance;
	}

	public LayoutBingTranslator(Context context) {
		super(context);
	}

	private LayoutBingTranslator(Activity activity, Context context) {
		super(context);
		this.context = context;
		LayoutInflater inf = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inf.inflate(R.layout.layout_bing_translate, this, true);
		findViewById(R.id.tvTranslate).setOnClickListener(this);
		tvENtoVN = (TextView) findViewById(R.id.tvENtoVN);
		tvENtoVN.setOnClickListener(this);
		tvENtoVN.setSelected(true);
		tvVNtoEN = (TextView) findViewById(R.id.tvVNtoEN);
		tvVNtoEN.setOnClickListener(this);
		tvMean = (TextView) findViewById(R.id.tvMean);
		edtInput = (EditText) findViewById(R.id.edtInput);
		pbLoading = (ProgressBar) findViewById(R.id.pbLoading);
		// Throws ClassCastException when the activity does not implement OnNetworkError.
		listener = (OnNetworkError) activity;
	}

	/**
	 * Runs on the background thread. A selected tvENtoVN gives Vietnamese as the target, otherwise
	 * English. Any failure is printed and the empty string is returned, which leaves tvMean blank.
	 */
	private String translate(String text) {
		// The client id and secret come from string resources and are set again before every call.
		Translate.setClientId(context.getResources().getString(
				R.string.ms_client_id));
		Translate.setClientSecret(context.getResources().getString(
				R.string.ms_client_secret));
		String translatedText = "";
		try {
			Language l = Language.VIETNAMESE;
			if (!tvENtoVN.isSelected()) {
				l = Language.ENGLISH;
			}
			translatedText = Translate.execute(text, l);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return translatedText;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvENtoVN:
			tvENtoVN.setSelected(true);
			tvVNtoEN.setSelected(false);
			break;
		case R.id.tvVNtoEN:
			tvENtoVN.setSelected(false);
			tvVNtoEN.setSelected(true);
			break;
		default:
			// Reached by any other clicked view, which here is the translate button.
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edtInput.getWindowToken(), 0);
			if (!Utils.networkIsAvailable(context) && listener != null) {
				listener.onNetworkError();
				break;
			}
			String input = edtInput.getText().toString();
			if (input.trim().length() == 0)
				break;
			// isTranslating is set in onPreExecute, which runs on the UI thread before execute
			// returns, so a quick second tap is refused.
			if (isTranslating)
				break;
			task = new TranslateTask();
			task.execute(input);
			break;
		}
	}

	private class TranslateTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			pbLoading.setVisibility(View.VISIBLE);
			isTranslating = true;
		}

		@Override
		protected String doInBackground(String... params) {
			return translate(params[0]);
		}

		@Override
		protected void onPostExecute(String value) {
			// Cleared before the view updates, so the next tap is accepted as soon as the result
			// is shown.
			isTranslating = false;
			pbLoading.setVisibility(View.INVISIBLE);
			tvMean.setText(value);
			tvMean.setVisibility(View.VISIBLE);
		}
	}

}
