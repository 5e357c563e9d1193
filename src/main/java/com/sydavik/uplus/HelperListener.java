package com.sydavik.uplus;

/** Receiver of an AdEventRelay's events (BannerAdHelper.Listener). */
public interface HelperListener {
}
