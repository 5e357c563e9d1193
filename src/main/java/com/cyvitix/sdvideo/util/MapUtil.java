/*
 * Wraps values for an event payload in a map whose only key is "detail"; the overloads that take a
 * position all funnel into the four-argument form.
 */
package com.cyvitix.sdvideo.util;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class MapUtil {
    public static Map<String, Object> buildDetail(String detail) {
        Map<String, Object> map = new HashMap<>();
        map.put("detail", detail);
        return map;
    }

    /**
     * Produces {detail: {type, duration, video, position}}; type and duration are left out when
     * null, while video and position are put even if null, which HashMap accepts. E.g. (null, 3,
     * v, 1200L) gives {detail: {duration: 1200, video: v, position: 3}}.
     */
    public static Map<String, Object> buildDetail(String type, Integer position, JSONObject video, Long duration) {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> detail = new HashMap<>();
        if (type != null) {
            detail.put("type", type);
        }
        if (duration != null) {
            detail.put("duration", duration);
        }
        detail.put("video", video);
        detail.put("position", position);
        map.put("detail", detail);
        return map;
    }

    public static Map<String, Object> buildDetail(String type, Integer position, JSONObject video) {
        return buildDetail(type, position, video, null);
    }

    public static Map<String, Object> buildDetail(Integer position, JSONObject video) {
        return buildDetail(null, position, video, null);
    }

    /**
     * The primitive long is boxed, so this form always includes duration.
     */
    public static Map<String, Object> buildDetail(Integer position, JSONObject video, long duration) {
        return buildDetail(null, position, video, duration);
    }
}
