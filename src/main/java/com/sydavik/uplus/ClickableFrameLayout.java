/*
 * FrameLayout whose performClickCompat lets outer code fire a click through performClick and get
 * its result.
 */
package com.sydavik.uplus;

import android.content.Context;
import android.widget.FrameLayout;

/**
 *
 * 在FrameLayout基础上多了performClickCompat接口，外层可通过该接口触发一次点击
 */
public class ClickableFrameLayout extends FrameLayout {

    public ClickableFrameLayout(Context context) {
        super(context);
    }

    public boolean performClickCompat(){
        return super.performClick();
    }
}
