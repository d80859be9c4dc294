/*
 * Carries a record that Gson reads or writes: an int time, a list of ItemApp groups, three string
 * lists and two flags kept as strings. The constructor starts every list empty and both flags at
 * "yes", so an instance built in code has no null fields.
 */
package com.lantavel.keyboardspider.hd.system.until;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemCat {
    @SerializedName("time")
    private int time;

    @SerializedName("arrItemNot")
    private ArrayList<ItemApp> arrItemNot;

    @SerializedName("arrNoti")
    private ArrayList<String> arrNoti;

    @SerializedName("arrNotAd")
    private ArrayList<String> arrNotAd;

    @SerializedName("arrNotNoti")
    private ArrayList<String> arrNotNoti;

    @SerializedName("showAdmob")
    private String showAdmob;

    @SerializedName("showNoti")
    private String showNoti;

    /**
     * Gson can create this class without running this constructor because there is no no-argument
     * constructor, so fields missing from the JSON then stay null.
     */
    public ItemCat(int time) {
        this.arrItemNot = new ArrayList<>();
        this.arrNoti = new ArrayList<>();
        this.arrNotAd = new ArrayList<>();
        this.arrNotNoti = new ArrayList<>();
        this.time = time;
        // The flags are text, not booleans, so readers must compare strings.
        this.showAdmob = "yes";
        this.showNoti = "yes";
    }

    public ArrayList<String> getArrNotNoti() {
        return arrNotNoti;
    }

    public ArrayList<String> getArrNotAd() {
        return arrNotAd;
    }

    public ArrayList<ItemApp> getArrItemNot() {
        return arrItemNot;
    }

    public String getShowNoti() {
        return showNoti;
    }

    public ArrayList<String> getArrNoti() {
        return arrNoti;
    }

    public int getTime() {
        return time;
    }

    public String getShowAdmob() {
        return showAdmob;
    }
}
