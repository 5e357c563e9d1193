/*
 * Holds display switches and layout numbers as static fields, so one set of values is shared by
 * the whole process. The true flags and the numbers 36, 40, 250, 250 and 4 apply until reset is
 * called with a JSON object. Reset reads each field through getByKey or getIntByKey, which supply
 * the same defaults when a key is missing.
 */
package com.cyvitix.sdvideo.entity;

import com.alibaba.fastjson.JSONObject;

public class Option {
    public static boolean avatar = true;
    public static boolean focus = true;
    public static boolean like = true;
    public static boolean likeNum = true;
    public static boolean comment = true;
    public static boolean commentNum = true;
    public static boolean share = true;
    public static boolean shareNum = true;
    public static boolean music = true;
    public static boolean nickname = true;
    public static boolean desc = true;
    public static boolean musicName = true;
    public static int left = 36;
    public static int right = 40;
    public static int leftBottom = 250;
    public static int rightBottom = 250;
    public static int limit = 4;

    /**
     * A null object changes nothing. Otherwise every field is reassigned, so a key absent from o
     * puts that field back to its default rather than keeping an earlier value.
     */
    public static void reset(JSONObject o) {
        if (o != null) {
            avatar = getByKey(o, "avatar");
            focus = getByKey(o, "focus");
            like = getByKey(o, "like");
            likeNum = getByKey(o, "likeNum");
            comment = getByKey(o, "comment");
            commentNum = getByKey(o, "commentNum");
            share = getByKey(o, "share");
            shareNum = getByKey(o, "shareNum");
            music = getByKey(o, "music");
            nickname = getByKey(o, "nickname");
            desc = getByKey(o, "desc");
            musicName = getByKey(o, "musicName");
            left = getIntByKey(o, "left", 36);
            right = getIntByKey(o, "right", 40);
            leftBottom = getIntByKey(o, "leftBottom", 250);
            rightBottom = getIntByKey(o, "rightBottom", 250);
            limit = getIntByKey(o, "limit", 4);
        }
    }

    /**
     * A missing or null key yields true, so a switch stays on unless the JSON sets it to false.
     */
    public static boolean getByKey(JSONObject o, String key) {
        Boolean res = o.getBoolean(key);
        if (res == null) {
            return true;
        }
        return res;
    }

    /**
     * The defaults passed in from reset match the field initializers, so a missing number restores
     * the starting value, for example 4 for limit.
     */
    public static int getIntByKey(JSONObject o, String key, int defaultValue) {
        Integer res = o.getInteger(key);
        if (res != null) {
            return res;
        }
        return defaultValue;
    }
}
