package com.lantavel.keyboardspider.hd.system.until;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class PartHTML {

    /**
     * Returns a two-element array: index 0 is the app title, index 1 is the cover image URL. If
     * the fetch fails or the page has no cover image, both entries stay null.
     */
    public static String[] getInfo(String link) {
        String[] data = new String[2];
        try {
            Document doc = Jsoup.connect(link).get();
            Elements ele = doc.select("div.details-info");
            Elements ele1 = ele.select("div.info-container");
            Elements ele2 = ele.select("img.cover-image");
            String name = ele1.select("div.id-app-title").text();
            // Cuts the last three characters off the image src and prefixes "http:", so a
            // protocol-relative src becomes an absolute URL. A src shorter than that, as on a page
            // with no cover image, leaves both entries null like a failed fetch.
            String des = "http:" + ele2.attr("src").substring(0, ele2.attr("src").length() - 3);
            data[0] = name;
            data[1] = des;
        } catch (IOException | StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return data;
    }


}
