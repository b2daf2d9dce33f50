/*
 * Dictionary lookup screen: a MyAutoCompleteView suggests words, and picking one fills the detail
 * panel with its word, phonetic, summary, formatted meaning, favourite state and speaker button.
 * getInstance keeps one instance per activity. The favourite button carries the chosen Words as
 * its tag and the speaker carries the word text, so click handling reads them from the view
 * instead of a field. A favourite change is saved through WordsDAO and also reloads the bookmark
 * screen of the same activity.
 */
package net.sytenia.dictionary.mini.translate;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.sytenia.dictionary.mini.R;
import net.sytenia.dictionary.mini.Utils;
import net.sytenia.dictionary.mini.bookmark.LayoutBookmark;
import net.sytenia.dictionary.mini.component.MyAutoCompleteView;
import net.sytenia.dictionary.mini.component.OnMyItemClickListener;

public class LayoutTranslate extends RelativeLayout implements OnMyItemClickListener, View.OnClickListener {
	private static LayoutTranslate instance;

	private Context context;
	private Activity activity;

	private MyAutoCompleteView myAutoCompleteView;
	private TextView tvWord, tvPhonetic, tvMean, tvSummary;
	private LinearLayout layoutContent;
	private ImageButton ibtnFavourite, ibtnSpeak;

	private WordsDAO wordDao;
	private MediaPlayer m = null;

	public static LayoutTranslate getInstance(Activity activity, Context context) {
		if (instance == null || instance.activity != activity)
			instance = new LayoutTranslate(activity, context);
		return instance;
	}

	private LayoutTranslate(Context context) {
		super(context);
	}

	private LayoutTranslate(Activity activity, Context context) {
		super(context);
		this.context = context;
		this.activity = activity;
		LayoutInflater inf = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inf.inflate(R.layout.layout_translate, this, true);
		myAutoCompleteView = (MyAutoCompleteView) findViewById(R.id.myAutoCompleteView);
		// setActivity has to come before any typing, because it creates the suggestion adapter;
		// the next call routes picks to onMyItemClick.
		myAutoCompleteView.setActivity(activity);
		myAutoCompleteView.setOnMyItemClickListener(this);
		tvWord = (TextView) findViewById(R.id.tvWord);
		tvMean = (TextView) findViewById(R.id.tvMean);
		tvPhonetic = (TextView) findViewById(R.id.tvPhonetic);
		tvSummary = (TextView) findViewById(R.id.tvSummary);
		ibtnFavourite = (ImageButton) findViewById(R.id.ibtnFavourite);
		ibtnFavourite.setOnClickListener(this);
		ibtnSpeak = (ImageButton) findViewById(R.id.ibtnSpeak);
		ibtnSpeak.setOnClickListener(this);
		layoutContent = (LinearLayout) findViewById(R.id.layoutContent);
		wordDao = WordsDAO.getInstance(context);
	}

	@Override
	public void onMyItemClick(Object data) {
		// Anything that is not a Words, null included, is ignored and the panel keeps its earlier
		// content.
		if (data != null && data instanceof Words) {
			Words w = (Words) data;
			tvWord.setText(w.getWord());
			tvPhonetic.setText("/" + w.getPhonetic() + "/");
			tvSummary.setText(w.getSummary());
			String mean = w.getMean();
			tvMean.setText(Utils.formatMeaning(mean), TextView.BufferType.SPANNABLE);
			ibtnFavourite.setSelected(w.isFavourite());
			ibtnFavourite.setTag(w);
			ibtnSpeak.setVisibility(w.isSoundAvailable() == true ? View.VISIBLE : View.INVISIBLE);
			ibtnSpeak.setTag(w.getWord());
			// Once shown, the panel stays visible for later picks, which only replace its content.
			layoutContent.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnFavourite:
			// The tag is the Words set in onMyItemClick, so this updates the word last picked.
			Words w = (Words) v.getTag();
			ibtnFavourite.setSelected(!ibtnFavourite.isSelected());
			wordDao.updateFavourite(w);
			LayoutBookmark.getInstance(activity, context).reloadBookmark();
			break;
		case R.id.ibtnSpeak:
			// The tag is the word text, so "apple" plays sound/apple.mp3 from the assets.
			String word = v.getTag().toString();
			playSound(word);
			break;
		default:
			break;
		}
	}

	/**
	 * An earlier player is stopped if it is playing and then released; a new one is built from the
	 * asset's file descriptor, prepared synchronously and started. Errors such as a missing file
	 * are only printed.
	 */
	private void playSound(String word) {
		try {
			if (m != null) {
				if (m.isPlaying())
					m.stop();
				m.release();
			}
			m = new MediaPlayer();
			m.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Nulling m after release keeps the next playSound from releasing this player
					// again.
					m.release();
					m = null;
				}
			});
			AssetFileDescriptor descriptor = context.getAssets().openFd(
					"sound/" + word + ".mp3");
			m.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			m.prepare();
			m.setVolume(3f, 3f);
			m.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
