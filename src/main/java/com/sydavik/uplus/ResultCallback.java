package com.sydavik.uplus;

import android.net.Uri;

/**
 * 结果回调
 */
public interface ResultCallback {

    /**
     * 成功回调
     * @param result 结果
     */
    void onSuccess(String result);

    /**
     * 带Uri的成功回调
     * @param result 结果
     * @param file 文件
     */
    void onSuccessWithUri(String result, Uri file);

    /**
     * 失败回调
     * @param result 结果
     */
    void onFailure(String result);
}
