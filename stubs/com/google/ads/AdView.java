/*
 * Stand-in for the ad SDK's banner view, which is not rebuilt here: it fetches no ad and
 * only shows a plain banner once an ad is loaded, and clears it when destroyed.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The request is ignored, whereas the SDK would fetch an ad.
	 */
	public void loadAd(AdRequest request) {
		setText("Advertisement");
	}

	public void destroy() {
		setText(null);
	}
}
