/*
 * Binds a list of theme entries to list cells. Each cell layout is inflated once, and its child
 * views are cached in a holder stored as the view's tag, so recycled views skip the lookups. Each
 * cell's container gets a computed size. A badge shows a chosen mark, the im_free drawable or
 * nothing, and Glide loads the thumbnail.
 */
package com.lantavel.keyboardspider.hd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lantavel.keyboardspider.hd.R;
import com.lantavel.keyboardspider.hd.item.ItemTheme;

import java.util.List;

public class AdapterTheme extends ArrayAdapter<ItemTheme> {
	public AdapterTheme(Context context, int resource,
			List<ItemTheme> listTheme) {
		super(context, resource, listTheme);
	}

	@NonNull
	@Override
	public View getView(int position, View view, @NonNull ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(getContext()).inflate(
					R.layout.item_theme, parent, false);
			holder.imTheme = view.findViewById(R.id.im_item_theme);
			holder.tvTheme = view.findViewById(R.id.tv_item_theme);
			holder.imChoose = view.findViewById(R.id.im_choose);
			holder.rl = view.findViewById(R.id.rl);
			//width *400 : 275

			int width = (int) ((getContext().getResources()
					.getDisplayMetrics().widthPixels - 3 * getContext()
					.getResources().getDimension(R.dimen._5dp)) / 2f);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					width, width * 275 / 400);
			holder.rl.setLayoutParams(param);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final ItemTheme item = getItem(position);
		if (item != null) {
			holder.tvTheme.setText(item.name);
			// The choose flag wins over download. Both branches set visibility explicitly because
			// a recycled view may carry the previous item's state.
			if (item.choose) {
				holder.imChoose.setVisibility(View.VISIBLE);
				holder.imChoose.setImageResource(R.drawable.im_choose);
			} else {
				if (item.download) {
					holder.imChoose.setVisibility(View.VISIBLE);
					holder.imChoose.setImageResource(R.drawable.im_free);
				} else {
					holder.imChoose.setVisibility(View.GONE);
				}
			}
			Glide.with(getContext()).load(item.imageThumbTheme)
					.into(holder.imTheme);
		}
		return view;
	}

	/**
	 * Holds the views found once per inflated cell, so later binds only read them back from the
	 * tag.
	 */
	private class ViewHolder {
		RelativeLayout rl;
		ImageView imTheme, imChoose;
		TextView tvTheme;
	}
}
