/*
 * UBaseListener callbacks for show and click events, with onNoticeAdLoad delivering the NoticeAd.
 */
package com.sydavik.uinternal.core.notice;

import com.sydavik.uinternal.core.UBaseListener;

public interface NoticeAdListener extends UBaseListener{
    void onAdShow();

    void onAdClicked();

    void onNoticeAdLoad(NoticeAd ad);
}
