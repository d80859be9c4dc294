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
            Elements details = doc.select("div.details-info");
            Elements infoContainer = details.select("div.info-container");
            Elements coverImage = details.select("img.cover-image");
            String name = infoContainer.select("div.id-app-title").text();
            // Cuts the last three characters off the image src and prefixes "http:", so a
            // protocol-relative src becomes an absolute URL. A src shorter than that, as on a page
            // with no cover image, leaves both entries null like a failed fetch.
            String cover = "http:" + coverImage.attr("src").substring(0, coverImage.attr("src").length() - 3);
            data[0] = name;
            data[1] = cover;
        } catch (IOException | StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return data;
    }


}
