/*
 * Shows one dictionary entry in a dialog, with its word, phonetic, summary, formatted meaning and
 * favourite state filled in once from the given Words when it is built. The favourite button
 * toggles, saves through WordsDAO and reloads the bookmark screen of the same activity. The
 * speaker plays a bundled mp3 named after the word, keeping one MediaPlayer per dialog and
 * replacing it on each play.
 */
package net.sytenia.dictionary.mini.bookmark;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Locale;

import net.sytenia.dictionary.mini.R;
import net.sytenia.dictionary.mini.Utils;
import net.sytenia.dictionary.mini.translate.Words;
import net.sytenia.dictionary.mini.translate.WordsDAO;

public class DialogMeaning extends Dialog implements View.OnClickListener {
	private Context context;
	private Activity activity;

	private ImageButton ibtnFavourite, ibtnSpeak;
	private TextView tvWord, tvPhonetic, tvMean, tvSummary;

	private WordsDAO wordDao;
	private MediaPlayer m = null;

	private Words w;

	public DialogMeaning(Activity activity, Context context, Words w) {
		super(context);
		this.context = context;
		this.activity = activity;

		// setContentView has to run before initLayout, because findViewById only finds the views
		// once the layout is set.
		setContentView(R.layout.dialog_meaning);
		this.w = w;
		// The title is the word upper-cased with the device locale, so "apple" gives "APPLE ::".
		setTitle(w.getWord().toUpperCase(Locale.getDefault()) + " ::");

		this.wordDao = WordsDAO.getInstance(context);
		initLayout();
		initWord();
	}

	private void initLayout() {
		tvWord = (TextView) findViewById(R.id.tvWord);
		tvMean = (TextView) findViewById(R.id.tvMean);
		tvPhonetic = (TextView) findViewById(R.id.tvPhonetic);
		tvSummary = (TextView) findViewById(R.id.tvSummary);
		ibtnFavourite = (ImageButton) findViewById(R.id.ibtnFavourite);
		ibtnFavourite.setOnClickListener(this);
		ibtnSpeak = (ImageButton) findViewById(R.id.ibtnSpeak);
		ibtnSpeak.setOnClickListener(this);
	}

	private void initWord() {
		tvWord.setText(w.getWord());
		tvPhonetic.setText("/" + w.getPhonetic() + "/");
		tvSummary.setText(w.getSummary());
		String mean = w.getMean();
		tvMean.setText(Utils.formatMeaning(mean), TextView.BufferType.SPANNABLE);
		ibtnFavourite.setSelected(w.isFavourite());
		ibtnFavourite.setTag(w);
		// INVISIBLE rather than GONE keeps the speaker's space in the layout when the word has no
		// sound.
		ibtnSpeak.setVisibility(w.isSoundAvailable() == true ? View.VISIBLE
				: View.INVISIBLE);
		ibtnSpeak.setTag(w.getWord());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnFavourite:
			// Only the button is flipped here; updateFavourite receives the Words object, not the
			// new selected state.
			ibtnFavourite.setSelected(!ibtnFavourite.isSelected());
			wordDao.updateFavourite(w);
			// getInstance with the same activity returns the existing bookmark screen, so its list
			// and page count follow the change while the dialog is still open.
			LayoutBookmark.getInstance(activity, context).reloadBookmark();
			break;
		case R.id.ibtnSpeak:
			playSound(w.getWord());
			break;
		default:
			break;
		}
	}

	private void playSound(String word) {
		try {
			// An earlier player is released, and stopped first if still playing, before a new one
			// replaces it.
			if (m != null) {
				if (m.isPlaying())
					m.stop();
				m.release();
			}
			m = new MediaPlayer();
			m.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Setting m to null after release keeps the next playSound from releasing this
					// player a second time.
					m.release();
					m = null;
				}
			});
			// The asset path is built from the word, so "apple" opens sound/apple.mp3; a missing
			// file throws and is only printed by the catch below.
			AssetFileDescriptor descriptor = context.getAssets().openFd(
					"sound/" + word + ".mp3");
			m.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			// The descriptor can be closed here because setDataSource already has its file, offset
			// and length.
			descriptor.close();
			m.prepare();
			m.setVolume(3f, 3f);
			m.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
