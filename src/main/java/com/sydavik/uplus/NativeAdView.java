package com.sydavik.uplus;

import android.view.View;

public interface NativeAdView extends AdListenerBase {
    public View getView();
}
