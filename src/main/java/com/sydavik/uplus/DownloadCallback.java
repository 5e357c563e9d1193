package com.sydavik.uplus;

import android.net.Uri;

/**
 * 下载回调
 */
public interface DownloadCallback {

    /**
     * 开始下载
     * @param packageName 应用包名
     */
    void onDownloadStarted(String packageName);

    /**
     * 下载完成
     * @param packageName 应用包名
     * @param file 文件
     */
    void onDownloaded(String packageName, Uri file);

    /**
     * 应用已安装
     * @param packageName 应用包名
     */
    void onInstalled(String packageName);
}
