package com.sydavik.uplus;

import org.json.JSONObject;

/** One entry of a slot config's "replace" list. */
public class ReplaceConfig {

    /** Null for a null entry. */
    public static ReplaceConfig parse(JSONObject json) {
        // Any non-null object gives a ReplaceConfig with no fields set.
        return json == null ? null : new ReplaceConfig();
    }
}
