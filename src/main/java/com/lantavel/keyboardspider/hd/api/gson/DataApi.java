/*
 * Gson target for the theme list response, mapping the JSON theme_data array onto arrData.
 */
package com.lantavel.keyboardspider.hd.api.gson;

import com.google.gson.annotations.SerializedName;
import com.lantavel.keyboardspider.hd.item.ItemTheme;

import java.util.ArrayList;

public class DataApi {
	@SerializedName("theme_data")
	public ArrayList<ItemTheme> arrData;
}
