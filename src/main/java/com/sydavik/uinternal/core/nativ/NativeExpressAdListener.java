package com.sydavik.uinternal.core.nativ;

import android.view.View;

import com.sydavik.uinternal.core.UBaseListener;

import java.util.List;

/**
 * Callbacks for native express ads: the load hands over the list, each ad then reports render,
 * show and click.
 */
public interface NativeExpressAdListener extends UBaseListener {
    /**
     * Each ad in the list then reports its own render, show and click, named by its ad argument.
     */
    void onNativeExpressAdLoad(List<NativeExpressAd> ads);

    void onRenderSuccess(NativeExpressAd ad);

    void onRenderFail(NativeExpressAd ad);

    void onAdShow(NativeExpressAd ad);

    void onAdClicked(NativeExpressAd ad, View view);
}
