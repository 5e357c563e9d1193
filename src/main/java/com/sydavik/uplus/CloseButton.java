package com.sydavik.uplus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** 关闭按钮控件，绘制旋转 45 度的十字 */
public class CloseButton extends View {

  public Paint paint;
  public int strokeColor = Color.BLACK;
  public int closeSize = 60;

  public CloseButton(Context context) {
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
    paint.setColor(strokeColor);
    // The default size of 60 gives a stroke of 60 >> 5 = 1 px. Sizes below 32 give a stroke of 0.
    paint.setStrokeWidth(closeSize >> 5);
    int half = closeSize >> 1;
    // Rotating around the centre turns a plus into an X. With size 60 the centre is 30 and the
    // lines run 15 to 45.
    canvas.rotate(45, half, half);
    int left = half >> 1;
    int right = closeSize - left;
    canvas.drawLine(left, half, right, half, paint);
    canvas.drawLine(half, left, half, right, paint);
  }

  public void setCloseSize(int closeSize) {
    this.closeSize = closeSize;
  }

  public void setFillColor(int color) {}

  public void setStrokeColor(int color) {
    this.strokeColor = color;
  }
}
