package com.sydavik.uplus;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.sydavik.uinternal.core.interstitial.InterstitialAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The interstitial manager. Like SplashAdManager it loads the slot's ad groups one at a time,
 * slots in a group in parallel with their time-outs; the lowest slot index that loads is handed
 * to the listener, which shows it. A group is dropped when every slot in it has failed.
 */
public class InterstitialAdManager implements AdLoadCallback {
    /**
     * Only callbacks from group groupIndex count. requestCount is how many slots of that group
     * started, and loadedAds and failedSlots are keyed by slot index within it.
     */
    public List<List<AdSlotConfig>> adGroups;
    public int groupIndex;
    public int requestCount;
    public int currentIndex;
    public SparseArray<BaseInterstitialAd> loadedAds = new SparseArray<>();
    public List<Integer> failedSlots = new ArrayList<>();
    public AdErrorHandler errorHandler = new AdErrorHandler();
    public Activity activity;
    public InterstitialAdListener listener;
    /**
     * Once true, later loads are destroyed and their errors ignored for the whole manager; nothing
     * in this class sets it back to false.
     */
    public boolean adShown;
    /** Set while loadGroup starts the slots: a slot failing at once does not end the group yet. */
    public boolean starting;

    /**
     * What the interstitial loaders report, under one set of names: load, show, click and close
     * (onError comes from AdLoadListener).
     */
    public interface InterstitialListener extends AdLoadListener {
        void onAdLoaded(BaseInterstitialAd ad);

        void onAdShow();

        void onAdClicked();

        void onAdClosed();
    }

    public InterstitialAdManager(Activity activity, InterstitialAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<List<AdSlotConfig>> adGroups) {
        this.groupIndex = 0;
        this.adGroups = adGroups;
        loadNextGroup();
    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null) {
            listener.onError(0, code, msg);
        }
    }

    public final void loadNextGroup() {
        try {
            // Any throwable, from loadGroup, the handler or the listener, is swallowed by the
            // catch below.
            if (groupIndex < adGroups.size()) {
                requestCount = 0;
                currentIndex = 0;
                loadedAds.clear();
                failedSlots.clear();
                loadGroup(adGroups.get(groupIndex));
                return;
            }
            // When the groups run out, the listener gets -2002001 only if dispatchError returns
            // false.
            if (listener != null && !errorHandler.dispatchError(activity, listener, adGroups)) {
                listener.onError(0, -2002001, "no ad match");
            }
        } catch (Throwable th) {
        }
    }

    /** Slot type 2 picks the loader by platform (1 own ads, 8 Baidu); types 3 and 6 are native express. */
    public final void loadGroup(List<AdSlotConfig> adGroup) {
        // The count is checked once after the loop. A group with no startable slot has 0 failed of
        // 0 started and moves straight to the next.
        starting = true;
        for (AdSlotConfig config : adGroup) {
            // The index is requestCount, which grows only for started slots, so started slots are
            // numbered 0, 1, 2 with no gaps. A slot of any other type is never started.
            InterstitialRequest request = new InterstitialRequest(groupIndex, requestCount, config);
            if (config.slotType == 2 && config.adType == 1) {
                // The time-out is posted before the load starts, so a load that reports at once
                // still cancels it.
                request.startTimeout();
                requestCount++;
                new SplashDialogAd(activity, config, request).loadSdkAd();
            } else if (config.slotType == 2 && config.adType == 8) {
                request.startTimeout();
                requestCount++;
                new BaiduInterstitialAdapter(activity, config, request).loadAd();
            } else if (config.slotType == 3 || config.slotType == 6) {
                request.startTimeout();
                requestCount++;
                new NativeExpressDialogAdapter(activity, config, request).renderByType();
            }
        }
        starting = false;
        if (failedSlots.size() == requestCount) {
            groupIndex++;
            loadNextGroup();
        }
    }

    /** One slot's load: results of an older group, or after the slot was settled, are dropped. */
    public class InterstitialRequest implements InterstitialListener, Runnable {
        public final int group;
        public final int slotIndex;
        public final AdSlotConfig adConfig;
        public final Handler handler = new Handler(Looper.getMainLooper());
        public boolean resolved;
        public boolean closed;

        public InterstitialRequest(int group, int slotIndex, AdSlotConfig config) {
            this.group = group;
            this.slotIndex = slotIndex;
            this.adConfig = config;
        }

        public void startTimeout() {
            handler.postDelayed(this, adConfig.timeoutMillis);
        }

        @Override
        public void run() {
            // A time-out is reported as error -2002002 with the slot's adType, the same way as a
            // platform error.
            onError(adConfig.adType, -2002002, "time out");
        }

        /** Moves past failed slots and hands over the first loaded one that is current. */
        public final void advance() {
            // currentIndex can go past the last slot when all later slots failed; loadedAds.get
            // then returns null and the recursion stops.
            currentIndex++;
            if (loadedAds.get(currentIndex) != null) {
                showAd();
            } else if (failedSlots.contains(currentIndex)) {
                advance();
            }
        }

        /**
         * Hands over at most once per manager, and destroys every other loaded ad in the group
         * first.
         */
        public final void showAd() {
            if (adShown) {
                return;
            }
            adShown = true;
            BaseInterstitialAd ad = loadedAds.get(currentIndex);
            for (int i = 0; i < loadedAds.size(); i++) {
                if (loadedAds.keyAt(i) != currentIndex) {
                    loadedAds.valueAt(i).destroy();
                }
            }
            if (listener != null) {
                listener.onInterstitialAdLoad(ad);
            }
        }

        @Override
        public void onAdLoaded(BaseInterstitialAd ad) {
            // Any outcome cancels this slot's time-out. Each request has its own handler, so other
            // slots are not affected.
            handler.removeCallbacksAndMessages(null);
            // A late load from an older group, a second report, or a load after an ad was handed
            // over is destroyed, not kept.
            if (group != groupIndex || resolved || adShown) {
                ad.destroy();
                return;
            }
            resolved = true;
            loadedAds.put(slotIndex, ad);
            AdConfigLoader.reportEvent(activity, 1, adConfig);
            // A lower slot that is still pending holds this one back; advance hands it over once
            // those fail.
            if (slotIndex == currentIndex) {
                showAd();
            }
        }

        @Override
        public void onError(int errorType, int errorCode, String message) {
            handler.removeCallbacksAndMessages(null);
            // errorHandler sees every error, late or stale ones included, before the group check.
            errorHandler.resolveError(errorType, errorCode, message);
            if (group != groupIndex || resolved || adShown) {
                return;
            }
            resolved = true;
            failedSlots.add(slotIndex);
            AdConfigLoader.reportErrorWithMessage(activity, 7, adConfig, DeviceInfo.errorCodeToStatus(errorCode), DeviceInfo.formatError(errorType, errorCode, message));
            if (currentIndex == slotIndex) {
                advance();
            }
            // Skipped while starting, because loadGroup checks the count itself after its loop.
            if (!starting && failedSlots.size() == requestCount) {
                groupIndex++;
                loadNextGroup();
            }
        }

        @Override
        public void onAdShow() {
            // Show and click are reported for any slot of the current group; only the listener
            // call is limited to currentIndex.
            if (group != groupIndex) {
                return;
            }
            if (slotIndex == currentIndex && listener != null) {
                listener.onAdShow();
            }
            AdConfigLoader.reportEvent(activity, 2, adConfig);
        }

        @Override
        public void onAdClicked() {
            if (group != groupIndex) {
                return;
            }
            if (slotIndex == currentIndex && listener != null) {
                listener.onAdClicked();
            }
            AdConfigLoader.reportEvent(activity, 3, adConfig);
        }

        @Override
        public void onAdClosed() {
            // closed makes sure the listener hears of a close only once for each slot.
            if (group == groupIndex && slotIndex == currentIndex && listener != null && !closed) {
                closed = true;
                listener.onAdClosed();
            }
        }
    }
}
