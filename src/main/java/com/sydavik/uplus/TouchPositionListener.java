/*
 * Records where and when a touch on an ad view goes down and comes up, writing into the host's
 * click info so clicks can be reported with coordinates and timing. Coordinates are relative to
 * the view, as MotionEvent.getX and getY give them, and times are wall-clock milliseconds.
 */
package com.sydavik.uplus;

import android.view.MotionEvent;

/**
 *
 * 监听触摸事件，记录触摸时间和坐标信息
 */
public class TouchPositionListener implements TouchListener {

    public final AdViewHolder host;

    public TouchPositionListener(AdViewHolder host){
        this.host = host;
    }

    /**
     * Records down and up positions, truncated to whole pixels, into both the plain and
     * re-prefixed fields. Always returns false so the event keeps propagating to the view.
     */
    @Override
    public boolean onTouch(MotionEvent event) {
        try {
            int x;
            int y;
            // Other actions, such as move or cancel, are ignored, so a down with no up leaves the
            // previous up values in place.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = (int) event.getX();
                    y = (int) event.getY();
                    if(host.clickInfo != null) {
                        host.clickInfo.downX = x;
                        host.clickInfo.downY = y;
                        host.clickInfo.reDownX = x;
                        host.clickInfo.reDownY = y;
                        host.clickInfo.setStartTime(System.currentTimeMillis());
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    x = (int) event.getX();
                    y = (int) event.getY();
                    if(host.clickInfo != null) {
                        host.clickInfo.upX = x;
                        host.clickInfo.upY = y;
                        host.clickInfo.reUpX = x;
                        host.clickInfo.reUpY = y;
                        host.clickInfo.setEndTime(System.currentTimeMillis());
                    }
                    break;
            }
        }catch (Exception e){
        }
        return false;
    }
}
