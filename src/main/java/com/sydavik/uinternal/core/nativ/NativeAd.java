package com.sydavik.uinternal.core.nativ;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Materials of a loaded native ad; the caller renders them and registers its views for clicks.
 */
public interface NativeAd {
    /**
     * Only clickableView takes clicks; container holds the caller's rendering.
     */
    void registerViewForInteraction(ViewGroup container, View clickableView);

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getImageUrls();

    String getVideoUrl();

    String getHtmlSnippet();

    int getWidth();

    int getHeight();

    int getCreativeType();

    int getInteractionType();
}
