package com.sydavik.uplus;

/**
 * Result of a download: 200 when the file's checksum matched, -1 when retries ran out, -2 on an
 * error.
 */
public class DownloadResult {
    /**
     * Defaults to 0, which none of the named results use, until a result is set.
     */
    public int code;
}
