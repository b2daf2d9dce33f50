/*
 * Callback that receives the chosen suggestion row's item as an Object.
 */
package net.sytenia.dictionary.mini.component;

public interface OnMyItemClickListener {
	public void onMyItemClick(Object data);
}
