package com.sydavik.uplus;

import com.sydavik.uinternal.core.nativ.NativeAd;

/**
 * 包装{@link com.sydavik.uinternal.core.nativ.NativeAd}的广告
 *
 */
public interface ExtendedNativeAd extends NativeAd {}
