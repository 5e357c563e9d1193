package com.sydavik.uplus;

import android.view.View;

import com.sydavik.uinternal.core.UBaseListener;
import com.sydavik.uinternal.core.nativ.NativeAd;

import java.util.List;

/**
 * Listener of NativeAdLoader: the native ads loaded, and the show and click of each.
 */
public interface NativeAdLoaderListener extends UBaseListener {
    void onNativeAdShow(NativeAd ad);

    void onNativeAdClicked(NativeAd ad, View view);

    /**
     * Gets every ad of one load, each a ClickHandler, in the order of the loaded list.
     */
    void onNativeAdsLoad(List<NativeAd> ads);
}
