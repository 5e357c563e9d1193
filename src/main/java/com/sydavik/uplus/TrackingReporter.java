package com.sydavik.uplus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calls the tracking urls of a creative ({@link AdConfig#trackers}) when its events happen, with
 * the {@link UrlMacros} filled from clickInfo and the start and end times. A url without a host
 * ("/path?...") goes to the ad server. Each reportX sends the urls of one event type and the
 * matching clearX drops them, so an event is tracked once.
 */
public class TrackingReporter {
    /** Event types, the keys of {@link AdConfig#trackers}. */
    public static final int TYPE_IMPRESSION = 1; // the creative is on screen (impression)
    public static final int TYPE_DOWNLOAD_START = 2; // a download was started by a click
    public static final int TYPE_CLICK = 3; // a click on the creative
    public static final int TYPE_DOWNLOAD_END = 4; // a download finished
    public static final int TYPE_INSTALLED = 5; // the downloaded app was installed
    public static final int TYPE_APP_START = 6; // the app was opened
    public static final int TYPE_DEEPLINK_OPEN = 7; // a deep link was opened

    /**
     * One thread is shared by all instances, so requests go out one at a time in the order they
     * are sent.
     */
    static final ExecutorService SENDER = Executors.newSingleThreadExecutor();

    public ClickInfo clickInfo;
    public long startTime;
    public long endTime;
    private final Map<Integer, List<String>> events = new HashMap<>();
    /**
     * Holds urls taken out by removeEvents until sendEvents sends them; removeEvents on the same
     * type again replaces them.
     */
    private final Map<Integer, List<String>> pending = new HashMap<>();
    private String clickId;

    public TrackingReporter(AdConfig adConfig) {
        if (adConfig != null && adConfig.trackers != null) {
            for (Map.Entry<Integer, List<String>> e : adConfig.trackers.entrySet()) {
                // Each list is copied, so later changes to adConfig.trackers do not reach here; a
                // null list value throws NullPointerException.
                events.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
        }
    }

    /** Sends the urls of the event type (they stay until cleared). */
    public void reportEvent(int type) {
        List<String> urls = events.get(type);
        // A copy is sent and the urls stay, so reporting the same type twice calls them twice.
        if (urls != null) send(new ArrayList<>(urls));
    }

    public void clearEvents(int type) {
        events.remove(type);
    }

    /** Takes the urls of the type out, to be sent once by {@link #sendEvents}. */
    public void removeEvents(int type) {
        List<String> urls = events.remove(type);
        if (urls != null) pending.put(type, urls);
    }

    public void sendEvents(int type) {
        List<String> urls = pending.remove(type);
        if (urls != null) send(urls);
    }

    /** The click id that resolving a click url gave (pair.clickId) fills __CLICK_ID__ from now on. */
    public void replaceClickId(ResolvedClick pair) {
        // A null pair keeps the current click id; a pair with a null click id turns the
        // replacement off.
        if (pair != null) clickId = pair.clickId;
    }

    /** A new click starts now. */
    public void updateSession() {
        startTime = System.currentTimeMillis();
        // endTime stays 0 until it is set again.
        endTime = 0L;
    }

    public void reportImpression() {
        reportEvent(TYPE_IMPRESSION);
    }

    public void clearImpressionEvents() {
        clearEvents(TYPE_IMPRESSION);
    }

    public void reportDownloadStart() {
        reportEvent(TYPE_DOWNLOAD_START);
    }

    public void clearDownloadStartEvents() {
        clearEvents(TYPE_DOWNLOAD_START);
    }

    public void reportClick() {
        reportEvent(TYPE_CLICK);
    }

    public void clearClickEvents() {
        clearEvents(TYPE_CLICK);
    }

    public void reportDownloadEnd() {
        reportEvent(TYPE_DOWNLOAD_END);
    }

    /** Drops every event but the app-opened one, which may still follow. */
    public void clearAllExceptStart() {
        for (Iterator<Integer> it = events.keySet().iterator(); it.hasNext(); ) {
            // The Integer key is unboxed for the comparison, so it is compared by value, not by
            // identity.
            if (it.next() != TYPE_APP_START) it.remove();
        }
    }

    public void reportInstalled() {
        reportEvent(TYPE_INSTALLED);
    }

    public void clearInstalledEvents() {
        clearEvents(TYPE_INSTALLED);
    }

    public void reportAppStart() {
        reportEvent(TYPE_APP_START);
    }

    public void clearStartEvents() {
        clearEvents(TYPE_APP_START);
    }

    public void reportDeeplinkOpen() {
        reportEvent(TYPE_DEEPLINK_OPEN);
    }

    public void clearDeeplinkOpenEvents() {
        clearEvents(TYPE_DEEPLINK_OPEN);
    }

    /** The url as it is called: macros filled, a host-less url put on the ad server. */
    private String fill(String url) {
        // Without clickInfo, a new ClickInfo fills the macros with its default values.
        ClickInfo info = clickInfo != null ? clickInfo : new ClickInfo();
        String filled = UrlMacros.replaceAdMacros(url, info);
        // The macros are filled in order: ad, time, click, then __CLICK_ID__. The current time is
        // taken when the url is filled.
        filled = UrlMacros.replaceTimeMacros(filled, System.currentTimeMillis(), startTime, endTime);
        filled = UrlMacros.replaceClickMacros(filled, info.downX, info.downY, startTime, endTime);
        if (clickId != null) filled = filled.replace("__CLICK_ID__", clickId);
        // A url such as "/t?a=1" becomes serverUrl() followed by "/t?a=1".
        if (filled.startsWith("/")) filled = AdConfigLoader.serverUrl() + filled;
        return filled;
    }

    private void send(List<String> urls) {
        for (String url : urls) {
            // The url is filled on the caller's thread, so it uses clickInfo and times as they are
            // at the call, not when the request runs.
            final String target = fill(url);
            SENDER.execute(new Runnable() {
                @Override
                public void run() {
                    HttpRequest request = HttpRequests.createRequest(target);
                    try {
                        // Reading the response code makes the request. The body is not read,
                        // failures are dropped without retry, and the connection is always closed.
                        request.getResponseCode();
                    } catch (Exception ignored) {
                    } finally {
                        request.disconnect();
                    }
                }
            });
        }
    }
}
