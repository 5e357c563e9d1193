/*
 * Interstitial slot that loads a template native ad and shows it in a non-cancelable dialog with a
 * close icon. renderByType starts loading only for render type 2. The first ad received is
 * rendered, a successful render reports the adapter as loaded, and show then builds the dialog.
 * Show, click, load and close events are sent to the listener cast to
 * InterstitialAdManager.InterstitialListener, so the listener must implement that type. Errors use
 * the plain listener interface.
 */
package com.sydavik.uplus;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.sydavik.uinternal.core.nativ.NativeExpressAd;
import com.sydavik.uinternal.core.nativ.NativeExpressAdListener;

import java.util.List;

/**
 * 原生模板弹窗广告适配器
 * 
 * 以弹窗形式展示原生模板广告，并处理关闭等交互事件。
 */
public class NativeExpressDialogAdapter extends BaseInterstitialAd implements NativeExpressAdListener, AdEventListener, View.OnClickListener, ExpressAdLoaderListener
{
    
    /** 弹窗对话框 */
    public Dialog dialog;
    /** 原生广告实例 */
    public NativeExpressAd nativeExpressAd;

    /**
     * 构造函数
     * 
     * @param activity 上下文环境
     * @param adSlotConfig 广告位配置信息
     * @param listener 广告事件监听器
     */
    public NativeExpressDialogAdapter(Activity activity, AdSlotConfig adSlotConfig, AdLoadListener listener)
    {
        super(activity, adSlotConfig, listener);
    }

    /**
     * 销毁弹窗和广告资源
     */
    @Override
    public void destroy()
    {
        // Dismisses the dialog only if it is showing, then releases the ad; either may be null if
        // show or loading never happened.
        if ((this.dialog != null) && (this.dialog.isShowing()))
        {
            this.dialog.dismiss();
        }
        if (this.nativeExpressAd != null)
        {
            this.nativeExpressAd.destroy();
        }
    }

    /**
     * 根据渲染类型执行相应的广告渲染逻辑
     */
    public void renderByType()
    {
        // These codes follow NativeExpressAdapter's pattern but use a different prefix, so dialog
        // failures stay distinct from banner failures.
        if (this.config.renderType == 2)
        {
            new ExpressAdLoader(this.activity, this.config, this).load();
        }
        else if (this.config.renderType == 1)
        {
            if (this.listener != null)
            {
                this.listener.onError(this.config.adType, -1002004001, "not support sdk type");
            }
        }
        else if (this.listener != null)
        {
            this.listener.onError(this.config.adType, -1002004002, "not support render type");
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
        if (this.listener != null)
        {
            ((InterstitialAdManager.InterstitialListener) this.listener).onAdShow();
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
        if (this.listener != null)
        {
            ((InterstitialAdManager.InterstitialListener) this.listener).onAdClicked();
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
     * 广告渲染成功时调用
     * 
     * @param nativeExpressAd 原生广告实例
     */
    @Override
    public void onRenderSuccess(NativeExpressAd nativeExpressAd)
    {
        if (this.listener != null)
        {
            ((InterstitialAdManager.InterstitialListener) this.listener).onAdLoaded(this);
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
        if (this.listener != null)
        {
            this.listener.onError(this.config.slotType, -1002004004, "render fail");
        }
    }

    /**
     * 广告出错时调用，转发给监听器
     */
    @Override
    public void onError(int code, int subCode, String message)
    {
        if (this.listener != null)
        {
            this.listener.onError(code, subCode, message);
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
        // Only the first ad is kept and rendered. Null and empty lists both report the empty-list
        // code.
        if (nativeExpressAdList != null && !nativeExpressAdList.isEmpty())
        {
            this.nativeExpressAd = nativeExpressAdList.get(0);
            this.nativeExpressAd.render();
        }
        else if (this.listener != null)
        {
            this.listener.onError(this.config.adType, -1002004003, "ads is empty");
        }
    }

    /**
     * 显示弹窗广告
     * 
     * @param activity 显示弹窗的活动
     */
    public void show(Activity activity)
    {
        // Must be called after rendering has succeeded, because it reads the ad's view directly.
        // Each call builds a new dialog.
        this.dialog = new Dialog(activity);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = this.nativeExpressAd.getNativeExpressView();

        View closeIcon = new CloseIconView(activity);

        FrameLayout container = new FrameLayout(activity);
        // The ad view is detached from any earlier parent first, since a View can have only one
        // parent and addView would otherwise throw IllegalStateException.
        AdUtils.removeFromParent(view);
        container.addView(view);

        // 25 dp converted to pixels gives the square close icon. It is pinned to the top-end
        // corner and drawn above the ad because it is added second.
        int iconSize = DeviceInfo.dpToPx(activity, 25);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        iconParams.gravity = Gravity.END | Gravity.TOP;
        container.addView(closeIcon, iconParams);
        // The icon is the user's only way to close the dialog, since back presses and outside
        // touches are disabled below.
        closeIcon.setOnClickListener(this);

        this.dialog.setContentView(container);
        if (this.dialog.getWindow() != null)
        {
            // A transparent window background and a full-width, content-height layout make only
            // the ad and icon visible.
            this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.show();
    }

    /**
     * 点击关闭按钮时调用
     * 
     * @param view 被点击的视图
     */
    @Override
    public void onClick(View view)
    {
        // Dismisses the dialog only while it is showing, but sends onAdClosed in either case.
        if (this.dialog.isShowing())
        {
            this.dialog.dismiss();
        }
        if (this.listener != null)
        {
            ((InterstitialAdManager.InterstitialListener) this.listener).onAdClosed();
        }
    }
}
