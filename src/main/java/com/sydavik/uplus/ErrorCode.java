package com.sydavik.uplus;

/**
 * Error codes and messages that adapters report when a platform gives no usable code of its own.
 */
public enum ErrorCode {
    /**
     * The Huawei adapters pass on only this message, paired with the platform's own error code.
     */
    SDK_NO_AD_MATCH(-2000001, "no ad match"),
    // -1 is classed as a time-out by DeviceInfo.errorCodeToStatus.
    SDK_REQUEST_TIME_OUT(-1, "time out"),
    REWARD_VIDEO_PRE_ERROR(-1004002001, "preload fail");

    public final int code;
    public final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
