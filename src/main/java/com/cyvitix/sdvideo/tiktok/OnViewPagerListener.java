/*
 * Callbacks a paged view reports: setup done, a page released, a page selected.
 */
package com.cyvitix.sdvideo.tiktok;

public interface OnViewPagerListener {
    //初始化完成
    void onInitComplete();

    //释放布局
    void onPageRelease(boolean isNext, int position);

    //选中布局
    void onPageSelected(int position, boolean isBottom);
}
