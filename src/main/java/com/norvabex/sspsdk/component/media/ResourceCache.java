package com.norvabex.sspsdk.component.media;

import com.norvabex.sspsdk.util.ContextHolder;

import java.io.File;

/**
 * Where an ad's creative is cached on disk: one file per URL in the app's cache directory.
 */
public final class ResourceCache {
    private static final ResourceCache instance = new ResourceCache();

    private ResourceCache() {
    }

    public static ResourceCache getInstance() {
        return instance;
    }

    /** The cache file's path, whether or not it exists; null without a URL. */
    public String getCachePath(String url, String type) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        File dir = new File(ContextHolder.getAppContext().getCacheDir(), "qy_creatives");
        return new File(dir, Integer.toHexString(url.hashCode()) + "." + type).getAbsolutePath();
    }
}
