package com.sydavik.uplus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One creative as the ad server sends it (the JSON keys are the field names). What the callers
 * read each field as: brand the click (landing or download) url, clickLimit the interaction type
 * (1 and 3 landing page, 2 download), showLimit the creative type, subtitle the description, icon
 * the HTML snippet, labels the icon urls, keywords the image urls (the first one is the video of a
 * reward video), landing.url the video url, extra the app name of a download, deeplink the app
 * to open. trackers maps an event type of {@link TrackingReporter} to the urls to call on it.
 */
public class AdConfig {
    public int adType;
    public String title;
    public String subtitle;
    public String brand;
    public String icon;
    public String extra;
    public int clickLimit;
    public int showLimit;
    public int width;
    public int height;
    public List<String> labels;
    public List<String> keywords;
    public Landing landing;
    public AppTarget deeplink;
    public Map<Integer, List<String>> trackers = new HashMap<>();

    public int getAdType() {
        return adType;
    }

    /** The page or media the creative leads to. */
    public static class Landing {
        public String url;
    }

    /** Reads one creative; null when json is null. */
    public static AdConfig parse(JSONObject json) {
        if (json == null) return null;
        AdConfig ad = new AdConfig();
        // Missing numeric keys read as 0, except clickLimit.
        ad.adType = json.optInt("adType");
        // Missing string keys give null rather than an empty string, so callers can test for
        // absence.
        ad.title = json.optString("title", null);
        ad.subtitle = json.optString("subtitle", null);
        ad.brand = json.optString("brand", null);
        ad.icon = json.optString("icon", null);
        ad.extra = json.optString("extra", null);
        // A creative without clickLimit defaults to 1, which callers treat as a landing page.
        ad.clickLimit = json.optInt("clickLimit", 1);
        ad.showLimit = json.optInt("showLimit");
        ad.width = json.optInt("width");
        ad.height = json.optInt("height");
        ad.labels = JsonStringListParser.parse(json.optJSONArray("labels"));
        ad.keywords = JsonStringListParser.parse(json.optJSONArray("keywords"));
        // landing and deeplink stay null unless the JSON holds an object under their key.
        JSONObject landing = json.optJSONObject("landing");
        if (landing != null) {
            ad.landing = new Landing();
            ad.landing.url = landing.optString("url", null);
        }
        JSONObject link = json.optJSONObject("deeplink");
        if (link != null) {
            ad.deeplink = new AppTarget();
            ad.deeplink.packageName = link.optString("packageName", null);
            ad.deeplink.actionType = link.optInt("actionType");
            ad.deeplink.actionUrl = link.optString("actionUrl", null);
        }
        JSONObject trackers = json.optJSONObject("trackers");
        if (trackers != null) {
            // Each key must be an integer event type. A non-numeric key is skipped, and so is a
            // key whose url list comes back null.
            for (Iterator<String> it = trackers.keys(); it.hasNext(); ) {
                String key = it.next();
                try {
                    List<String> urls = JsonStringListParser.parse(trackers.optJSONArray(key));
                    if (urls != null) ad.trackers.put(Integer.parseInt(key), urls);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return ad;
    }

    /** Reads the creatives of an array; never null. */
    public static List<AdConfig> parseList(JSONArray array) {
        List<AdConfig> ads = new ArrayList<>();
        if (array == null) return ads;
        for (int i = 0; i < array.length(); i++) {
            // Elements that are not objects give null and are dropped, so the list can be shorter
            // than the array.
            AdConfig ad = parse(array.optJSONObject(i));
            if (ad != null) ads.add(ad);
        }
        return ads;
    }
}
