/*
 * Inflates the game layout into one shared RelativeLayout; later getInstance calls return that
 * same view and ignore their context.
 */
package net.sytenia.dictionary.mini.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import net.sytenia.dictionary.mini.R;

public class LayoutGame extends RelativeLayout {
	private static LayoutGame instance;

	public static LayoutGame getInstance(Context context) {
		if (instance == null)
			instance = new LayoutGame(context);
		return instance;
	}

	private LayoutGame(Context context) {
		super(context);
		LayoutInflater inf = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inf.inflate(R.layout.layout_game, this, true);
	}
}
