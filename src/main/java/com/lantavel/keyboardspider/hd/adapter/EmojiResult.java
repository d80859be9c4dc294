package com.lantavel.keyboardspider.hd.adapter;

/**
 * Callback for a tapped emoji, given as its code point.
 */
public interface EmojiResult {
	void onEmojiClick(int codePoint);
}
