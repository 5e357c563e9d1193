package com.sydavik.uplus;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset of the cache's line files. */
public final class Charsets {
    /**
     * ASCII only: characters outside it are written as replacement bytes.
     */
    public static final Charset DEFAULT = StandardCharsets.US_ASCII;
}
