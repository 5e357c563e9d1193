package com.sydavik.uplus;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sydavik.uinternal.UNativeContext;
import com.sydavik.uinternal.core.rewardvideo.RewardVideoAd;
import com.sydavik.uinternal.core.rewardvideo.RewardVideoAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the reward video slots of the config one at a time, group by group in the order given:
 * a platform that fails or times out hands on to the next, the first ad that loads goes to the
 * listener, and when no slot is left the listener gets onError.
 */
public class RewardVideoManager implements AdLoadCallback {
    public Activity activity;
    public RewardVideoAdListener listener;
    public List<List<AdSlotConfig>> adGroups;
    public List<AdSlotConfig> slots = new ArrayList<>();
    /** Index in slots of the slot loading now; callbacks of earlier slots are ignored. */
    public int slotIndex = -1;
    public AdErrorHandler errorHandler = new AdErrorHandler();

    public RewardVideoManager(Activity activity, RewardVideoAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<List<AdSlotConfig>> ads) {
        // Groups are flattened in their given order. The reset index means a new config restarts
        // from the first slot, and tasks from an older run become stale.
        this.adGroups = ads;
        this.slots.clear();
        for (List<AdSlotConfig> group : ads) {
            this.slots.addAll(group);
        }
        this.slotIndex = -1;
        loadNext();
    }

    @Override
    public void onError(int code, String msg) {
        if (this.listener != null) {
            // A failure to get the config goes out with type 0, before any slot is tried.
            this.listener.onError(0, code, msg);
        }
    }

    /**
     * Starts the next slot whose platform is known. When the slots run out, the error handler gets
     * first chance to report the failure, and onError with -2006001 is sent only if it fails.
     */
    public final void loadNext() {
        // Slots with no adapter are skipped with no timeout and no report.
        while (++this.slotIndex < this.slots.size()) {
            AdSlotConfig config = this.slots.get(this.slotIndex);
            RewardLoadTask task = new RewardLoadTask(this.slotIndex, config);
            BaseAdAdapter adapter = createAdapter(config, task);
            if (adapter == null) {
                continue;
            }
            // The timeout is armed first, so a load that never calls back still moves on.
            task.startTimeout();
            try {
                adapter.load();
            } catch (Throwable e) {
                // The thrown exception becomes an error of this slot. A null message is sent as
                // "null". Each synchronous failure nests one more loadNext call.
                task.onError(config.adType, -1, String.valueOf(e.getMessage()));
            }
            return;
        }
        boolean handled = false;
        if (this.listener != null && this.adGroups != null && !this.adGroups.isEmpty()) {
            // dispatchError is tried only when the config had groups; otherwise the plain error is
            // sent.
            handled = this.errorHandler.dispatchError(this.activity, this.listener, this.adGroups);
        }
        if (this.listener != null && !handled) {
            this.listener.onError(0, -2006001, "no ad match");
        }
    }

    /** The adapter of the slot's platform (own 1, Sigmob 12, Baidu 8, Huawei 15), or null for others. */
    public BaseAdAdapter createAdapter(AdSlotConfig config, RewardLoadTask task) {
        switch (config.adType) {
            case 1:
                return new OwnVideoAdapter(this.activity, config, task);
            case 12:
                return new SigmobRewardAdapter(this.activity, config, task);
            case 8:
                return new BaiduRewardAdapter(this.activity, config, task);
            case 15:
                return new HuaweiRewardAdapter(this.activity, config, task);
            default:
                return null;
        }
    }

    /** The listener of one slot's adapter: passes its events on while its slot is current. */
    public class RewardLoadTask implements RewardVideoListener, Runnable {
        public final int index;
        public final AdSlotConfig adConfig;
        /**
         * Main looper, so the timeout and every task callback it triggers run on the main thread.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());
        /** Set by the first load result or error; later load results are ignored. */
        public boolean resolved;
        public boolean closed;

        public RewardLoadTask(int index, AdSlotConfig config) {
            this.index = index;
            this.adConfig = config;
        }

        public void startTimeout() {
            // A zero or negative timeoutMillis fires on the next pass of the main loop.
            this.handler.postDelayed(this, this.adConfig.timeoutMillis);
        }

        public boolean isCurrent() {
            // Stale once loadNext has moved past this slot. From then on the task forwards nothing
            // to the listener.
            return this.index == RewardVideoManager.this.slotIndex;
        }

        @Override
        public void run() {
            // A timeout is treated as this slot's error, with -2006002, and moves on to the next
            // slot.
            onError(this.adConfig.adType, -2006002, "time out");
        }

        @Override
        public void onAdLoaded(RewardVideoAd ad) {
            this.handler.removeCallbacks(this);
            // A load that arrives after a timeout or error is dropped, because the slot is
            // resolved or no longer current.
            if (this.resolved || !isCurrent()) {
                return;
            }
            this.resolved = true;
            // Event 1 is sent only for the load that reaches the listener.
            AdConfigLoader.reportEvent(RewardVideoManager.this.activity, 1, this.adConfig);
            if (RewardVideoManager.this.listener != null) {
                RewardVideoManager.this.listener.onRewardVideoAdLoad(ad);
            }
        }

        @Override
        public void onLoadSuccess() {
        }

        @Override
        public void onAdLoadStart() {
        }

        @Override
        public void onAdLoadFailed() {
            onError(this.adConfig.adType, ErrorCode.SDK_NO_AD_MATCH.code, ErrorCode.SDK_NO_AD_MATCH.message);
        }

        /** Before the ad is handed on an error moves to the next slot; after, it goes to the listener. */
        @Override
        public void onError(int type, int code, String message) {
            this.handler.removeCallbacks(this);
            if (!isCurrent()) {
                return;
            }
            // After the ad was handed on, errors such as playback failures go to the listener and
            // do not start another slot.
            if (this.resolved) {
                if (RewardVideoManager.this.listener != null) {
                    RewardVideoManager.this.listener.onError(type, code, message);
                }
                return;
            }
            this.resolved = true;
            // The error is recorded and reported with status 7 before the next slot starts.
            RewardVideoManager.this.errorHandler.resolveError(type, code, message);
            AdConfigLoader.reportErrorWithMessage(RewardVideoManager.this.activity, 7, this.adConfig,
                    DeviceInfo.errorCodeToStatus(code), DeviceInfo.formatError(type, code, message));
            loadNext();
        }

        @Override
        public void onVideoError(int type) {
            // The argument is used as the platform type of the error.
            onError(type, ErrorCode.REWARD_VIDEO_PRE_ERROR.code, ErrorCode.REWARD_VIDEO_PRE_ERROR.message);
        }

        @Override
        public void onAdShow() {
            if (isCurrent() && RewardVideoManager.this.listener != null) {
                RewardVideoManager.this.listener.onAdShow();
            }
            // Show and click events are reported even for a stale task. Only forwarding to the
            // listener depends on isCurrent.
            AdConfigLoader.reportEvent(RewardVideoManager.this.activity, 2, this.adConfig);
        }

        @Override
        public void onAdClicked() {
            if (isCurrent() && RewardVideoManager.this.listener != null) {
                RewardVideoManager.this.listener.onAdClicked();
            }
            AdConfigLoader.reportEvent(RewardVideoManager.this.activity, 3, this.adConfig);
        }

        @Override
        public void onVideoComplete() {
            if (isCurrent() && RewardVideoManager.this.listener != null) {
                RewardVideoManager.this.listener.onVideoComplete();
            }
        }

        /** The reward info handed on is the code id that the reward video was requested for. */
        @Override
        public void onReward() {
            // The slot's own reward data is not passed; the listener always gets sCodeId.
            if (isCurrent() && RewardVideoManager.this.listener != null) {
                RewardVideoManager.this.listener.onReward(UNativeContext.sCodeId);
            }
        }

        @Override
        public void onAdClosed() {
            // closed limits each task to one onAdClosed, however often the platform reports it.
            if (isCurrent() && !this.closed && RewardVideoManager.this.listener != null) {
                this.closed = true;
                RewardVideoManager.this.listener.onAdClosed();
            }
        }
    }
}
