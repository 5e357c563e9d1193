package com.sydavik.weex.ads;

public final class R {
private R() {}
}
