package com.sydavik.uplus;

// Bit flags for ad types; each annotation holds the ad type its flag stands for.
public interface AdTypeCodes {

    @AdTypeId(13)
    public static final int FLAG_QY = 8;

    @AdTypeId(12)
    public static final int FLAG_SIGMOB = 16;

    @AdTypeId(8)
    public static final int FLAG_BAIDU = 32;

    @AdTypeId(14)
    public static final int FLAG_JD = 64;

    @AdTypeId(15)
    public static final int FLAG_HUAWEI = 128;
}
