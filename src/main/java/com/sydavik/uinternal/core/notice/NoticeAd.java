/*
 * Handle for a loaded ad that offers only one operation, destroy.
 */
package com.sydavik.uinternal.core.notice;

public interface NoticeAd {
    void destroy();
}
