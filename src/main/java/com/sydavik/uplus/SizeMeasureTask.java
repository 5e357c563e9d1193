/*
 * Copies the host ad view's measured width and height into the host and then into its click info;
 * if the view is null, the size already stored is copied.
 */
package com.sydavik.uplus;

/**
 *
 * 保存广告视图测量后的宽高信息
 */
public class SizeMeasureTask implements Runnable {

    public final AdViewHolder host;

    public SizeMeasureTask(AdViewHolder host){
        this.host = host;
    }

    @Override
    public void run() {
        if(host.adView != null) {
            host.adWidth = host.adView.getMeasuredWidth();
            host.adHeight = host.adView.getMeasuredHeight();
        }
        if(host.clickInfo != null){
            host.clickInfo.width = host.adWidth;
            host.clickInfo.height = host.adHeight;
        }
    }
}
