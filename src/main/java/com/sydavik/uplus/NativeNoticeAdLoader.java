/*
 * Turns one native ad from NativeAdLoader into a notice ad rendered in a WebView. The constructor
 * builds the loader with this object as its listener, loadAd starts it, and onNativeAdsLoad wraps
 * the first ad in a NativeAdRenderTask and renders it. The task sizes an aspect-ratio container
 * from the slot config, loads either the ad's HTML snippet or a generated script, and posts itself
 * on the main looper as a timeout. Show, click and render-success events go to the listener cast
 * to NoticeAdLoader.LoadTask; errors go through its onError.
 */
package com.sydavik.uplus;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.sydavik.uinternal.core.nativ.NativeAd;
import com.sydavik.uinternal.core.notice.NoticeAd;

import java.util.List;

public class NativeNoticeAdLoader extends BaseAdProvider<AdLoadListener> implements NativeAdLoaderListener {
    public NativeAdLoader loader;
    /**
     * Holds the current render task; destroy releases it.
     */
    public NoticeAd noticeAd;

    public NativeNoticeAdLoader(Activity activity, AdSlotConfig config, AdLoadListener listener) {
        super(activity, config, listener);
        loader = new NativeAdLoader(activity, config, this);
        // The SDK URL is set only when the slot config supplies a non-empty one.
        if (!TextUtils.isEmpty(config.sdkUrl)) {
            SdkConfig.setSdkUrl(config.sdkUrl, true);
        }
    }

    /**
     * Its Runnable role is the timeout: run fires only if neither render callback nor a build
     * error cancels it first.
     */
    public class NativeAdRenderTask implements Runnable, NativeNoticeAd, AdWebView.RenderListener {

        public NativeAd nativeAd;
        /**
         * Zero or negative disables the timeout.
         */
        public long timeoutMillis;
        public Handler handler;
        public ClickableFrameLayout container;
        public AdWebView webView;

        public FloatingAd adView;

        public NativeAdRenderTask(NativeAd nativeAd, long timeoutMillis) {
            this.nativeAd = nativeAd;
            this.timeoutMillis = timeoutMillis;
            this.handler = new Handler(Looper.getMainLooper());
        }

        public View getView() {
            return container;
        }

        private void render() {
            //start timeout.
            if (timeoutMillis > 0 && handler != null) {
                // Posted before the view is built, so build time counts toward the timeout.
                handler.postDelayed(this, timeoutMillis);
            }
            //real render

            try {

                // A config of 0 x 250 has a zero side, so the ratio falls back to 375 x 90.
                int expectWidth = config.width;
                int expectHeight = config.height;
                //when the configured size is missing, use default native ad ratio(375 * 90)
                if (expectWidth == 0 || expectHeight == 0) {
                    expectWidth = 375;
                    expectHeight = 90;
                }
                AspectRatioLayout frameLayout = new AspectRatioLayout(activity);
                frameLayout.setRatio(expectWidth, expectHeight);
                container = frameLayout;
                webView = new AdWebView(activity);
                webView.setRenderListener(this);
                frameLayout.addView(webView);
                String htmlSnippet = nativeAd.getHtmlSnippet();
                String body;
                // A missing snippet means click callback type 1 and a generated script followed by
                // config.extraParam; otherwise type 2 and the raw snippet.
                if (htmlSnippet == null || htmlSnippet.length() <= 0) {
                    webView.setClickCallbackType(1);
                    //construct new html snippet according to the  obtained materials.
                    body = buildNativeAdScript() + config.extraParam;
                } else {
                    webView.setClickCallbackType(2);
                    body = htmlSnippet;
                }
                webView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
                webView.setBackgroundColor(Color.TRANSPARENT);
                nativeAd.registerViewForInteraction(container, webView);
            } catch (Exception e) {
                // A build failure cancels the pending timeout so only the build error (code -1) is
                // reported.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                if (listener != null) {
                    listener.onError(1, -1, "build error");
                }
            }
        }

        /**
         * Produces a script setting window.nativeAd to an object literal; two image URLs a and b
         * become imageUrls:['a','b'], a null list becomes []. A null text value passes through
         * escapeJs as null and StringBuilder writes it as 'null'.
         */
        public final String buildNativeAdScript() {
            StringBuilder imageUrls = new StringBuilder();
            imageUrls.append("[");
            if (nativeAd.getImageUrls() != null) {
                int size = nativeAd.getImageUrls().size();
                for (int i = 0; i < size; i++) {
                    imageUrls.append("'").append(escapeJs(nativeAd.getImageUrls().get(i))).append("'");
                    if (i != (size - 1)) {
                        imageUrls.append(",");
                    }
                }
            }
            imageUrls.append("]");
            // Wraps the single icon URL in a one-element array, mirroring imageUrls.
            String iconUrls = "['" + escapeJs(nativeAd.getIconUrl()) + "']";
            StringBuilder adm = new StringBuilder();
            return adm.append("<script>").append("window.nativeAd=").append("{")
                    .append("title:'").append(escapeJs(nativeAd.getTitle())).append("',")
                    .append("desc:'").append(escapeJs(nativeAd.getDesc())).append("',")
                    .append("imageUrls:").append(imageUrls.toString()).append(",")
                    .append("imageUrl:'").append(escapeJs(nativeAd.getImageUrl())).append("',")
                    .append("iconUrl:'").append(escapeJs(nativeAd.getIconUrl())).append("',")
                    .append("iconUrls:").append(iconUrls).append(",")
                    .append("width:").append(nativeAd.getWidth()).append(",")
                    .append("height:").append(nativeAd.getHeight())
                    .append("}").append("</script>").toString();
        }

        // keeps ad text inside a single-quoted script string
        private String escapeJs(String value) {
            // Null is passed through unchanged for the caller to append.
            if (value == null) {
                return null;
            }
            // Backslashes are escaped first so those added by later replacements are not doubled;
            // "it's" becomes "it\'s", and "</" becomes "<\/" so ad text cannot close the script
            // element.
            return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n")
                    .replace("\r", "\\r").replace("</", "<\\/");
        }

        @Override
        public void run() {

            // Timeout reports code -2; the render is not cancelled here.
            if (listener != null) {
                listener.onError(1, -2, "time out");
            }
        }

        @Override
        public void onRenderSuccess() {
            // Clears the timeout so a rendered ad is not reported as timed out later.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (listener != null) {
                ((NoticeAdLoader.LoadTask) listener).onNativeAdRenderedSuccess(this);
            }
        }

        @Override
        public void onRenderFail() {
            // Cancels the timeout and reports code -3, matching -1 for build and -2 for timeout,
            // each with type 1.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (listener != null) {
                listener.onError(1, -3, "render error");
            }
        }

       @Override
        public void destroy() {

            // Exceptions are swallowed, covering a task whose render never created the container
            // or WebView.
            try {
                container.removeAllViews();
                webView.removeAllViews();
                webView.clearHistory();
                webView.destroy();
            } catch (Exception e) {

            }
        }

        @Override
        public void onAdClicked() {
            // Forwards the WebView click to the container, then dismisses the floating ad by its
            // id.
            if (container != null) {
                container.performClickCompat();
            }
            if (adView != null) {
                // The cast holds because getAdData only ever creates an AnimatorSpec.
                AdManager.getInstance().dismissAd(((AnimatorSpec) adView).adId);
            }
        }

        @Override
        public FloatingAd getAdData() {
            if (adView == null) {
                // Created once with the application context and reused on later calls.
                adView = new AnimatorSpec(activity.getApplicationContext(), config, getView());
            }
            return adView;

        }
    }

    @Override
    public void destroy() {
        if (noticeAd != null) {
            noticeAd.destroy();
        }
    }

    @Override
    public void onNativeAdShow(NativeAd ad) {
        if (listener != null) {
            ((NoticeAdLoader.LoadTask) listener).onAdShow();
        }
    }

    @Override
    public void onNativeAdsLoad(List<NativeAd> nativeAds) {
        // A null or empty list is ignored without reporting an error.
        if (nativeAds != null && !nativeAds.isEmpty()) {
            NativeAd nativeAd = nativeAds.get(0);
            //only handle single ad
            noticeAd = new NativeAdRenderTask(nativeAd, config.timeoutMillis);
            ((NativeAdRenderTask) noticeAd).render();
        }
    }

    @Override
    public void onNativeAdClicked(NativeAd ad, View view) {
        if (listener != null) {
            ((NoticeAdLoader.LoadTask) listener).onAdClicked();
        }
    }

    @Override
    public void onError(int type, int errorCode, String errorMsg) {
        if (listener != null) {
            // Loader errors are passed through unchanged.
            listener.onError(type,errorCode,errorMsg);
        }
    }

    public void loadAd() {
        loader.load();
    }

}
