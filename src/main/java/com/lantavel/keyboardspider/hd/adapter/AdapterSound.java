/*
 * Binds the key sound list to grid cells. getView inflates item_sound only when no recycled view
 * is offered, and keeps the name text and chosen mark in a ViewHolder stored as the view's tag. It
 * then sets both from the ItemSound at that position.
 */
package com.lantavel.keyboardspider.hd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavel.keyboardspider.hd.R;
import com.lantavel.keyboardspider.hd.item.ItemSound;

import java.util.List;

/**
 * Grid adapter for the key sounds; each cell is an item_sound view with the sound's name and a
 * mark on the chosen one.
 */
public class AdapterSound extends ArrayAdapter<ItemSound> {
	public AdapterSound(Context context, int resource, List<ItemSound> listSound) {
		// The resource id goes only to ArrayAdapter; getView always inflates item_sound.
		super(context, resource, listSound);
	}

	@NonNull
	@Override
	public View getView(int position, View view, @NonNull ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(getContext()).inflate(
					R.layout.item_sound, parent, false);
			holder.tvSound = view.findViewById(R.id.tv_item_sound);
			holder.imChoose = view.findViewById(R.id.im_choose_sound);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		ItemSound item = getItem(position);
		if (item != null) {
			holder.tvSound.setText(item.getName());
			// Both states are set on every bind, so a recycled cell never keeps the mark of the
			// sound it showed before.
			holder.imChoose.setVisibility(item.isChoose() ? View.VISIBLE : View.GONE);
		}
		return view;
	}

	private class ViewHolder {
		TextView tvSound;
		ImageView imChoose;
	}
}
