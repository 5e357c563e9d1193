/*
 * Loads banner ads group by group once onSuccess hands over the slot groups. loadNextGroup resets
 * the per-group state, and loadGroup starts one BannerLoadTask and one platform adapter per slot;
 * each task reports back through onAdLoaded, onError or its own timeout. Loaded ads wait in
 * loadedAds keyed by task index, and currentIndex marks the slot that must show first, so a later
 * slot's ad waits until every earlier slot has failed. Showing an ad sets finished, after which
 * later loads are destroyed. When every task in a group fails, groupIndex advances and the next
 * group loads.
 */
package com.sydavik.uplus;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.sydavik.uinternal.core.banner.BannerAd;
import com.sydavik.uinternal.core.banner.BannerAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 按分组加载banner：同组广告位同时请求，按顺序展示第一个可用的广告，整组失败后加载下一组
 */
public class BannerAdManager implements AdLoadCallback {

    /**
     * Number of tasks started for the current group; it is also the next task's adIndex, so
     * indexes run from 0 to taskCount-1.
     */
    public int taskCount;
    /**
     * Groups in priority order, set by onSuccess; the slots of one inner list load at the same
     * time.
     */
    public List<List<AdSlotConfig>> adGroups;
    /**
     * Index of the group being loaded; each task keeps its own copy and compares it with this one
     * to drop results from older groups.
     */
    public int groupIndex;
    /**
     * adIndex values of tasks in the current group that failed or timed out; when its size equals
     * taskCount the group is used up.
     */
    public List<Integer> failedIndexes;
    /**
     * Loaded but not yet shown ads, keyed by the adIndex of their task.
     */
    public SparseArray<BannerAd> loadedAds;
    /**
     * adIndex of the slot allowed to show now; it only moves forward, and only past failed slots.
     */
    public int currentIndex;
    public Activity activity;
    public BannerAdListener bannerListener;
    /**
     * Set once an ad reaches the listener and not cleared by loadNextGroup, so every load that
     * arrives after that is destroyed.
     */
    public boolean finished;
    /** Set while loadGroup starts the tasks: a task failing at once does not end the group yet. */
    public boolean starting;
    public BannerContainerHolder clickHelper;
    /**
     * Receives each task error through resolveError and may take over the final no-ad report in
     * loadNextGroup.
     */
    public AdErrorHandler errorHandler;

    /**
     * The click helper is always a BannerTouchRecorder attached to the container; the click handler
     * later also casts it to TouchPointRecorder.
     */
    public BannerAdManager(Activity activity, ViewGroup container, BannerAdListener adListener){
        loadedAds = new SparseArray<>();
        failedIndexes = new ArrayList<>();
        errorHandler = new AdErrorHandler();
        clickHelper = new BannerTouchRecorder();
        this.activity = activity;
        this.bannerListener = adListener;
        finished = false;
        ((BannerTouchRecorder)clickHelper).attach(activity, container);
    }

    @Override
    public void onError(int code, String msg){
        if(bannerListener != null) {
            bannerListener.onError(0, code, msg);
        }
    }

    @Override
    public void onSuccess(List<List<AdSlotConfig>> adGroups) {
        groupIndex = 0;
        this.adGroups = adGroups;
        loadNextGroup();
    }

    /**
     * Loads the group at groupIndex, clearing the previous group's state. When groups run out, the
     * final error goes out only if errorHandler does not handle it. All throwables are swallowed.
     */
    public final void loadNextGroup(){
        try {
            if (groupIndex < adGroups.size()) {
                List<AdSlotConfig> adGroup = adGroups.get(groupIndex);
                // Cleared before any task of the new group starts, so stored ads and failures from
                // the previous group cannot match its indexes.
                taskCount = 0;
                currentIndex = 0;
                loadedAds.clear();
                failedIndexes.clear();
                loadGroup(adGroup);
            } else if (bannerListener != null
                    && (errorHandler == null || !errorHandler.dispatchError(activity, bannerListener, adGroups))) {
                bannerListener.onError(0, -2001001, "no ad match");
            }
        }catch (Throwable e){
        }
    }

    /**
     * Starts one task per supported slot, with adIndex equal to its start order. Unsupported
     * platforms or slot types get no task; if none start, or all failed at once, the next group
     * loads at once.
     */
    public final void loadGroup(List<AdSlotConfig> adGroup){
        int count = adGroup.size();
        starting = true;
        for(int i = 0; i < count; i++){
            AdSlotConfig slot = adGroup.get(i);
            // Type 1 picks an adapter by platform, with 13 and 15 sharing BannerAdWrapper; other
            // platforms get no task.
            if(slot.slotType == 1) {
                if (slot.platform == 14) {
                    // The timeout is posted and taskCount is raised before loadBanner, so a
                    // callback that fires during loadBanner already sees its own task counted.
                    BannerLoadTask task = new BannerLoadTask(groupIndex, taskCount, slot);
                    JdBannerAdapter ad = new JdBannerAdapter(activity, slot, clickHelper, task);
                    task.startTimeout();
                    taskCount++;
                    ad.loadBanner();
                } else if (slot.platform == 1) {
                    BannerLoadTask task = new BannerLoadTask(groupIndex, taskCount, slot);
                    OwnBannerAdapter ad = new OwnBannerAdapter(activity, slot, clickHelper, task);
                    task.startTimeout();
                    taskCount ++;
                    ad.loadBanner();
                } else if (slot.platform == 13){
                    BannerLoadTask task = new BannerLoadTask(groupIndex, taskCount, slot);
                    BannerAdWrapper ad = new BannerAdWrapper(activity, slot, clickHelper, task);
                    task.startTimeout();
                    taskCount ++;
                    ad.loadBanner();
                } else if (slot.platform == 15){
                    BannerLoadTask task = new BannerLoadTask(groupIndex, taskCount, slot);
                    BannerAdWrapper ad = new BannerAdWrapper(activity, slot, clickHelper, task);
                    task.startTimeout();
                    taskCount ++;
                    ad.loadBanner();
                } else if (slot.platform == 8){
                    BannerLoadTask task = new BannerLoadTask(groupIndex, taskCount, slot);
                    BaiduBannerAdapter ad = new BaiduBannerAdapter(activity, slot, clickHelper, task);
                    task.startTimeout();
                    taskCount ++;
                    ad.loadBanner();
                }
            }else if(slot.slotType == 3 || slot.slotType == 6){
                BannerLoadTask task = new BannerLoadTask(groupIndex, taskCount, slot);
                NativeExpressAdapter ad = new NativeExpressAdapter(activity, slot, clickHelper, task);
                task.startTimeout();
                taskCount++;
                ad.loadBanner();
            }
        }
        starting = false;
        // Example: three slots with one unsupported platform give taskCount 2; if both tasks
        // failed during the loop, failedIndexes has size 2 and the next group loads here, because
        // onError skipped that step while starting was set.
        if(taskCount <= 0 || failedIndexes.size() == taskCount) {
            groupIndex++;
            loadNextGroup();
        }
    }

    /**
     * Per-slot callback and timeout. Its groupIndex and adIndex are fixed when it is made and key
     * every check against the manager.
     */
    public class BannerLoadTask implements BannerLoadListener, AdEventListener, Runnable {

        public int groupIndex;
        public int adIndex;
        public AdSlotConfig adSlot;
        /**
         * Set by the first of load, error or timeout, so each task counts only one outcome.
         */
        public boolean finished;
        /**
         * Bound to the main looper, so the timeout in run fires on the main thread.
         */
        public Handler handler;

        public BannerLoadTask(int groupIndex, int adIndex, AdSlotConfig adSlot){
            this.groupIndex = groupIndex;
            this.adIndex = adIndex;
            this.adSlot = adSlot;
            this.handler = new Handler(Looper.getMainLooper());
            this.finished = false;
        }

        public void startTimeout(){
            // Unless a callback removes it first, run fires after adSlot.timeout milliseconds and
            // reports a timeout error.
            handler.postDelayed(this, adSlot.timeout);
        }

        @Override
        public void onAdLoaded(BannerAd ad) {
            // Cancels the pending timeout whatever happens next.
            handler.removeCallbacksAndMessages(null);
            // The ad is kept only if it belongs to the current group, this task has no outcome yet
            // and nothing has been shown; every other path destroys it.
            if(groupIndex == BannerAdManager.this.groupIndex) {
                if(!finished) {
                    this.finished = true;
                    if (!BannerAdManager.this.finished) {
                        loadedAds.put(adIndex, ad);
                        // Example: if slot 1 loads while slot 0 is still pending, its ad is stored
                        // but not shown; showNextAd reaches it if slot 0 fails.
                        if (adIndex == currentIndex) {
                            showLoadedAd();
                        }
                        // Load event 1 is reported for every kept ad, shown or not.
                        AdConfigLoader.reportEvent(activity, 1, adSlot);
                    } else {
                        ad.destroy();
                    }
                }else {
                    ad.destroy();
                }
            }else {
                ad.destroy();
            }
        }

        /** The shown banner was closed: it leaves the container. */
        public void onAdClosed() {
            BannerAd ad = loadedAds.get(adIndex);
            if (ad != null) {
                ad.destroy();
            }
        }

        @Override
        public void onAdClick(View view) {
            // Clicks from an old group are ignored. The listener hears only the current slot's
            // click, but a click report goes out for any slot in the current group.
            if(groupIndex == BannerAdManager.this.groupIndex) {
                if (bannerListener != null && adIndex == currentIndex) {
                    bannerListener.onAdClicked(view);
                }

                // Copies the first recorded touch point into the slot extras under type 3 before
                // the click report; an exception here does not stop the report.
                try{
                    if (adSlot != null && BannerAdManager.this.clickHelper != null) {
                        PointF[] clickPoints = ((TouchPointRecorder) BannerAdManager.this.clickHelper).getPoints();
                        if (clickPoints != null && clickPoints.length > 0) {
                            adSlot.putExtra(3, StringConstants.DISPLAY_CLICK_TOUCH_UP_X, clickPoints[0].x);
                            adSlot.putExtra(3, StringConstants.DISPLAY_CLICK_TOUCH_UP_Y, clickPoints[0].y);
                        }
                    }
                }catch (Exception e){
                }

                AdConfigLoader.reportEvent(activity, 3, adSlot);
            }
        }

        @Override
        public void onError(int type, int code, String msg) {
            // The timeout is cancelled and the error passed to errorHandler before the group
            // check, so stale errors still reach errorHandler.
            handler.removeCallbacksAndMessages(null);
            if(errorHandler != null){
                errorHandler.resolveError(type, code, msg);
            }
            if(groupIndex == BannerAdManager.this.groupIndex) {
                if(!finished) {
                    this.finished = true;
                    if (!BannerAdManager.this.finished) {
                        failedIndexes.add(adIndex);
                        //如果是当前正在显示的产生了错误，就显示下一个，等待最后一个失败，所有的都失败
                        if (currentIndex == adIndex) {
                            showNextAd();
                        }

                        // Skipped while starting, because loadGroup runs the same check after its
                        // loop; this keeps one group from advancing twice.
                        if (!starting && failedIndexes.size() == taskCount) {
                            BannerAdManager.this.groupIndex++;
                            loadNextGroup();
                        }
                        // Sent only for errors counted in the current group.
                        AdConfigLoader.reportErrorWithMessage(activity, 7, adSlot,
                                DeviceInfo.errorCodeToStatus(code),
                                DeviceInfo.formatError(type, code, msg));
                    }
                }
            }
        }

        /**
         * Moves currentIndex past failed slots: it shows a stored ad, recurses over a failed index
         * and stops at a pending one, which shows itself in onAdLoaded. Example: slot 1 failed
         * earlier and slot 2 holds an ad; when slot 0 fails, the index steps to 1, finds it
         * failed, steps to 2 and shows it.
         */
        public final void showNextAd(){
            currentIndex++;
            BannerAd ad = loadedAds.get(currentIndex);
            if(ad != null){
                showLoadedAd();
            }else {
                if(failedIndexes.contains(currentIndex)){
                    showNextAd();
                }
            }
        }

        /**
         * Sets finished before anything else, so later loads are destroyed, then hands the current
         * ad to the listener and destroys every other stored ad.
         */
        public final void showLoadedAd(){
            try {
                BannerAdManager.this.finished = true;
                if (bannerListener != null) {
                    BannerAd ad = loadedAds.get(currentIndex);
                    ((BannerAdBase)ad).track();
                    bannerListener.onBannerAdLoad(ad);
                }
                // Goes by the stored keys, so ads kept at any slot index are reached.
                int size = loadedAds.size();
                for (int i = 0; i < size; i++) {
                    if (loadedAds.keyAt(i) != currentIndex) {
                        BannerAd ad = loadedAds.valueAt(i);
                        if (ad != null) {
                            try {
                                ad.destroy();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }catch (Exception e){
            }
        }

        @Override
        public void run() {
            onError(adSlot.platform,
                    -2001002,
                    "time out");
        }

        @Override
        public void reportShow() {
            if (groupIndex == BannerAdManager.this.groupIndex) {
                if (bannerListener != null && adIndex == currentIndex) {
                    bannerListener.onAdShow();
                }
                AdConfigLoader.reportEvent(activity, 2, adSlot);
            }
        }
    }
}
