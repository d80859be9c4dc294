/*
 * Downloads the theme list off the UI thread and parses it with Gson into ItemTheme entries. A
 * DialogLoad is shown before the request and cancelled after the result is delivered. The
 * ResultApi callback receives the list, or null if reading or parsing fails or the body is empty.
 * Only the first URL passed to execute is read.
 */
package com.lantavel.keyboardspider.hd.api;

import android.content.Context;
import android.os.AsyncTask;

import com.download.dowloadcomple.DialogLoad;
import com.google.gson.Gson;
import com.lantavel.keyboardspider.hd.R;
import com.lantavel.keyboardspider.hd.api.gson.DataApi;
import com.lantavel.keyboardspider.hd.item.ItemTheme;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

public class ApiGet extends AsyncTask<String, Void, ArrayList<ItemTheme>> {
	private ResultApi resultApi;
	private DialogLoad progressDialog;
	private Context context;

	public interface ResultApi {
		void resultApi(ArrayList<ItemTheme> listTheme);
	}

	public ApiGet(Context context, ResultApi resultApi) {
		this.resultApi = resultApi;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// This runs on the UI thread before doInBackground, so the dialog is up for the whole
		// request.
		progressDialog = new DialogLoad(context, R.style.Theme_Dialog, "Loading...");
		progressDialog.show();
	}

	@Override
	protected ArrayList<ItemTheme> doInBackground(String... urls) {
		String result;
		ArrayList<ItemTheme> listTheme = null;
		BufferedReader reader = null;
		try {
			result = "";
			String line;
			URL url = new URL(urls[0]);
			reader = new BufferedReader(new InputStreamReader(url.openStream()));
			while ((line = reader.readLine()) != null) {
				// Lines are joined without separators, which drops line breaks. That is harmless
				// for JSON, since the line breaks are only whitespace.
				result += line;
			}
			reader.close();
			if (!result.isEmpty()) {
				Gson gson = new Gson();
				DataApi dataApi = gson.fromJson(result, DataApi.class);
				listTheme = dataApi.arrData;
			}
		} catch (Exception e) {
			// Any failure, whether from the network, from reading or from Gson, leaves the result
			// null for the callback.
			listTheme = null;
			// Closing the reader closes the stream and frees its connection.
			if (reader != null) try { reader.close(); } catch (Exception ignored) { }
		}

		return listTheme;
	}

	@Override
	protected void onPostExecute(ArrayList<ItemTheme> listTheme) {
		super.onPostExecute(listTheme);
		// The callback runs on the UI thread and must handle null. If the JSON lacks theme_data,
		// arrData and therefore the list are null too.
		resultApi.resultApi(listTheme);
		if (progressDialog != null) progressDialog.cancel();
	}
}
