package com.sydavik.uplus;

import com.sydavik.uinternal.core.notice.NoticeAd;
import com.sydavik.uinternal.core.notice.NoticeAdListener;

/**
 * The listener of a scheduled ad, a notice: the plug-in puts a loaded notice on the current
 * activity itself (NoticeAdLoader), so nothing is left to do here.
 */
public class AdShowListener implements NoticeAdListener {

    /**
     * Every callback is empty, so load, show, click and error events of a scheduled notice are
     * dropped here.
     */
    @Override
    public void onNoticeAdLoad(NoticeAd ad) {
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onError(int type, int code, String message) {
    }
}
