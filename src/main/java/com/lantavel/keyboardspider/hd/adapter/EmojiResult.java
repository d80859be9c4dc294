package com.lantavel.keyboardspider.hd.adapter;

/**
 * Callback for a tapped emoji; despite the parameter name it carries a code point.
 */
public interface EmojiResult {
	void onEmojiClick(int position);
}
