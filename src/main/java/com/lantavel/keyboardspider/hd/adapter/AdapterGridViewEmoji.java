package com.lantavel.keyboardspider.hd.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Grid adapter over one emoji set; each cell shows its code point as text.
 */
public class AdapterGridViewEmoji extends BaseAdapter {
	private Context context;
	private int[] arrEmoji;

	public AdapterGridViewEmoji(Context context, int[] arrEmoji) {
		this.context = context;
		this.arrEmoji = arrEmoji;
	}

	@Override
	public int getCount() {
		return arrEmoji.length;
	}

	@Override
	public Object getItem(int position) {
		return arrEmoji[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TextView tvEmoji = (TextView) view;
		if (tvEmoji == null) {
			tvEmoji = new TextView(context);
			tvEmoji.setGravity(Gravity.CENTER);
			tvEmoji.setTextSize(24);
		}
		// toChars keeps a code point above U+FFFF whole as its surrogate pair.
		tvEmoji.setText(new String(Character.toChars(arrEmoji[position])));
		return tvEmoji;
	}
}
