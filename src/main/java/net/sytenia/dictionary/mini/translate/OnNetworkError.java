/*
 * Implemented by the activity to learn that a translation found no network.
 */
package net.sytenia.dictionary.mini.translate;

public interface OnNetworkError {
	public void onNetworkError();
}
