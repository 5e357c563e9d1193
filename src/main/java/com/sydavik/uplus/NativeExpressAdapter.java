/*
 * Banner slot backed by a template native ad. loadBanner starts an ExpressAdLoader only when the
 * render type is 2; type 1 or any other value fails at once with its own error code. From the list
 * delivered to onNativeExpressAdLoad, the first ad is rendered, and a successful render reports
 * this adapter as loaded. Show, click and error events are passed on to the banner listener.
 */
package com.sydavik.uplus;

import android.app.Activity;
import android.view.View;

import com.sydavik.uinternal.core.nativ.NativeExpressAd;
import com.sydavik.uinternal.core.nativ.NativeExpressAdListener;

import java.util.List;

/**
 * 原生模板广告适配器
 */
public class NativeExpressAdapter extends BannerAdBase implements NativeExpressAdListener, AdEventListener, ExpressAdLoaderListener
{
    
    /** 原生广告实例 */
    public NativeExpressAd nativeExpressAd;

    public NativeExpressAdapter(Activity activity, AdSlotConfig adSlotConfig, BannerContainerHolder holder, BannerLoadListener listener)
    {
        super(activity, adSlotConfig, holder, listener);
    }

    /**
     * 获取原生广告视图
     * 
     * @return 广告视图对象
     */
    @Override
    public View getView()
    {
        // Stays null until an ad list arrives, so there is no view before loading completes.
        if (this.nativeExpressAd != null)
            return this.nativeExpressAd.getNativeExpressView();
        return null;
    }

    /**
     * 销毁广告资源
     */
    @Override
    public void destroy()
    {
        // Does nothing if no ad has been received yet.
        if (this.nativeExpressAd != null)
            this.nativeExpressAd.destroy();
    }

    /**
     * 根据渲染类型执行相应的广告渲染逻辑
     */
    @Override
    public void loadBanner()
    {
        // Each unsupported branch reports a distinct code, so the listener can tell why loading
        // failed.
        if (this.config.renderType == 2)
        {
            new ExpressAdLoader(this.activity, this.config, this).load();
        }
        else if (this.config.renderType == 1)
        {
            if (this.bannerListener != null)
            {
                this.bannerListener.onError(this.config.adType, -1001004001, "not support sdk type");
            }
        }
        else if (this.bannerListener != null)
        {
            this.bannerListener.onError(this.config.adType, -1001004002, "not support render type");
        }
    }

    /**
     * 广告展示时调用
     * 
     * @param nativeExpressAd 原生广告实例
     */
    @Override
    public void onAdShow(NativeExpressAd nativeExpressAd)
    {
        if (this.bannerListener != null)
        {
            this.bannerListener.reportShow();
        }
    }

    /**
     * 广告渲染成功时调用
     * 
     * @param nativeExpressAd 原生广告实例
     */
    @Override
    public void onRenderSuccess(NativeExpressAd nativeExpressAd)
    {
        if (this.bannerListener != null)
        {
            // Loaded is reported only after rendering succeeds, so getView already returns a
            // rendered view when the listener hears of it.
            this.bannerListener.onAdLoaded(this);
        }
    }

    /**
     * 广告渲染失败时调用
     * 
     * @param nativeExpressAd 原生广告实例
     */
    @Override
    public void onRenderFail(NativeExpressAd nativeExpressAd)
    {
        if (this.bannerListener != null)
        {
            this.bannerListener.onError(this.config.adType, -1001004004, "render fail");
        }
    }

    /**
     * 广告点击时调用
     * 
     * @param nativeExpressAd 原生广告实例
     * @param view 广告视图
     */
    @Override
    public void onAdClicked(NativeExpressAd nativeExpressAd, View view)
    {
        if (this.bannerListener != null)
        {
            this.bannerListener.onAdClick(view);
        }
    }

    /**
     * 广告关闭时调用
     * 
     * @param nativeExpressAd 原生广告实例
     */
    public void onAdClosed(NativeExpressAd nativeExpressAd)
    {
    }

    /**
     * 广告出错时调用，转发给监听器
     */
    @Override
    public void onError(int code, int subCode, String message)
    {
        if (this.bannerListener != null)
        {
            // Passes the SDK's code and subcode through unchanged, unlike the locally raised
            // errors, which pass config.adType first.
            this.bannerListener.onError(code, subCode, message);
        }
    }

    /**
     * 原生广告加载成功时调用
     * 
     * @param nativeExpressAdList 原生广告列表
     */
    @Override
    public void onNativeExpressAdLoad(List<NativeExpressAd> nativeExpressAdList)
    {
        // Only the first ad is kept and rendered, and the rest of the list is ignored. Null and
        // empty lists both fail with the empty-list code.
        if (nativeExpressAdList != null && !nativeExpressAdList.isEmpty())
        {
            this.nativeExpressAd = nativeExpressAdList.get(0);
            this.nativeExpressAd.render();
        }
        else if (this.bannerListener != null)
        {
            this.bannerListener.onError(this.config.adType, -1001004003, "ads is empty");
        }
    }
}
