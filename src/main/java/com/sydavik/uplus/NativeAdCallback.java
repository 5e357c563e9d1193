package com.sydavik.uplus;

import android.view.View;

import java.util.List;

/**
 * 信息流广告回调接口
 */
public interface NativeAdCallback
{
    /**
     * 广告展示回调
     * 
     * @param ad 广告对象
     */
    public void onAdShow(ExtendedNativeAd ad);
    
    /**
     * 广告点击回调
     * 
     * @param ad 广告对象
     * @param view 广告视图
     */
    public void onAdClicked(ExtendedNativeAd ad, View view);
    
    /**
     * 广告列表回调
     * 
     * @param ads 广告列表
     */
    public void onAdsLoaded(List<ExtendedNativeAd> ads);

    /**
     * Reports a failed request, and also errors passed up from a loaded ad's ClickHandler.
     */
    void onError(int code, String message);
}
