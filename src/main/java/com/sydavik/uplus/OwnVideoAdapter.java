package com.sydavik.uplus;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sydavik.uinternal.activity.ADActivity;

import java.util.List;

/**
 * The reward video of own ads (platform 1): asks the ad server for the slot's creatives and
 * shows the first one with a video in an ADActivity, whose delegate plays it (VideoAdController).
 */
public class OwnVideoAdapter extends BaseAdAdapter implements AdRequestCallback {
    /** Intent extras of the ADActivity: the index of its delegate and the key of the creative. */
    public static final String EXTRA_DELEGATE = "delegate";
    public static final String EXTRA_AD_KEY = "adKey";

    public String adKey;
    public AdConfig ad;

    public OwnVideoAdapter(Activity activity, AdSlotConfig config, RewardVideoListener listener) {
        super(activity, config, listener);
    }

    @Override
    public void load() {
        AdServerClient.send(new AdRequestParams(this.activity, this.config.appKey, this.config.appId, this.config.slotId), this);
    }

    @Override
    public void onAdsLoaded(List<AdConfig> ads) {
        // ads must not be null. The first creative with a non-empty landing URL wins, and later
        // ones are ignored.
        for (AdConfig item : ads) {
            if (item.landing != null && !TextUtils.isEmpty(item.landing.url)) {
                this.ad = item;
                // The key is unique to this load, for example slot "7" gives "7:" followed by the
                // current time in milliseconds. show caches the creative under this key.
                this.adKey = this.config.slotId + ":" + System.currentTimeMillis();
                if (this.listener != null) {
                    this.listener.onAdLoaded(this);
                }
                return;
            }
        }
        // The same path as a request error, so the no-match code is also reported under platform
        // 1.
        onError(ErrorCode.SDK_NO_AD_MATCH.code, ErrorCode.SDK_NO_AD_MATCH.message);
    }

    @Override
    public void onError(int code, String msg) {
        if (this.listener != null) {
            this.listener.onError(1, code, msg);
        }
    }

    /** The player reads the creative, its listener and the slot config (for its tracking) at start. */
    @Override
    public void show(Activity activity) {
        // show must follow onAdLoaded, because adKey and ad are null before it.
        AdUtils.cacheItem(this.adKey, this.ad, this.listener);
        RewardVideoState.config = this.config;
        Intent intent = new Intent(activity, ADActivity.class);
        // Index 1 selects RewardVideoDelegate in the ad activity.
        intent.putExtra(EXTRA_DELEGATE, 1);
        intent.putExtra(EXTRA_AD_KEY, this.adKey);
        activity.startActivity(intent);
    }
}
