package com.sydavik.uplus;

import android.view.View;

public interface NativeAdView extends DestroyableAd {
    public View getView();
}
