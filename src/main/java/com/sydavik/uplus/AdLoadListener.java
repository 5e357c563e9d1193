package com.sydavik.uplus;

import com.sydavik.uinternal.core.UBaseListener;

/**
 * 广告事件回调
 */
public interface AdLoadListener extends UBaseListener {
}
