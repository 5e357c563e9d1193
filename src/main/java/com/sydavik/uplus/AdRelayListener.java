package com.sydavik.uplus;

/** Receiver of an AdEventRelay's events (OwnBannerAdapter.Listener). */
public interface AdRelayListener {
}
