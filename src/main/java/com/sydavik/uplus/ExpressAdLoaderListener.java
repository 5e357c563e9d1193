package com.sydavik.uplus;

import com.sydavik.uinternal.core.nativ.NativeExpressAdListener;

/**
 * An adapter that renders the ad server's own ads as native express ads through ExpressAdLoader.
 */
public interface ExpressAdLoaderListener extends NativeExpressAdListener {
}
