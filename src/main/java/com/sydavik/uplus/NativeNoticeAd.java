package com.sydavik.uplus;

import com.sydavik.uinternal.core.notice.NoticeAd;

/**
 * A notice ad rendered from a native ad; getAdData gives what AdManager shows on screen.
 */
public interface NativeNoticeAd extends NoticeAd {
    /**
     * NoticeAdLoader hands this result to AdManager.addAdView after rendering succeeds.
     */
    FloatingAd getAdData();
}
