/*
 * Handle for a loaded reward video, shown on a given Activity.
 */
package com.sydavik.uinternal.core.rewardvideo;

import android.app.Activity;

public interface RewardVideoAd {
    void show(Activity activity);
}
