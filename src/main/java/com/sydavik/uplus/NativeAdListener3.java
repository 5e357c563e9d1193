package com.sydavik.uplus;

import android.view.View;

import com.sydavik.uinternal.core.UBaseListener;
import com.sydavik.uinternal.core.nativ.NativeAd;

import java.util.List;

/**
 * Listener for native ads loaded singly or in a list, and for rendered views.
 */
public interface NativeAdListener3 extends UBaseListener {
    void onNativeAdLoad(NativeAd ad);

    void onNativeAdRendered(NativeAd ad, View view);

    void onNativeAdsLoad(List<NativeAd> ads);
}
