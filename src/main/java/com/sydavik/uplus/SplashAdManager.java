/*
 * Loads splash ads by trying groups of slot configs in order. onSuccess receives the groups and
 * starts the first one. loadGroup starts every slot in the group at once, each with its own
 * SplashAdRequest that carries a timeout, and each result is recorded in loadedAds or failedSlots
 * under the slot's index. Ads are shown strictly in slot order: currentIndex marks the one slot
 * that may be shown, so a later slot that loads first waits until every earlier slot has failed.
 * When all slots in a group fail, groupIndex moves on, and callbacks that still carry the old
 * index are ignored or destroy their ads.
 */
package com.sydavik.uplus;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.sydavik.uinternal.core.splash.SplashAd;
import com.sydavik.uinternal.core.splash.SplashAdListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SplashAdManager implements AdLoadCallback {
    /**
     * The outer list is the order in which groups are tried; the slots in each inner list are
     * requested in parallel.
     */
    public List<List<AdSlotConfig>> adGroups;
    public int groupIndex;
    /**
     * Counts the slots actually started in the current group and also supplies each new slot's
     * index. Configs that match no loader are not counted, so slot indexes run from 0 to
     * requestCount - 1 without gaps.
     */
    public int requestCount;
    /**
     * Index of the one slot that may be shown now; it only moves forward, through advance, past
     * slots that have failed.
     */
    public int currentIndex;
    /**
     * Ads that loaded in the current group, keyed by slot index; cleared whenever a new group
     * starts.
     */
    public SparseArray<SplashAd> loadedAds = new SparseArray<>();
    public List<Integer> failedSlots = new ArrayList<>();
    public AdErrorHandler errorHandler = new AdErrorHandler();
    public AdContainer container = new AdTouchContainer();
    public Activity activity;
    public SplashAdListener listener;
    /**
     * Once true, any later ad that loads is destroyed and no second ad is shown; nothing in this
     * class sets it back to false.
     */
    public boolean adShown;
    /** Set while loadGroup starts the slots: a slot failing at once does not end the group yet. */
    public boolean starting;

    public SplashAdManager(Activity activity, ViewGroup splashParent, View anchorView, SplashAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.adShown = false;
        // The field initializer always creates an AdTouchContainer, so the cast holds for the
        // value set here.
        if (this.container != null) {
            ((AdTouchContainer) this.container).attach(splashParent, anchorView);
        }
    }

    /**
     * Static setter that returns the value it stores.
     */
    public static boolean setAdShown(SplashAdManager manager, boolean adShown) {
        manager.adShown = adShown;
        return adShown;
    }

    @Override
    public void onSuccess(List<List<AdSlotConfig>> adGroups) {
        // Every config delivery starts again from the first group.
        this.groupIndex = 0;
        this.adGroups = adGroups;
        loadNextGroup();
    }

    public final void loadNextGroup() {
        try {
            if (this.groupIndex < this.adGroups.size()) {
                List<AdSlotConfig> adGroup = this.adGroups.get(this.groupIndex);
                // The per-group state is reset before loading, so slot indexes from the previous
                // group do not mix with the new ones.
                this.requestCount = 0;
                this.currentIndex = 0;
                this.loadedAds.clear();
                this.failedSlots.clear();
                loadGroup(adGroup);
                return;
            }
            // Reached once every group has been used up. If dispatchError returns true, the
            // generic "no ad match" error is not sent.
            boolean callSuccess = false;
            if (this.listener != null && this.errorHandler != null) {
                callSuccess = this.errorHandler.dispatchError(this.activity, this.listener, this.adGroups);
            }
            if (this.listener != null && !callSuccess) {
                this.listener.onError(0, -2006001, "no ad match");
            }
        } catch (Throwable th) {
        }
    }

    public final void loadGroup(List<AdSlotConfig> adGroup) {
        int size = adGroup.size();
        this.starting = true;
        for (int i = 0; i < size; i++) {
            AdSlotConfig config = adGroup.get(i);
            // Slot type 5 picks the loader by ad type; slot types 3 and 6 share one loader.
            if (config.slotType == 5 && config.adType == 1) {
                SplashAdRequest request = new SplashAdRequest(this.groupIndex, this.requestCount, config);
                OwnSplashAdapter adapter = new OwnSplashAdapter(this.activity, config, this.container, request);
                // The timeout is started and the slot counted before the load call, so a loader
                // that fails at once still finds its slot counted, and a loader that never calls
                // back still ends through run().
                request.startTimeout();
                this.requestCount++;
                adapter.loadSplash();
            } else if (config.slotType == 5 && config.adType == 12) {
                SplashAdRequest request = new SplashAdRequest(this.groupIndex, this.requestCount, config);
                SigmobSplashAdapter adapter = new SigmobSplashAdapter(this.activity, config, this.container, request);
                request.startTimeout();
                this.requestCount++;
                adapter.loadAd();
            } else if (config.slotType == 5 && config.adType == 13) {
                SplashAdRequest request = new SplashAdRequest(this.groupIndex, this.requestCount, config);
                QySplashAdapter adapter = new QySplashAdapter(this.activity, config, this.container, request);
                request.startTimeout();
                this.requestCount++;
                adapter.loadAd();
            } else if (config.slotType == 5 && config.adType == 14) {
                SplashAdRequest request = new SplashAdRequest(this.groupIndex, this.requestCount, config);
                JdSplashAdapter adapter = new JdSplashAdapter(this.activity, config, this.container, request);
                request.startTimeout();
                this.requestCount++;
                adapter.loadAd();
            } else if (config.slotType == 5 && config.adType == 15) {
                SplashAdRequest request = new SplashAdRequest(this.groupIndex, this.requestCount, config);
                HuaweiSplashAdapter adapter = new HuaweiSplashAdapter(this.activity, config, this.container, request);
                request.startTimeout();
                this.requestCount++;
                adapter.loadAd();
            } else if (config.slotType == 5 && config.adType == 8) {
                SplashAdRequest request = new SplashAdRequest(this.groupIndex, this.requestCount, config);
                BaiduSplashAdapter adapter = new BaiduSplashAdapter(this.activity, config, this.container, request);
                request.startTimeout();
                this.requestCount++;
                adapter.loadAd();
            } else if (config.slotType == 3 || config.slotType == 6) {
                SplashAdRequest request = new SplashAdRequest(this.groupIndex, this.requestCount, config);
                NativeExpressAdHolder nativeHolder = new NativeExpressAdHolder(this.activity, config, this.container, request);
                request.startTimeout();
                this.requestCount++;
                nativeHolder.loadSplash();
            }
        }
        this.starting = false;
        // If no config matched a loader, or every slot failed at once, the group is skipped at
        // once. Without this, the chain would stall with nothing pending.
        if (this.requestCount <= 0 || this.failedSlots.size() == this.requestCount) {
            this.groupIndex++;
            loadNextGroup();
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        if (this.listener != null) {
            this.listener.onError(0, errorCode, message);
        }
    }

    /**
     * One request per started slot. It receives the loader's result and the ad's events, and as a
     * Runnable it is its own timeout task.
     */
    public class SplashAdRequest implements AdCallback, AdEventListener, Runnable {
        public AdSlotConfig adConfig;
        /**
         * Makes sure onAdClosed reaches the listener at most once for this request.
         */
        public boolean closed = false;
        public Handler handler;
        public int groupIndex;
        /**
         * The first of load, error or timeout settles the slot; later results are ignored, and a
         * late ad is destroyed.
         */
        public boolean resolved = false;
        public int slotIndex;

        public SplashAdRequest(int group, int slot, AdSlotConfig config) {
            this.groupIndex = group;
            this.slotIndex = slot;
            this.adConfig = config;
            // Each request has its own Handler on the main looper, so the timeout runs on the main
            // thread and clearing it leaves other requests' timers alone.
            this.handler = new Handler(Looper.getMainLooper());
            this.resolved = false;
        }

        /**
         * Moves currentIndex forward past failed slots, and stops at the first loaded slot (which
         * is then shown) or at a slot that is still pending. Example: slot 2 has loaded and slot 1
         * has failed when slot 0 fails; currentIndex goes 0 to 1, slot 1 is in failedSlots so it
         * goes on to 2, and slot 2 is shown.
         */
        public final void advance() {
            SplashAdManager.this.currentIndex++;
            SplashAd ad = SplashAdManager.this.loadedAds.get(SplashAdManager.this.currentIndex);
            if (ad != null) {
                showAd();
            } else if (SplashAdManager.this.failedSlots.contains(Integer.valueOf(SplashAdManager.this.currentIndex))) {
                advance();
            }
        }

        public final void showAd() {
            try {
                if (!SplashAdManager.this.adShown) {
                    // Checks twice, with a lock on the class object between the checks, so that
                    // only one request can show an ad even if two reach this point together.
                    synchronized (SplashAdManager.class) {
                        if (!SplashAdManager.this.adShown) {
                            SplashAdManager.setAdShown(SplashAdManager.this, true);
                            SplashAd ad = SplashAdManager.this.loadedAds.get(SplashAdManager.this.currentIndex);
                            if (SplashAdManager.this.listener != null) {
                                // The listener receives the ad before show() is called on it.
                                SplashAdManager.this.listener.onSplashAdLoad(ad);
                            }
                            if (ad != null) {
                                ((Showable) ad).show();
                            }
                            // Every other loaded ad in the group is destroyed, because only one
                            // splash ad is shown.
                            int size = SplashAdManager.this.loadedAds.size();
                            for (int i = 0; i < size; i++) {
                                if (SplashAdManager.this.loadedAds.keyAt(i) != SplashAdManager.this.currentIndex) {
                                    SplashAd other = SplashAdManager.this.loadedAds.valueAt(i);
                                    if (other != null) {
                                        other.destroy();
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        public void startTimeout() {
            // If no result arrives within the config's timeoutMillis, run() reports the slot as
            // failed.
            this.handler.postDelayed(this, this.adConfig.timeoutMillis);
        }

        @Override
        public void onAdLoaded(SplashAd ad) {
            // The timeout is cancelled before any checks, so even a late or stale result stops
            // this request's timer.
            this.handler.removeCallbacksAndMessages(null);
            if (this.groupIndex == SplashAdManager.this.groupIndex) {
                if (!this.resolved) {
                    this.resolved = true;
                    if (!SplashAdManager.this.adShown) {
                        SplashAdManager.this.loadedAds.put(this.slotIndex, ad);
                        // The ad is shown at once only if its slot is the current one; otherwise
                        // it waits in loadedAds until advance reaches it.
                        if (this.slotIndex == SplashAdManager.this.currentIndex) {
                            showAd();
                        }
                        AdConfigLoader.reportEvent(SplashAdManager.this.activity, 1, this.adConfig);
                        return;
                    }
                    ad.destroy();
                    return;
                }
                ad.destroy();
                return;
            }
            // An ad from a group that has already been abandoned is destroyed.
            ad.destroy();
        }

        @Override
        public void onError(int errorType, int errorCode, String message) {
            this.handler.removeCallbacksAndMessages(null);
            if (SplashAdManager.this.errorHandler != null) {
                // errorHandler is given every error, including stale ones, before the group and
                // resolved checks; loadNextGroup later asks it to report once all groups fail.
                SplashAdManager.this.errorHandler.resolveError(errorType, errorCode, message);
            }
            if (this.groupIndex == SplashAdManager.this.groupIndex) {
                if (!this.resolved) {
                    this.resolved = true;
                    if (!SplashAdManager.this.adShown) {
                        SplashAdManager.this.failedSlots.add(Integer.valueOf(this.slotIndex));
                        if (SplashAdManager.this.currentIndex == this.slotIndex) {
                            // Checked before the group-end test, so the failed slots in front of a
                            // loaded ad are skipped first.
                            advance();
                        }
                        // Once every slot of the group has failed, the next group starts (loadGroup
                        // checks it for slots that fail while it starts them). The increment comes
                        // first, so callbacks still coming from this group become stale.
                        if (!SplashAdManager.this.starting && SplashAdManager.this.failedSlots.size() == SplashAdManager.this.requestCount) {
                            SplashAdManager.this.groupIndex++;
                            SplashAdManager.this.loadNextGroup();
                        }
                        AdConfigLoader.reportErrorWithMessage(SplashAdManager.this.activity, 7, this.adConfig, DeviceInfo.errorCodeToStatus(errorCode), DeviceInfo.formatError(errorType, errorCode, message));
                    }
                }
            }
        }

        @Override
        public void run() {
            // A timeout goes through the same path as a real failure, with the ad type as
            // errorType and code -2006002; because resolved is then true, a load that arrives
            // later is destroyed.
            onError(this.adConfig.adType, -2006002, "time out");
        }

        @Override
        public void onAdShow() {
            if (this.groupIndex == SplashAdManager.this.groupIndex) {
                // Only the current slot forwards onAdShow to the listener, but the show event is
                // reported for any slot in the current group.
                if (SplashAdManager.this.listener != null && this.slotIndex == SplashAdManager.this.currentIndex) {
                    SplashAdManager.this.listener.onAdShow();
                }
                AdConfigLoader.reportEvent(SplashAdManager.this.activity, 2, this.adConfig);
                return;
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Method method;
            SplashAdListener listener = SplashAdManager.this.listener;
            try {
                // Only when AdUtils.isSdkSupported() is false, onADTick(long) is called on the
                // listener through reflection; if SplashAdListener has no such method,
                // getDeclaredMethod throws and the catch drops the tick.
                if (!AdUtils.isSdkSupported() && (method = SplashAdListener.class.getDeclaredMethod("onADTick", new Class[]{Long.TYPE})) != null) {
                    method.invoke(listener, new Object[]{Long.valueOf(millisUntilFinished)});
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onAdClosed() {
            if (this.groupIndex == SplashAdManager.this.groupIndex) {
                // The closed flag stops a repeated close callback from reaching the listener a
                // second time.
                if (SplashAdManager.this.listener != null && this.slotIndex == SplashAdManager.this.currentIndex && !this.closed) {
                    this.closed = true;
                    SplashAdManager.this.listener.onAdClosed();
                    return;
                }
                return;
            }
        }

        @Override
        public void onAdClicked() {
            if (this.groupIndex == SplashAdManager.this.groupIndex) {
                try {
                    if (!(this.adConfig == null || SplashAdManager.this.container == null)) {
                        // The recorded touch points are stored as type-3 extras on the config
                        // before the click is reported.
                        PointF[] points = ((TouchPoints) SplashAdManager.this.container).getPoints();
                        if (points != null && points.length > 0) {
                            this.adConfig.putExtra(3, StringConstants.FIRST_POINT_X, Float.valueOf(points[0].x));
                            this.adConfig.putExtra(3, StringConstants.FIRST_POINT_Y, Float.valueOf(points[0].y));
                            this.adConfig.putExtra(3, StringConstants.SECOND_POINT_X, Float.valueOf(points[1].x));
                            this.adConfig.putExtra(3, StringConstants.SECOND_POINT_Y, Float.valueOf(points[1].y));
                        }
                    }
                } catch (Exception e) {
                }
                // The click reaches the listener only for the current slot and only when
                // AdUtils.hasFlag returns false for the config; the click event is reported in
                // either case.
                if (SplashAdManager.this.listener != null && this.slotIndex == SplashAdManager.this.currentIndex && !AdUtils.hasFlag(this.adConfig)) {
                    SplashAdManager.this.listener.onAdClicked();
                }
                AdConfigLoader.reportEvent(SplashAdManager.this.activity, 3, this.adConfig);
                return;
            }
        }
    }
}
