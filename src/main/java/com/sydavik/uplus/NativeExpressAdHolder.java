/*
 * Wraps a native express ad as a banner-style ad. loadSplash checks the render type and starts
 * ExpressAdLoader with this holder as the callback. onNativeExpressAdLoad takes the first ad and
 * renders it, and onRenderSuccess reports the holder as loaded. createView then wraps the express
 * view in a FrameLayout. When that container attaches to a window, a five-second skip countdown
 * runs on the close label and finally reports the ad closed.
 */
package com.sydavik.uplus;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sydavik.uinternal.core.UBaseListener;
import com.sydavik.uinternal.core.nativ.NativeExpressAd;

import java.lang.ref.WeakReference;
import java.util.List;

public class NativeExpressAdHolder extends BaseBannerAd implements ExpressAdLoaderListener, AdVisibilityListener, View.OnClickListener, AdAttachListener {
    public NativeExpressAd expressAd;
    public FrameLayout expressContainer;

    public NativeExpressAdHolder(Activity activity, AdSlotConfig config, AdContainer container, AdCallback listener) {
        super(activity, config, container, listener);
    }

    /**
     * This static accessor lets the anonymous attach listener reach getTextView. A null result
     * means no countdown starts.
     */
    public static TextView getCloseTextView(NativeExpressAdHolder holder) {
        return holder.getTextView();
    }

    /**
     * The task posts itself once a second on the main handler. It holds only weak references, so a
     * collected handler or listener ends the loop instead of keeping them alive.
     */
    public static class CountdownTask implements Runnable {
        public WeakReference<Handler> handlerRef;
        public WeakReference<TextView> textViewRef;
        public WeakReference<AdCallback> listenerRef;
        /**
         * This counter is used only after the label view has been collected.
         */
        public int remainingSeconds = 5;

        public CountdownTask(Handler handler, TextView textView, AdCallback listener) {
            super();
            handlerRef = new WeakReference<Handler>(handler);
            textViewRef = new WeakReference<TextView>(textView);
            listenerRef = new WeakReference<AdCallback>(listener);
        }

        @Override
        public void run() {
            try {
                TextView textView = textViewRef.get();
                if (textView != null) {
                    // the tag holds the remaining seconds
                    int tag = (Integer) textView.getTag();
                    // The attach handler sets the tag to 5, and the first run comes one second
                    // later. Runs one to five count the tag down to 0, and the sixth run reports
                    // close, about six seconds after attach.
                    if (tag > 0) {
                        --tag;
                        textView.setText(AdUtils.skipLabel(tag));
                        textView.setTag(tag);
                        Handler handler = handlerRef.get();
                        if (handler != null) {
                            // If the handler has been collected, the countdown stops without
                            // reporting close.
                            handler.postDelayed(this, 1000L);
                        }
                    } else {
                        AdCallback listener = listenerRef.get();
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                    }
                } else {
                    // Once the label view is collected, it falls back to reporting 5000, 4000 down
                    // to 1000 ms through onTick, then 0 and a close.
                    if (remainingSeconds > 0) {
                        AdCallback listener = listenerRef.get();
                        if (listener != null) {
                            listener.onTick(remainingSeconds * 1000);
                            --remainingSeconds;
                            Handler handler = handlerRef.get();
                            if (handler != null) {
                                handler.postDelayed(this, 1000L);
                            }
                        }
                    } else {
                        AdCallback listener = listenerRef.get();
                        if (listener != null) {
                            listener.onTick(0L);
                            listener.onAdClosed();
                        }
                    }
                }
            } catch (Exception ignored) {
            }

        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The wrapped ad is released after the base class cleanup.
        NativeExpressAd nativeExpressAd = this.expressAd;
        if (nativeExpressAd != null) {
            nativeExpressAd.destroy();
        }
    }

    @Override
    public Object getAdObject() {
        return this.expressAd;
    }

    @Override
    public View createView() {
        // The container is built lazily, only once, so the attach listener is added a single time.
        // It needs expressAd to be set, which happens only after a non-empty load.
        if (this.expressContainer == null) {
            View expressView = this.expressAd.getNativeExpressView();
            this.expressContainer = new FrameLayout(this.activity);
            this.expressContainer.addView(expressView);
            this.expressContainer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    try {
                        NativeExpressAdHolder.this.onViewAttached();
                        TextView closeText = getCloseTextView(NativeExpressAdHolder.this);
                        // The null-tag check starts the countdown only on first attach. A later
                        // re-attach keeps the current tag and starts no second task.
                        if (closeText != null && closeText.getTag() == null) {
                            closeText.setText(AdUtils.skipLabel(5));
                            closeText.setTag(5);
                            NativeExpressAdHolder.this.mainHandler.postDelayed(new NativeExpressAdHolder.CountdownTask(NativeExpressAdHolder.this.mainHandler, closeText, NativeExpressAdHolder.this.listener), 1000L);
                        }
                    } catch (Exception ignored) {
                    }

                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                }
            });
        }

        return this.expressContainer;
    }

    @Override
    public void onAdClicked(NativeExpressAd ad, View view) {
        AdCallback listener = this.listener;
        if (listener != null) {
            listener.onAdClicked();
        }

    }

    /**
     * This does nothing. Close is reported only from onClick or the countdown.
     */
    public void onAdClosed(NativeExpressAd ad) {

    }

    @Override
    public void onAdShow(NativeExpressAd ad) {
        AdCallback listener = this.listener;
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /**
     * A click on any view that has this holder as its click listener reports the ad closed.
     */
    @Override
    public void onClick(View v) {
        AdCallback listener = this.listener;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onError(int code, int source, String message) {
        UBaseListener listener = this.listener;
        if (listener != null) {
            listener.onError(code, source, message);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<NativeExpressAd> ads) {
        if (ads != null && !ads.isEmpty()) {
            // Only the first ad is used. The render result arrives later in onRenderSuccess or
            // onRenderFail.
            this.expressAd = ads.get(0);
            this.expressAd.render();
        } else {
            UBaseListener listener = this.listener;
            if (listener != null) {
                listener.onError(this.config.errorCode, -1005004003, "ads is empty");
            }
        }
    }

    @Override
    public void onRenderFail(NativeExpressAd ad) {
        UBaseListener listener = this.listener;
        if (listener != null) {
            listener.onError(this.config.adType, -1005004004, "render fail");
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressAd ad) {
        AdCallback listener = this.listener;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public void loadSplash() {
        int renderType = config.renderType;
        // Render type 2 is the only path that loads. Type 1 and any other value report errors with
        // distinct sub-codes.
        if (renderType == 2) {
            new ExpressAdLoader(this.activity, config, this).load();
        } else if (renderType == 1) {
            // NOT SUPPORTED
            UBaseListener listener = this.listener;
            if (listener != null) {
                listener.onError(config.errorCode, -1005004001, "not support sdk type");
            }
        } else {
            UBaseListener listener = this.listener;
            if (listener != null) {
                listener.onError(config.errorCode, -1005004002, "not support render type");
            }
        }
    }
}
