/*
 * Supplies the emoji pager with one page per category array from EmojiData, in a fixed order. Each
 * page is a freshly built GridView backed by AdapterGridViewEmoji. Each page title is that
 * category's first emoji. A tap on a grid cell reports the matching code point to the EmojiResult
 * given at construction.
 */
package com.lantavel.keyboardspider.hd.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.lantavel.keyboardspider.hd.R;
import com.lantavel.keyboardspider.hd.until.EmojiData;

import java.util.ArrayList;

public class AdapterViewPager extends PagerAdapter {
	private ArrayList<int[]> arrData;
	private Context context;
	private EmojiResult emojiResult;

	public AdapterViewPager(Context context, EmojiResult emojiResult) {
		this.context = context;
		this.emojiResult = emojiResult;
		arrData = new ArrayList<>();
		// The order of these adds fixes each page's index, which the title and click lookups rely
		// on.
		arrData.add(EmojiData.FACES);
		arrData.add(EmojiData.TRAVEL);
		arrData.add(EmojiData.SYMBOLS);
		arrData.add(EmojiData.OBJECTS);
		arrData.add(EmojiData.NATURE);
		arrData.add(EmojiData.FOOD);
		arrData.add(EmojiData.ACTIVITIES);
		arrData.add(EmojiData.PEOPLE);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Uses the category's first code point as its tab label. Character.toChars yields a
		// surrogate pair for code points above U+FFFF, so the label stays a single character. An
		// empty array would throw here.
		return new String(Character.toChars(arrData.get(position)[0]));
	}

	@Override
	public int getCount() {
		return arrData.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container,final int position) {
		GridView gridView = new GridView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		gridView.setLayoutParams(params);
		gridView.setNumColumns(context.getResources().getInteger(R.integer.col_num));
		// The pager expects instantiateItem to add the page to the container, and destroyItem
		// removes the same view. Returning the GridView itself is what lets isViewFromObject
		// compare by identity.
		container.addView(gridView);
		AdapterGridViewEmoji viewEmoji = new AdapterGridViewEmoji(context, arrData.get(position));
		gridView.setAdapter(viewEmoji);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
				// Here position is the page captured from instantiateItem, and position2 is the
				// cell within that page's grid.
				emojiResult.onEmojiClick(arrData.get(position)[position2]);
			}
		});
		return gridView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object view) {
		container.removeView((View) view);
	}
}
