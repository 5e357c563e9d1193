package com.sydavik.uplus;

import android.content.Context;
import android.widget.RelativeLayout;

/** 落地页根布局 */
public class RootLayout extends RelativeLayout {
    /**
     * Without a (Context, AttributeSet) constructor, this layout is built in code and cannot be
     * inflated from XML.
     */
    public RootLayout(Context context) {
        super(context);
    }
}
