package com.norvabex.sspsdk.ssp.server;

/**
 * Status code, progress value and extra data of an app download.
 */
public final class ServerResult {

    /**
     * Defaults of code 5 and value 100 apply to the package-name constructor, used for a finished
     * download.
     */
    private int code = 5;
    private float value = 100;
    private String data;

    /**
     * Only data is set here; code and value keep their defaults.
     */
    public ServerResult(String packageName) {
        this.data = packageName;
    }

    public ServerResult(int code, float value) {
        this.code = code;
        this.value = value;
    }

    public final int getCode() {
        return code;
    }

    public final float getValue() {
        return value;
    }

    public final String getData() {
        return data;
    }

    /**
     * Set data.
     *
     * @param data data
     */
    public final ServerResult setData(String data) {
        this.data = data;
        return this;
    }
}
