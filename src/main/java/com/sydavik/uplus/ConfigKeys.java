package com.sydavik.uplus;

/** The JSON keys of a slot config from the ad server. */
public interface ConfigKeys {
    /**
     * These values are the JSON field names. Renaming one stops configs that use the old name from
     * being read.
     */
    String KEY_REFRESH_INTERVAL = "refreshInterval";
    String KEY_SLOT_NAME = "slotName";
    String KEY_SOURCE_TYPE = "sourceType";
    String KEY_AD_TYPE_NAME = "adTypeName";
    String KEY_CACHE_SIZE = "cacheSize";
    String KEY_START_URL = "startUrl";
    String KEY_END_URL = "endUrl";
    String KEY_EXTRA = "extra";
    String KEY_MAX_RETRY = "maxRetry";
    String KEY_INNER_ID = "innerId";
    String KEY_SDK_CONFIG = "sdkConfig";
    String KEY_APP_KEY = "appKey";
    String KEY_APP_ID = "appId";
    String KEY_SLOT_ID = "slotId";
    String KEY_SDK_KEY = "sdkKey";
    String KEY_WIDTH = "width";
    String KEY_HEIGHT = "height";
    String KEY_DISPLAY_TYPE = "displayType";
    String KEY_DELAY = "delay";
    String KEY_DURATION = "duration";
    String KEY_RULE = "rule";
    String KEY_RULE_PRIMARY = "primary";
    String KEY_RULE_SECONDARY = "secondary";
    String KEY_RULE_TERTIARY = "tertiary";
    String KEY_RULE_OPTIONAL = "optional";
    String KEY_CACHE_TIME = "cacheTime";
    String KEY_TARGET_URL = "targetUrl";
    String KEY_TRACK_URLS = "trackUrls";
    String KEY_AD_ITEMS = "adItems";
    String KEY_DEVICE_ID = "deviceId";
    String KEY_PLUGIN_VERSION = "pluginVersion";
    String KEY_SDK_VERSION = "sdkVersion";
    String KEY_SOURCE_CONFIGS = "sourceConfigs";
    /**
     * Same value as KEY_SOURCE_TYPE, so both read one field.
     */
    String KEY_CONFIG_SOURCE_TYPE = "sourceType";
    /** The format of the slot: 5 splash, 1 banner, 2 interstitial, 4 reward video, 12 notice; 3 and 6 native express. */
    String KEY_SLOT_TYPE = "slotType";
    /** The ad platform: 1 own ads, 8 Baidu, 12 Sigmob, 13 Qy, 14 JD, 15 Huawei. */
    String KEY_PLATFORM = "platform";
    /** Milliseconds a slot may take to load before the next one is tried. */
    String KEY_TIMEOUT = "timeout";
    String KEY_RENDER_TYPE = "renderType";
    String KEY_SDK_URL = "sdkUrl";
    String KEY_ID_SOURCE = "idSource";
    String KEY_MUTED = "muted";
}
