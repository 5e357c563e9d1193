/*
 * Holds one ad slot's settings, plus per-tag extras that callers can attach. fromJson builds a new
 * slot by merging the slot's JSON entry with the request's host-side config: it copies host values
 * such as codeId, orientation, accepted sizes and session, and reads platform, time-out, SDK ids
 * and rules from the JSON. It then copies several values into alias fields, so code can read
 * whichever name it uses. Most parsing steps have their own try block, so a bad section leaves its
 * fields at defaults instead of failing the slot. The last parsed app and slot ids also go into
 * static fields shared by all instances.
 */
package com.sydavik.uplus;

import android.util.SparseArray;
import android.view.View;

import com.sydavik.uinternal.UNativeManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSlotConfig {
    /**
     * Overwritten by every fromJson call whose slot JSON has an SDK config, so they hold the ids
     * of the most recently parsed such slot.
     */
    public static String defaultAppId;
    public static String defaultSlotId;
    /** The slot being shown and the one before it; cleared before each new fetch. */
    public static AdSlotConfig currentAd;
    public static AdSlotConfig previousAd;
    /** The code the host asked for, and what it set for it. */
    public String codeId;
    public int slotFlag;
    public int orientation;
    public int imgAcceptedWidth;
    public int imgAcceptedHeight;
    public float expressViewAcceptedWidth;
    public float expressViewAcceptedHeight;
    /** The format of the slot (see {@link ConfigKeys#KEY_SLOT_TYPE}). */
    public int slotType;
    /** The ad platform of the slot (see {@link ConfigKeys#KEY_PLATFORM}); adType is the same value. */
    public int platform;
    public int adType;
    /** Load time-out in milliseconds; timeoutMillis is the same value. */
    public int timeout;
    public int timeoutMillis;
    /** The platform's own slot id; placementId, adId and rewardSlotId are the same value. */
    public String placementId;
    public String adId;
    public String rewardSlotId;
    /** The platform app id again, for the reward adapters, and "appId,appKey" as Sigmob takes it. */
    public String rewardAppId;
    public String appKeys;
    /**
     * Null when the SDK config lacks the key, because fromJson passes null as the fallback.
     */
    public String idSource;
    public String extraParam;
    public String sdkUrl;
    public int renderType;
    public int errorCode;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public boolean muted;
    /** Packages whose presence on the device turns the slot off. */
    public List<String> shieldPackages;
    /**
     * -1 when the slot JSON has no cache time.
     */
    public long cacheTime;
    /**
     * Null when the JSON has no track-URL array, when the array is empty, or when any entry fails
     * to read.
     */
    public List<String> trackUrls;
    /**
     * Set by fromJson only when the rules block finishes without throwing. Its button is null when
     * optimizeBtn is absent or lacks position or clickScale.
     */
    public OptimizeButtonHolder optimizeButtonHolder;
    /** The slot config's "forbid", "invoke" and "replace" rules. */
    public List<ForbidRule> forbidRules;
    public List<InvokeRule> invokeRules;
    public List<ReplaceConfig> replaceRules;
    public String remark;
    public String description;
    public List<AdConfig> adItems;
    public String targetUrl;
    public String signature;
    /**
     * The slot JSON as passed to attachMatchedItem, which adds the device id, versions and the
     * matching source config to it in place.
     */
    public JSONObject rawConfig;
    public String slotName;
    public String appKey;
    public String appId;
    public String sdkKey;
    public String slotId;
    public String adTypeName;
    public int sdkType;
    public int refreshInterval;
    public int width;
    public int height;
    public float widthRatio;
    public float heightRatio;
    /**
     * attachMatchedItem uses this to pick which source config to attach.
     */
    public int sourceType;
    public int displayType;
    public int maxRetry;
    public int cacheSize;
    public String startUrl;
    public String endUrl;
    public String extraJson;
    /**
     * Default to 2000 and -1 when the SDK config lacks them, and stay 0 when there is no SDK
     * config at all.
     */
    public long delayMillis;
    public long durationMillis;
    public String sessionId;
    public String accountId;
    /**
     * Read from the slot's extra string only when that string parses as a JSON object; otherwise
     * it stays null.
     */
    public String innerId;
    public String tokenY;
    public String tokenZ;

    public boolean isOn = true;
    /**
     * -1 until updateViewState stores a result from AdUtils.getViewVisibilityState.
     */
    public int viewState = -1;
    public boolean closeable = false;
    /**
     * Per-tag key/value maps, created lazily by getExtraMap.
     */
    public SparseArray<HashMap<String, Object>> extras = new SparseArray<>();
    public boolean flag = false;

    /**
     * Builds a new slot from js (this slot's JSON), config (the request's host-side values, which
     * must be non-null and are only read) and jsonData (the whole reply text, searched later for a
     * matching source config).
     */
    public static AdSlotConfig fromJson(JSONObject js, AdSlotConfig config, String jsonData) {

        AdSlotConfig result = new AdSlotConfig();

        JSONObject extJson;
        JSONArray forbidArray;
        OptimizeButton item;
        OptimizeButton button = null;

        JSONObject forbidItem;
        InvokeRule invokeRule;

        OptimizeButtonHolder holder = null;

        result.sdkType = config.sdkType;
        result.codeId = config.codeId;
        result.orientation = config.orientation;
        // When the JSON lacks the slot type, it falls back to the request's adType. Platform
        // defaults to 0 and the time-out to 5000 ms.
        result.slotType = js.optInt(ConfigKeys.KEY_SLOT_TYPE, config.adType);
        result.platform = js.optInt(ConfigKeys.KEY_PLATFORM);
        result.adType = result.platform;
        result.timeout = js.optInt(ConfigKeys.KEY_TIMEOUT, 5000);
        result.timeoutMillis = result.timeout;
        result.renderType = js.optInt(ConfigKeys.KEY_RENDER_TYPE);
        result.sdkUrl = js.optString(ConfigKeys.KEY_SDK_URL, null);
        result.muted = js.optBoolean(ConfigKeys.KEY_MUTED);
        result.imgAcceptedWidth = config.imgAcceptedWidth;
        result.imgAcceptedHeight = config.imgAcceptedHeight;
        result.expressViewAcceptedWidth = config.expressViewAcceptedWidth;
        result.expressViewAcceptedHeight = config.expressViewAcceptedHeight;

        // A positive interval from the JSON wins; a zero, negative or missing one keeps the
        // request's value. For example, JSON 0 with request 30 gives 30.
        int slotInterval = js.optInt(ConfigKeys.KEY_REFRESH_INTERVAL, 0);
        if (slotInterval > 0) {
            result.refreshInterval = slotInterval;
        } else {
            result.refreshInterval = config.refreshInterval;
        }
        result.sessionId = config.sessionId;
        result.accountId = config.accountId;
        result.slotName = js.optString(ConfigKeys.KEY_SLOT_NAME);
        result.sourceType = js.optInt(ConfigKeys.KEY_SOURCE_TYPE);
        result.adTypeName = js.optString(ConfigKeys.KEY_AD_TYPE_NAME);
        result.cacheSize = js.optInt(ConfigKeys.KEY_CACHE_SIZE);
        result.startUrl = js.optString(ConfigKeys.KEY_START_URL);
        result.endUrl = js.optString(ConfigKeys.KEY_END_URL);
        result.extraJson = js.optString(ConfigKeys.KEY_EXTRA);
        result.maxRetry = js.optInt(ConfigKeys.KEY_MAX_RETRY);
        // When extra is missing or is not a JSON object, the constructor throws and innerId stays
        // null; the empty catch lets parsing continue.
        try {
            extJson = new JSONObject(result.extraJson);
            result.innerId = extJson.optString(ConfigKeys.KEY_INNER_ID);
        } catch (Exception e) {
        }
        JSONObject obj = js.optJSONObject(ConfigKeys.KEY_SDK_CONFIG);
        if (obj != null) {
            result.appKey = obj.optString(ConfigKeys.KEY_APP_KEY);
            result.appId = obj.optString(ConfigKeys.KEY_APP_ID);
            // These static fields are shared, so every slot parsed with an SDK config replaces the
            // previous values.
            defaultAppId = result.appId;
            result.slotId = obj.optString(ConfigKeys.KEY_SLOT_ID);
            defaultSlotId = result.slotId;
            result.sdkKey = obj.optString(ConfigKeys.KEY_SDK_KEY);
            result.width = obj.optInt(ConfigKeys.KEY_WIDTH);
            result.height = obj.optInt(ConfigKeys.KEY_HEIGHT);
            result.displayType = obj.optInt(ConfigKeys.KEY_DISPLAY_TYPE);
            result.delayMillis = obj.optLong(ConfigKeys.KEY_DELAY, 2000L);
            result.durationMillis = obj.optLong(ConfigKeys.KEY_DURATION, -1L);
            result.idSource = obj.optString(ConfigKeys.KEY_ID_SOURCE, null);
        }
        // The aliases are copied after the SDK config block, so without that block they are null.
        // In that case string concatenation makes appKeys "null,null".
        result.placementId = result.adId = result.rewardSlotId = result.slotId;
        result.rewardAppId = result.appId;
        result.appKeys = result.appId + "," + result.appKey;
        // Image size takes the server values before the request's width and height replace width
        // and height below. For example, server 640 and request 720 give imageWidth 640 and width
        // 720.
        result.imageWidth = result.width;
        result.imageHeight = result.height;
        // The cast truncates the request's float accepted size; 360.7f becomes 360.
        result.viewWidth = (int) config.expressViewAcceptedWidth;
        result.viewHeight = (int) config.expressViewAcceptedHeight;
        result.extraParam = result.extraJson;
        // Request dimensions and ratios replace server values only when they are positive, so 0
        // means not set.
        if (config.width > 0) {
            result.width = config.width;
        }

        if (config.height > 0) {
            result.height = config.height;
        }
        if (config.widthRatio > 0) {
            result.widthRatio = config.widthRatio;
        }
        if (config.heightRatio > 0) {
            result.heightRatio = config.heightRatio;
        }

        // A forbid or invoke entry missing a required key is skipped on its own. A throw elsewhere
        // in this block, for example from getJSONObject on a non-object entry, aborts the whole
        // block: the three rule lists stay null and no button holder is made.
        try {
            List<ForbidRule> forbidRules = new ArrayList<>();
            List<InvokeRule> invokeRules = new ArrayList<>();
            List<ReplaceConfig> replaceRules = new ArrayList<>();
            forbidArray = js.optJSONArray("forbid");
            JSONArray replaceArray = js.optJSONArray("replace");
            JSONArray invokeArray = js.optJSONArray("invoke");
            JSONObject optimizeBtn = js.optJSONObject("optimizeBtn");
            int trackSwitch = js.optInt("trackSwitch", 0);
            JSONObject selector = js.optJSONObject("selector");

            List<String> outTitle = null;
            List<String> outDesc = null;
            List<String> outImg = null;
            List<String> outIcon = null;


            String out_industry = null;
            String out_keyWord = null;
            String out_packageName = null;
            ForbidRule forbidRule;
            if (forbidArray != null && forbidArray.length() > 0) {
                for (int i = 0; i < forbidArray.length(); i++) {

                    forbidItem = forbidArray.getJSONObject(i);
                    try {
                        forbidRule = new ForbidRule();
                        forbidRule.target = forbidItem.getInt("target");
                        forbidRule.limit = forbidItem.getString("limit");
                    } catch (Exception e) {
                        forbidRule = null;
                    }
                    if (forbidRule != null) {
                        forbidRules.add(forbidRule);
                    }
                }
            }
            if (invokeArray != null && invokeArray.length() > 0) {
                for (int m = 0; m < invokeArray.length(); m++) {

                    JSONObject invokeItem = invokeArray.getJSONObject(m);
                    try {
                        invokeRule = new InvokeRule();
                        invokeRule.invokeType = invokeItem.getInt("invokeType");
                        invokeRule.className = invokeItem.getString("className");
                        invokeRule.fieldName = invokeItem.getString("fieldName");
                        invokeRule.isSuper = invokeItem.getInt("isSuper");
                    } catch (Exception e) {
                        invokeRule = null;
                    }
                    if (invokeRule != null) {
                        invokeRules.add(invokeRule);
                    }
                }
            }
            if (replaceArray != null && replaceArray.length() > 0) {
                for (int j = 0; j < replaceArray.length(); j++) {

                    // Entries for which ReplaceConfig.parse returns null are dropped.
                    ReplaceConfig replaceRule = ReplaceConfig.parse(replaceArray.getJSONObject(j));
                    if (replaceRule != null) {
                        replaceRules.add(replaceRule);
                    }
                }
            }
            result.forbidRules = forbidRules;
            result.invokeRules = invokeRules;
            result.replaceRules = replaceRules;
            // A button is kept only when both position and clickScale read successfully; otherwise
            // button is null.
            if (optimizeBtn != null) {
                try {
                    item = new OptimizeButton();
                    item.position = optimizeBtn.getInt("position");
                    item.clickScale = optimizeBtn.getDouble("clickScale");
                } catch (Exception e) {
                    item = null;
                }
                button = item;
            }
            if (selector != null) {
                try {
                    outTitle = JsonStringListParser.parse(selector.optJSONArray("title"));

                    outDesc = JsonStringListParser.parse(selector.optJSONArray("desc"));

                    outImg = JsonStringListParser.parse(selector.optJSONArray("img"));
                    outIcon = JsonStringListParser.parse(selector.optJSONArray("icon"));
                    if ((outTitle == null || outTitle.size() <= 0) && (outDesc == null || outDesc.size() <= 0)
                            && (outImg == null || outImg.size() <= 0) && outIcon != null) {
                        outIcon.size();
                    }
                } catch (Exception re) {
                }
            }
            JSONObject shieldInfo = js.optJSONObject("shieldInfo");
            if (shieldInfo != null) {
                try {
                    out_industry = shieldInfo.optString("industry");
                    out_keyWord = shieldInfo.optString("keyWord");
                    out_packageName = shieldInfo.optString("packageName");
                    // The value is one comma-separated string without trimming, so "a.b,c.d" gives
                    // two packages. An empty or missing value leaves shieldPackages null.
                    if (!out_packageName.isEmpty()) {
                        result.shieldPackages = Arrays.asList(out_packageName.split(","));
                    }
                } catch (Exception e) {
                }
            }
            holder = new OptimizeButtonHolder();
            holder.button = button;
            holder.position = 0;
        } catch (Exception e) {

        }
        // holder is non-null only when the rules block finished. Its position was just set to 0,
        // so in that case it is attached.
        if (holder != null) {
            boolean forbidden = false;
            if (holder.position == 0) {
                forbidden = true;
            }
            if (forbidden) {
                result.optimizeButtonHolder = holder;
            }
        }

        JSONObject cfgObj = null;
        try {
            cfgObj = js.optJSONObject(ConfigKeys.KEY_RULE);
            if (cfgObj != null) {
                cfgObj.getInt(ConfigKeys.KEY_RULE_PRIMARY);
                cfgObj.getInt(ConfigKeys.KEY_RULE_SECONDARY);
                cfgObj.getInt(ConfigKeys.KEY_RULE_TERTIARY);
                cfgObj.optInt(ConfigKeys.KEY_RULE_OPTIONAL, 0);
            }
        } catch (Exception e) {
        }


        result.cacheTime = js.optLong(ConfigKeys.KEY_CACHE_TIME, -1L);
        result.targetUrl = js.optString(ConfigKeys.KEY_TARGET_URL);

        List<String> trackUrls = null;
        try {
            JSONArray urlArray = js.optJSONArray(ConfigKeys.KEY_TRACK_URLS);
            if (urlArray != null && urlArray.length() > 0) {
                trackUrls = new ArrayList<>();
                for (int i = 0; i < urlArray.length(); i++) {
                    trackUrls.add(urlArray.getString(i));
                }
            }
        } catch (Exception e) {
            trackUrls = null;
        }
        result.trackUrls = trackUrls;

        List<AdConfig> adItems = null;

        try {
            // The list exists before reading, so a missing key gives an empty list. A failed entry
            // read throws away everything parsed so far and leaves null.
            adItems = new ArrayList<>();
            JSONArray adItemArray = js.optJSONArray(ConfigKeys.KEY_AD_ITEMS);
            if (adItemArray != null && adItemArray.length() > 0) {
                for (int i = 0; i < adItemArray.length(); i++) {
                    AdConfig parsed = AdConfig.parse(adItemArray.getJSONObject(i));
                    if (parsed != null) {
                        adItems.add(parsed);
                    }
                }
            }
        } catch (Exception e) {
            adItems = null;
        }
        result.adItems = adItems;

        try {
            // Runs last, after sourceType is set, because the match depends on it.
            result.attachMatchedItem(js, jsonData);
        } catch (Exception e) {
        }

        return result;
    }


    /**
     * On an exception the earlier value is kept, which starts as -1.
     */
    public void updateViewState(View view) {
        try {
            viewState = AdUtils.getViewVisibilityState(view);
        } catch (Exception e) {
        }
    }

    /**
     * Keeps jo as rawConfig and stamps it with the device id, plugin version and SDK version. It
     * then stores in jo the first entry of jsonData's source-config array whose source type equals
     * this slot's sourceType. With no match nothing is stored, and any failure, including
     * unparseable jsonData or a null jo, is swallowed.
     */
    public void attachMatchedItem(JSONObject jo, String jsonData) {
        rawConfig = jo;
        try {

            if (jo != null) {
                jo.put(ConfigKeys.KEY_DEVICE_ID, SdkConfig.deviceId);
                jo.put(ConfigKeys.KEY_PLUGIN_VERSION, UNativePolicy.getPluginVer());
                jo.put(ConfigKeys.KEY_SDK_VERSION, UNativeManager.getSdkVersion());
            }

            JSONArray jsonArray = new JSONObject(jsonData).optJSONArray(ConfigKeys.KEY_SOURCE_CONFIGS);
            if (jsonArray != null && jsonArray.length() > 0) {
                int matchLimit = sourceType;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject tmp = jsonArray.getJSONObject(i);
                    // put replaces any value jo already had under that key. The return stops at
                    // the first match: sourceType 2 against entries of types 1, 2, 2 stores the
                    // second entry.
                    if (matchLimit == tmp.optInt(ConfigKeys.KEY_CONFIG_SOURCE_TYPE)) {
                        jo.put(ConfigKeys.KEY_SOURCE_CONFIGS, tmp);
                        return;
                    }
                }
            }
        } catch (Throwable t) {

        }
    }


    /**
     * A null key or value is ignored, but getExtraMap has still created the tag's map by then.
     */
    public void putExtra(int tag, String key, Object value) {
        HashMap<String, Object> data = getExtraMap(tag);
        if (key != null && value != null && data != null) {
            data.put(key, value);
        }
    }

    /**
     * Never returns null: it recreates the SparseArray if a caller set the public field to null,
     * and creates the tag's map on first use.
     */
    public HashMap<String, Object> getExtraMap(int tag) {
        if (extras == null) {
            extras = new SparseArray<>();
        }

        HashMap<String, Object> map = extras.get(tag);

        if (map == null) {
            map = new HashMap<>();
            extras.put(tag, map);
        }

        return map;
    }
}
