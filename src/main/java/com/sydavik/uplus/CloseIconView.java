/*
 * Draws a round close button: a filled circle, then an X made of two lines rotated 45 degrees
 * about the center. Every size comes from the view's width, so the drawing is centered only when
 * the view is square.
 */
package com.sydavik.uplus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class CloseIconView extends View {
    public int strokeColor = Color.BLACK;
    public Paint paint;
    public int circleColor = -2006555034;

    public CloseIconView(Context context) {
        super(context, null, 0);
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        canvas.save();
        paint.setColor(circleColor);

        paint.setStrokeWidth(getWidth() / 2);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);

        paint.setColor(strokeColor);
        // The line thickness is a sixteenth of the width. With a width of 64, the lines are 4 px
        // thick and run from 16 to 48 along each axis before rotation.
        paint.setStrokeWidth(getWidth() >> 4);
        int offset = getWidth() >> 1;
        // The width is used for both pivot coordinates, so the rotation centers on the view only
        // when its height equals its width.
        canvas.rotate(45, offset, offset);

        int center = getWidth() >> 1;
        offset = center >> 1;
        canvas.drawLine((float) offset, (float) center, (float) (getWidth() - offset), (float) center, paint);
        canvas.drawLine((float) center, (float) offset, (float) center, (float) (getWidth() - offset), paint);
    }
}
