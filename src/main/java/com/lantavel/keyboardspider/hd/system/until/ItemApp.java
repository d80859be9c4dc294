/*
 * Holds one named group of app entries, with Gson mapping the JSON keys arrApp and name onto its
 * fields; the getter returns the stored list itself.
 */
package com.lantavel.keyboardspider.hd.system.until;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemApp {
    @SerializedName("arrApp")
    private ArrayList<String> arrApp;

    @SerializedName("name")
    private String name;

    public ItemApp(ArrayList<String> arrApp, String name) {
        this.arrApp = arrApp;
        this.name = name;
    }

    public ArrayList<String> getArrApp() {
        return arrApp;
    }

    public String getName() {
        return name;
    }
}
