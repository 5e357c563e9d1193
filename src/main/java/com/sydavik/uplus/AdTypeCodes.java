package com.sydavik.uplus;

// Bit flags for ad types; each annotation holds the ad type its flag stands for.
public interface AdTypeCodes {

    @AdTypeId(13)
    public static final int FLAG_AD_TYPE_13 = 8;

    @AdTypeId(12)
    public static final int FLAG_AD_TYPE_12 = 16;

    @AdTypeId(8)
    public static final int FLAG_AD_TYPE_8 = 32;

    @AdTypeId(14)
    public static final int FLAG_AD_TYPE_14 = 64;

    @AdTypeId(15)
    public static final int FLAG_AD_TYPE_15 = 128;
}
