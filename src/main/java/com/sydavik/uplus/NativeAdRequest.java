/*
 * Requests ads served by this code's own server and wraps each returned AdConfig in a
 * ClickHandler. The host renders each handler and registers its views on it. load sends a request
 * built from the slot's app key, app id and slot id to AdServerClient, which answers through
 * onAdsLoaded or onError. Each ClickHandler reports impressions, clicks, downloads, installs and
 * app starts through its TrackingReporter, setting startTime and endTime around each stage. It
 * sends a click to a mini-program, a deeplink, a landing page in ADActivity or an APK download.
 * All actions use the application context.
 */
package com.sydavik.uplus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sydavik.uinternal.activity.ADActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeAdRequest implements AdRequestCallback {
    public AdSlotConfig slotConfig;
    public NativeAdCallback callback;
    public Context context;
    public AdRequestParams params;

    /**
     * Only the application context is kept, so the request holds no reference to the caller's
     * activity. Every construction registers the sensor tracker.
     */
    public NativeAdRequest(Context ctx, AdSlotConfig config, NativeAdCallback callback) {
        this.slotConfig = config;
        this.context = ctx.getApplicationContext();
        SensorTracker.registerSensor();
        this.params = new AdRequestParams(context, slotConfig.appKey, slotConfig.appId, slotConfig.slotId);
        this.callback = callback;
    }

    public void load() {
        AdServerClient.send(params, this);
    }

    @Override
    public void onAdsLoaded(List<AdConfig> ads) {
        List<ExtendedNativeAd> list = new ArrayList<>();
        for (AdConfig adConfig : ads) {
            ClickHandler handler = new ClickHandler(adConfig);
            list.add(handler);
        }
        if (callback != null) callback.onAdsLoaded(list);
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) callback.onError(code, msg);
    }


    /**
     * Each handler is the touch and click listener on its registered views. It is also the
     * lifecycle, click-URL and download callback for its one ad.
     */
    public class ClickHandler extends TouchAwareClickListener implements ExtendedNativeAd,
            OwnNativeAd, ClickUrlCallback, DownloadCallback, AdClickHandler {

        public AdConfig adConfig;
        public DownloadReceiver downloadReceiver;
        public TrackingReporter reporter;
        public StringPassthrough passthrough;

        public ClickHandler(AdConfig adConfig) {
            this.adConfig = adConfig;
            this.reporter = new TrackingReporter(adConfig);
            this.passthrough = new StringPassthrough();
        }

        /**
         * Reuses the first AdContainerView found directly under the container, or adds a new one,
         * so registering again does not stack containers. That view reports visibility to this
         * handler, which calls onAdShown. Each clickable view gets this handler as both its touch
         * and its click listener.
         */
        public void registerViews(ViewGroup container, List<View> clickableViews) {

            AdContainerView aView = null;
            int count = container.getChildCount();
            int i = 0;
            while (i < count) {
                View child = container.getChildAt(i);
                if (child instanceof AdContainerView) {
                    aView = (AdContainerView) child;
                    break;
                }
                i++;
            }
            if (aView == null) {
                aView = new AdContainerView(container.getContext());
                container.addView(aView);
            }
            // Records the visibility state of the container as it is when registered.
            if (slotConfig != null) slotConfig.updateViewState(container);
            aView.setViewLifeCycleListener(this);
            if (clickableViews != null && !clickableViews.isEmpty()) {
                for (View v : clickableViews) {
                    v.setOnTouchListener(this);
                    v.setOnClickListener(this);
                }
            }

        }

        /** The container takes clicks too, since the notice's web view clicks it. */
        @Override
        public void registerViewForInteraction(ViewGroup container, View clickableView) {
            registerViews(container, Arrays.asList(container, clickableView));
        }

        /** Tells the callback, reports the click, then opens what the ad links to. */
        @Override
        public void onClick(View v) {
            if (callback != null) callback.onAdClicked(this, v);
            reporter.reportClick();
            reporter.clearClickEvents();
            // With clickLimit 2 and ad type 2, the click URL is first resolved through the server;
            // onResolved then stores it in brand and dispatches. All other ads dispatch at once.
            if (adConfig.clickLimit == 2 && adConfig.getAdType() == 2) {
                reporter.updateSession();
                AdServerClient.resolveClickUrl(adConfig.brand, this);
            } else {
                dispatchClick();
            }
        }

        public void registerViewForInteraction(ViewGroup container, View clickableView, FrameLayout.LayoutParams layoutParams) {

        }

        public void onAdShown(View v) {
            // The two timestamps bracket the host's onAdShow, so the impression is reported with
            // the time spent in that callback.
            reporter.startTime = System.currentTimeMillis();
            if (callback != null) callback.onAdShow(this);
            reporter.endTime = System.currentTimeMillis();
            reporter.reportImpression();
            reporter.clearImpressionEvents();
        }

        public void destroy() {

        }

        /**
         * The getters below fill the native-ad interface from AdConfig fields with other names.
         * Creative type comes from showLimit, description from subtitle, HTML snippet from icon,
         * icon from the first label, images from keywords and video from the landing URL.
         * Single-value getters return null when their list is empty.
         */
        @Override
        public int getCreativeType() {
            return adConfig.showLimit;
        }

        @Override
        public String getDesc() {
            return passthrough.keepString(adConfig.subtitle);
        }

        @Override
        public int getHeight() {
            return adConfig.height;
        }

        @Override
        public String getHtmlSnippet() {
            return adConfig.icon;
        }

        @Override
        public String getIconUrl() {
            if (adConfig.labels != null && !adConfig.labels.isEmpty()) {
                return passthrough.keepValue(adConfig.labels.get(0));
            }
            return null;
        }

        @Override
        public String getImageUrl() {
            if (adConfig.keywords != null && !adConfig.keywords.isEmpty()) {
                return passthrough.keepText(adConfig.keywords.get(0));
            }
            return null;
        }

        @Override
        public List<String> getImageUrls() {
            return passthrough.keepStrings(adConfig.keywords);
        }

        @Override
        public int getInteractionType() {
            // Returns 0 only when adConfig is null. clickLimit 2 gives 2, and any other value
            // gives 1.
            int result = 0;
            if (adConfig != null) {
                try {
                    result = adConfig.clickLimit == 2 ? 2 : 1;
                } catch (Exception e) {

                }
            }
            return result;
        }

        @Override
        public String getTitle() {

            return passthrough.keepName(adConfig.title);
        }

        @Override
        public String getVideoUrl() {
            if (adConfig.landing != null) return adConfig.landing.url;
            return null;
        }

        @Override
        public int getWidth() {
            return adConfig.width;
        }

        @Override
        public void onInstalled(String msg) {
            downloadReceiver.unregisterReceivers(context);
            reporter.endTime = System.currentTimeMillis();
            reporter.reportInstalled();
            reporter.clearInstalledEvents();
            // Restarts the timer so the app-start report measures from the install.
            reporter.startTime = System.currentTimeMillis();

            if (hasTarget()) {
                String deeplink = adConfig.deeplink.packageName;
                if (AdUtils.openUrl(context, deeplink)) {
                    reporter.endTime = System.currentTimeMillis();
                    reporter.reportAppStart();
                    reporter.clearStartEvents();
                    reporter.reportDeeplinkOpen();
                    reporter.clearDeeplinkOpenEvents();
                } else if (AdUtils.launchApp(context, msg)) {
                    reporter.endTime = System.currentTimeMillis();
                    reporter.reportAppStart();
                    reporter.clearStartEvents();
                }
            } else if (AdUtils.launchApp(context, msg)) {
                reporter.endTime = System.currentTimeMillis();
                reporter.reportAppStart();
                reporter.clearStartEvents();
            }

        }

        @Override
        public void onError(int type, String msg) {
            if (callback != null) callback.onError(type, msg);
        }

        @Override
        public void onResolved(ResolvedClick pair) {
            // Gives the resolved pair to the reporter, replaces brand with the resolved link, then
            // dispatches like any other click.
            reporter.replaceClickId(pair);
            adConfig.brand = pair.link;
            dispatchClick();
        }

        @Override
        public void onDownloadStarted(String url) {

        }

        @Override
        public void onDownloaded(String path, Uri uri) {
            AdUtils.installApk(context, uri);
            reporter.endTime = System.currentTimeMillis();
            reporter.reportDownloadEnd();
            reporter.startTime = System.currentTimeMillis();
            reporter.clearAllExceptStart();
        }

        /**
         * Tries targets in this order: a mini-program; then an installed app that can handle the
         * deeplink; then the deeplink's action URL with its action type (1 or 2, or else the ad's
         * clickLimit); and finally brand with clickLimit. For example, a deeplink whose app is
         * absent, with actionType 2 and a non-empty actionUrl, downloads actionUrl.
         */
        public final void dispatchClick() {
            if (AdUtils.launchMiniProgram(context, adConfig.deeplink)) {
                return;
            }
            if (hasTarget()) {
                String deeplink = adConfig.deeplink.packageName;
                if (AdUtils.canResolveUri(context, deeplink)) {
                    AdUtils.openUrl(context, deeplink);
                    reporter.endTime = System.currentTimeMillis();
                    reporter.reportDeeplinkOpen();
                    reporter.clearDeeplinkOpenEvents();
                } else {
                    int linkType = adConfig.deeplink.actionType;
                    String linkUrl = adConfig.deeplink.actionUrl;
                    if (linkUrl != null && linkUrl.length() > 0) {
                        if (linkType == 1) {
                            handleAction(1, linkUrl);
                        } else if (linkType == 2) {
                            handleAction(2, linkUrl);
                        } else {
                            handleAction(adConfig.clickLimit, linkUrl);
                        }
                    } else {
                        handleAction(adConfig.clickLimit, adConfig.brand);
                    }
                }
            } else {
                handleAction(adConfig.clickLimit, adConfig.brand);
            }
        }

        // 1 and 3 open the landing page, 2 downloads the file
        public final void handleAction(int action, String url) {
            switch (action) {
                case 1:
                case 3:
                    // ADActivity receives the URL in the "landUrl" extra. FLAG_ACTIVITY_NEW_TASK
                    // is required because context is the application context, not an activity.
                    Intent i = new Intent();
                    i.setClass(context, ADActivity.class);
                    i.putExtra("landUrl", url);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    break;
                case 2:
                    // Only the first download registers a receiver, tied to that download's id;
                    // later downloads from this handler reuse it. Action values other than 1, 2
                    // and 3 do nothing.
                    long id = AdUtils.enqueueDownload(context, url, adConfig.title, adConfig.subtitle);
                    if (downloadReceiver == null) {
                        downloadReceiver = new DownloadReceiver(id, adConfig.extra, this);
                        downloadReceiver.registerReceivers(context);
                    }
                    reporter.endTime = System.currentTimeMillis();
                    reporter.reportDownloadStart();
                    reporter.clearDownloadStartEvents();
                    reporter.startTime = System.currentTimeMillis();
                    break;
            }
        }

        /**
         * True only when the deeplink has a non-empty packageName, which the callers open as a
         * URI.
         */
        public final boolean hasTarget() {
            if (adConfig.deeplink != null && adConfig.deeplink.packageName != null && adConfig.deeplink.packageName.length() > 0) {
                return true;
            }
            return false;
        }

    }

}
