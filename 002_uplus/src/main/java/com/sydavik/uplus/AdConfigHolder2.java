package com.sydavik.uplus;

import com.sydavik.uinternal.core.UBaseListener;

public interface  AdConfigHolder2 extends UBaseListener {
}
