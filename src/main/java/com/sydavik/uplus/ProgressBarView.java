/*
 * Draws a thin bar starting at the left edge, 2 dp high. Its width is the screen width times
 * progress, read as a percentage.
 */
package com.sydavik.uplus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;

//进度条
public class ProgressBarView extends View {

    public Paint paint;
    /**
     * A percentage, expected to be 0 to 100; callers must invalidate the view after changing it so
     * onDraw runs again.
     */
    public int progress = 0;
    public int screenWidth;
    public int barHeight;

    public ProgressBarView(Context context) {
        super(context);
        paint = new Paint();
        paint.setColor(Color.parseColor("#0080FF"));// R,G,B
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        // 2 dp in pixels; density 3.0 gives 6.
        barHeight = (int) (displayMetrics.density * 2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 计算进度条的宽度
        int progressWidth = screenWidth * progress / 100;
        // A 1080 px screen at progress 50 gives 540 px. The width is measured against the screen,
        // not the view's own width.
        RectF rect = new RectF(0, 0, progressWidth, barHeight);
        canvas.drawRect(rect, paint);
    }


}
