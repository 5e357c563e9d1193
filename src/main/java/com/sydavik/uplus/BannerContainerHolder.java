package com.sydavik.uplus;

/** Holds the banner container for the ads of one request. */
public interface BannerContainerHolder {
}
