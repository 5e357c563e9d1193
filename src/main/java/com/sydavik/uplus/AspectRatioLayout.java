package com.sydavik.uplus;

import android.content.Context;
import android.view.View;

/**
 * A clickable frame whose height follows its width at a set ratio, e.g. 375:90.
 */
public class AspectRatioLayout extends ClickableFrameLayout {
    public int ratioWidth;
    public int ratioHeight;

    public AspectRatioLayout(Context context) {
        super(context);
    }

    public void setRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is replaced only when both ratio parts and the measured width are
        // positive; otherwise the parent's spec stands.
        if (ratioWidth > 0 && ratioHeight > 0 && width > 0) {
            // Integer division rounds down. Width 750 at 375:90 gives 750 * 90 / 375 = 180.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(width * ratioHeight / ratioWidth, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
