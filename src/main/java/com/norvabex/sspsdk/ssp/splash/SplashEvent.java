package com.norvabex.sspsdk.ssp.splash;

/**
 * A touch or video event of the splash view.
 */
final class SplashEvent {
    /**
     * Fields left unset stay 0, so a close event carries no touch point and event code 0.
     */
    private final int clickType;
    private final int eventCode;
    private final int touchX;
    private final int touchY;

    private SplashEvent(Builder builder) {
        clickType = builder.clickType;
        eventCode = builder.eventCode;
        touchX = builder.touchX;
        touchY = builder.touchY;
    }

    /** A {@link com.norvabex.sspsdk.constant.ClickType}. */
    int getClickType() {
        return clickType;
    }

    /** For video events, a {@link VideoPlayerMessageType} or a MediaPlayer info code. */
    int getEventCode() {
        return eventCode;
    }

    int getTouchX() {
        return touchX;
    }

    int getTouchY() {
        return touchY;
    }

    static final class Builder {
        private int clickType;
        private int eventCode;
        private int touchX;
        private int touchY;

        Builder clickType(int clickType) {
            this.clickType = clickType;
            return this;
        }

        Builder eventCode(int eventCode) {
            this.eventCode = eventCode;
            return this;
        }

        /** The touched view's place on screen; touch points are reported on screen. */
        Builder viewLocation(int[] location) {
            // Both setters add rather than set, so their order does not matter, but a second call
            // of either adds again. E.g. a view at (0, 200) touched at (30, 40) reports (30, 240).
            touchX += location[0];
            touchY += location[1];
            return this;
        }

        /** The touch inside the view. */
        Builder touchPoint(int x, int y) {
            touchX += x;
            touchY += y;
            return this;
        }

        SplashEvent build() {
            return new SplashEvent(this);
        }
    }
}
