package com.sydavik.uplus;

public interface ResultProcessor {
    AdResponse requestAd(String adId, String params);
}
