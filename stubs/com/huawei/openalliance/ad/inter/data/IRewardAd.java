/* Stand-in for Huawei's ad SDK (an ad service, not rebuilt): only what the plug-in calls. */
package com.huawei.openalliance.ad.inter.data;

import android.app.Activity;

import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;

public interface IRewardAd {
    void show(Activity activity, IRewardAdStatusListener listener);
}
