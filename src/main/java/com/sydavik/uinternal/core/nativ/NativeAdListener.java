package com.sydavik.uinternal.core.nativ;

import com.sydavik.uinternal.core.UBaseListener;

/**
 * Listener for native ads; the plug-in reports its errors through onError.
 */
public interface NativeAdListener extends UBaseListener {
}
