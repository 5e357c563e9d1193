package com.sydavik.uplus;

import android.content.Context;
import android.content.SharedPreferences;

/** The plug-in's preferences; the encrypted values use the transport key. */
public final class PreferenceStore {
    public static final String NAME = "uplus_prefs";
    public static final String KEY_GAPS = "request_gaps";
    public static final String KEY_IDENTITY = "identity";
    /** How many request gaps are kept. */
    public static final int MAX_GAPS = 20;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Keeps the latest gaps between reward video requests, comma-separated, newest last. */
    public static void addRequestGap(Context context, String gap) {
        SharedPreferences p = prefs(context);
        String old = p.getString(KEY_GAPS, "");
        // "".split(",") yields one empty item, so an empty store is mapped to no items.
        String[] parts = old.isEmpty() ? new String[0] : old.split(",");
        StringBuilder sb = new StringBuilder();
        // At most MAX_GAPS - 1 old gaps are kept, leaving room for the new one. For example, 25
        // stored gaps start at index 6, keeping 19, plus the new one makes 20.
        for (int i = Math.max(0, parts.length - MAX_GAPS + 1); i < parts.length; i++) {
            sb.append(parts[i]).append(',');
        }
        // A gap that contains a comma counts as several entries on the next call.
        p.edit().putString(KEY_GAPS, sb.append(gap).toString()).apply();
    }

    public static String loadEncrypted(Context context, String key) {
        String value = prefs(context).getString(key, null);
        // A missing key returns null without decrypting.
        return value == null ? null : AdUtils.decryptAes(AdConfigLoader.getEncryptionKey(), value);
    }

    public static void saveEncrypted(Context context, String key, String value) {
        prefs(context).edit().putString(key, AdUtils.encryptAes(AdConfigLoader.getEncryptionKey(), value)).apply();
    }

    /** Keeps the device identity JSON that the last report sent. */
    public static void saveJson(Context context, String json) {
        prefs(context).edit().putString(KEY_IDENTITY, json).apply();
    }
}
