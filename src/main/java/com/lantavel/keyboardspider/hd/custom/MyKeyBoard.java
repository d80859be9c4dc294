package com.lantavel.keyboardspider.hd.custom;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

/**
 * A Keyboard from an XML layout that also knows how its enter key (code 10) is drawn for the
 * field being typed into.
 */
public class MyKeyBoard extends Keyboard {
	private int statusKeyEnter;

	public MyKeyBoard(Context context, int xmlLayoutResId) {
		super(context, xmlLayoutResId);
	}

	/**
	 * 0: the enter icon; 1: the field's action word as the enter key's label; 2: the search icon.
	 */
	public int getStatusKeyEnter() {
		return statusKeyEnter;
	}

	/**
	 * Sets the enter key from the field's imeOptions: search gives 2, go, next, send or done give
	 * 1 with that word as label, anything else 0, as does a field that asks enter for no action.
	 */
	public void setImeOptions(int imeOptions) {
		String label = null;
		statusKeyEnter = 1;
		int action = imeOptions & EditorInfo.IME_MASK_ACTION;
		if ((imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0)
			action = EditorInfo.IME_ACTION_NONE;
		switch (action) {
			case EditorInfo.IME_ACTION_GO:
				label = "GO";
				break;
			case EditorInfo.IME_ACTION_NEXT:
				label = "NEXT";
				break;
			case EditorInfo.IME_ACTION_SEND:
				label = "SEND";
				break;
			case EditorInfo.IME_ACTION_DONE:
				label = "DONE";
				break;
			case EditorInfo.IME_ACTION_SEARCH:
				statusKeyEnter = 2;
				break;
			default:
				statusKeyEnter = 0;
				break;
		}
		for (Key key : getKeys()) {
			if (key.codes[0] == 10)
				key.label = label;
		}
	}
}
