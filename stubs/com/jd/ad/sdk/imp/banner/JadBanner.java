/* Stand-in for JD's ad SDK (an ad service, not rebuilt): only what the plug-in calls. */
package com.jd.ad.sdk.imp.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * Fills any load with a placement id and answers on the main thread: load success, then the
 * rendered plain view (a click on it reports a click, its "×" a dismiss); the view reports its
 * exposure when it is put on screen. Without a placement id the load fails.
 */
public class JadBanner {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final JadPlacementParams params;
    private JadListener listener;

    public JadBanner(Context context, JadPlacementParams params, JadListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final JadListener l = listener;
                if (l == null) {
                    return;
                }
                String id = params.getPlacementId();
                if (TextUtils.isEmpty(id)) {
                    l.onAdLoadFailed(-1, "no fill: placement id is empty");
                    return;
                }
                l.onAdLoadSuccess();
                l.onAdRenderSuccess(render(id, l));
            }
        });
    }

    private View render(String id, final JadListener l) {
        FrameLayout view = new FrameLayout(context);
        TextView ad = new TextView(context);
        ad.setText("JD banner " + id);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0xe1, 0x25, 0x1b));
        ad.setGravity(Gravity.CENTER);
        ad.setMinHeight(150);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onAdClicked();
            }
        });
        view.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onAdDismissed();
            }
        });
        view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        l.onAdExposure();
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
