package com.sydavik.uinternal.core.nativ;

import android.view.View;

/**
 * Native ad rendered from a template; render() builds the view that getNativeExpressView returns.
 */
public interface NativeExpressAd {
    void render();

    /**
     * render() builds this view, so call it first.
     */
    View getNativeExpressView();

    void destroy();
}
