/* Stand-in for Baidu's ad SDK (an ad service, not rebuilt): the plain ad its banner and interstitial show. */
package com.baidu.mobads.sdk.api;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

final class PlainAd {
    /** Fills into with the ad's text, at least minHeight high and reporting onAd, and a "×" in its top corner. */
    static void fill(FrameLayout into, String text, int minHeight, View.OnClickListener onAd, View.OnClickListener onClose) {
        TextView ad = new TextView(into.getContext());
        ad.setText(text);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0x29, 0x5c, 0xd6));
        ad.setGravity(Gravity.CENTER);
        ad.setMinHeight(minHeight);
        ad.setOnClickListener(onAd);
        into.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(into.getContext());
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(onClose);
        into.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}
