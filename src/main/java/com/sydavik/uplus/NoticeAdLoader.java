package com.sydavik.uplus;

import android.app.Activity;

import com.sydavik.uinternal.core.notice.NoticeAd;
import com.sydavik.uinternal.core.notice.NoticeAdListener;

import java.util.List;

/**
 * Loads a notice code's slot groups in order: every notice slot (slotType 12) of the own ads
 * (platform 1) in a group is loaded at once, the first one rendered goes to the caller, and a
 * group whose loads all failed hands on to the next.
 */
public class NoticeAdLoader implements AdLoadCallback {
    public Activity activity;
    public NoticeAdListener noticeListener;
    public List<List<AdSlotConfig>> adGroups;
    public int groupIndex;
    public int taskCount;
    public int failedCount;
    public boolean finished;

    public NoticeAdLoader(Activity activity, NoticeAdListener listener) {
        this.activity = activity;
        this.noticeListener = listener;
    }

    @Override
    public void onSuccess(List<List<AdSlotConfig>> adGroups) {
        // Starts again from the first group each time configs arrive.
        groupIndex = 0;
        this.adGroups = adGroups;
        loadNextGroup();
    }

    @Override
    public void onError(int code, String msg) {
        if (noticeListener != null) {
            noticeListener.onError(0, code, msg);
        }
    }

    public final void loadNextGroup() {
        if (adGroups != null && groupIndex < adGroups.size()) {
            // Both counters are per group. LoadTask.onError compares them to decide when the group
            // is used up.
            taskCount = 0;
            failedCount = 0;
            loadGroup(adGroups.get(groupIndex));
        } else if (noticeListener != null) {
            noticeListener.onError(0, -2001001, "no ad match");
        }
    }

    public final void loadGroup(List<AdSlotConfig> adGroup) {
        for (AdSlotConfig slot : adGroup) {
            if (slot.slotType == 12 && slot.platform == 1) {
                NativeNoticeAdLoader ad = new NativeNoticeAdLoader(activity, slot, new LoadTask(groupIndex, slot));
                taskCount++;
                ad.loadAd();
            }
        }
        // A group with no matching slot is skipped at once. Recursion continues until a group
        // starts a load, or the groups run out and -2001001 is reported.
        if (taskCount <= 0) {
            groupIndex++;
            loadNextGroup();
        }
    }

    /** One slot's load; stale results (older group, or after an ad went out) are dropped. */
    public class LoadTask implements AdLoadListener {
        public int groupIndex;
        public AdSlotConfig adSlot;
        public boolean finished;

        public LoadTask(int groupIndex, AdSlotConfig adSlot) {
            this.groupIndex = groupIndex;
            this.adSlot = adSlot;
        }

        public final boolean isCurrent() {
            // A result counts only for the group being loaded, only once per task, and only while
            // no ad has been delivered.
            return groupIndex == NoticeAdLoader.this.groupIndex && !finished && !NoticeAdLoader.this.finished;
        }

        public void onNativeAdRenderedSuccess(NoticeAd ad) {
            if (!isCurrent()) {
                // A late ad is destroyed instead of being delivered.
                ad.destroy();
                return;
            }
            finished = true;
            // The loader-wide flag makes every other task stale, so their later results are
            // dropped.
            NoticeAdLoader.this.finished = true;
            if (noticeListener != null) {
                noticeListener.onNoticeAdLoad(ad);
            }
            // The core's NoticeAd cannot be shown by its listener: the plug-in puts it on screen.
            AdManager.getInstance().addAdView(activity, ((NativeNoticeAd) ad).getAdData());
            // Event 1 is sent after load, 2 on show, 3 on click. Errors use 7.
            AdConfigLoader.reportEvent(activity, 1, adSlot);
        }

        public void onAdShow() {
            if (noticeListener != null) {
                noticeListener.onAdShow();
            }
            AdConfigLoader.reportEvent(activity, 2, adSlot);
        }

        public void onAdClicked() {
            if (noticeListener != null) {
                noticeListener.onAdClicked();
            }
            AdConfigLoader.reportEvent(activity, 3, adSlot);
        }

        @Override
        public void onError(int type, int code, String msg) {
            if (!isCurrent()) {
                return;
            }
            finished = true;
            AdConfigLoader.reportErrorWithMessage(activity, 7, adSlot,
                    DeviceInfo.errorCodeToStatus(code), DeviceInfo.formatError(type, code, msg));
            // Moves on only when every task in the group has failed. For example, with three tasks
            // the third failure makes 3 == 3 and loads the next group.
            if (++failedCount == taskCount) {
                NoticeAdLoader.this.groupIndex++;
                loadNextGroup();
            }
        }
    }
}
