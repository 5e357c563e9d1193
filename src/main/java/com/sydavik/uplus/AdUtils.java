package com.sydavik.uplus;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.sydavik.uinternal.UNativeManager;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Shared helpers of the plug-in: intents, downloads, hashing, AES, caches, landing-page stats, and
 * view, device and request helpers.
 */
public final class AdUtils {
    /** Landing page statistics, reset and filled by {@link LandingPageDelegate}. */
    public static int shownCount;
    public static long firstShownTime;
    public static int pageStartCount;
    public static int navigationCount;
    public static int closeState;
    public static long startTime;
    public static int stopCount;
    public static long stayTime;
    public static int cacheHitCount;

    /** Creatives and their listeners, handed from the loader to the activity that shows them. */
    static final Map<String, AdConfig> CACHED_ITEMS = new ConcurrentHashMap<>();
    /**
     * ConcurrentHashMap rejects null keys and values, hence the null checks in cacheItem and the
     * getters.
     */
    static final Map<String, RewardVideoListener> CACHED_LISTENERS = new ConcurrentHashMap<>();

    public static void cacheItem(String key, AdConfig item, RewardVideoListener listener) {
        if (key == null) return;
        // A null item or listener leaves any earlier entry for the key in place. Nothing here ever
        // removes entries.
        if (item != null) CACHED_ITEMS.put(key, item);
        if (listener != null) CACHED_LISTENERS.put(key, listener);
    }

    public static AdConfig getCachedItem(String key) {
        return key == null ? null : CACHED_ITEMS.get(key);
    }

    public static RewardVideoListener getCachedListener(String key) {
        return key == null ? null : CACHED_LISTENERS.get(key);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The SDK of the host passes onADTick itself from version 2937 on. */
    public static boolean isSdkSupported() {
        try {
            // Catching Throwable also covers linkage errors such as NoSuchMethodError, which are
            // not Exceptions. Any failure reads as unsupported.
            return UNativeManager.getSdkVersion() >= 2937;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean hasFlag(AdSlotConfig config) {
        return config != null && config.flag;
    }

    /** Returns 1 when external storage is mounted and usable, else -1. */
    public static int getStorageState(Context context) {
        try {
            // Both tests are needed, because getExternalFilesDir returns null when the storage
            // cannot be used.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && context.getExternalFilesDir(null) != null) {
                return 1;
            }
        } catch (Exception ignored) {
        }
        return -1;
    }

    public static boolean isProviderEnabled(LocationManager manager, String provider) {
        try {
            return manager != null && manager.isProviderEnabled(provider);
        } catch (Exception e) {
            return false;
        }
    }

    public static String md5(String value) {
        try {
            // A null value throws NullPointerException here, and again from hashCode in the
            // fallback.
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, so the result is always 32
                // characters. For example, byte 0x0a gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // On failure the decimal hashCode stands in, which is much shorter than a 32-character
            // digest.
            return String.valueOf(value.hashCode());
        }
    }

    /** AES/ECB/PKCS5 with a 16-byte key; the result is Base64 without line breaks. */
    public static String encryptAes(String key, String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 bytes must be 16, 24 or 32 long, or init throws and null is
            // returned. ECB maps equal plaintexts to equal ciphertexts.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            // Padding rounds up to the next 16-byte block. For example, 20 plain bytes give 32
            // cipher bytes and 44 Base64 characters.
            return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** Reverses {@link #encryptAes}; null when the text is not such a value. */
    public static String decryptAes(String key, String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            // A wrong key, corrupt padding or bad Base64 throws and ends as null.
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** The error as the listener gets it: [code, message]. */
    public static Object[] buildListenerError(int adType, int errorCode, String message) {
        // adType does not appear in the result.
        return new Object[]{errorCode, message};
    }

    /** The platform types whose flag bits ({@link AdTypeCodes}) are set in flags. */
    public static Set<Integer> getAnnotatedCodes(int flags) {
        Set<Integer> codes = new HashSet<>();
        // getFields returns every public constant. Fields without @AdTypeId are skipped. For
        // example, flags 40 (32 | 8) give {8, 13}.
        for (Field field : AdTypeCodes.class.getFields()) {
            AdTypeId id = field.getAnnotation(AdTypeId.class);
            try {
                if (id != null && (flags & field.getInt(null)) != 0) {
                    codes.add(id.value());
                }
            } catch (IllegalAccessException ignored) {
            }
        }
        return codes;
    }

    /** Runs the request in the background; the handler gets the result on the main thread. */
    public static void executeTask(Object[] args, AdResponseHandler handler, HttpAdRequester requester) {
        // THREAD_POOL_EXECUTOR lets requests run in parallel instead of on AsyncTask's serial
        // default. AsyncTask expects this call on the main thread.
        new AdLoadTask(handler, requester).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
    }

    /**
     * Hooks for a render extension module around a view's render. No extension module ships with
     * this plug-in, so there is nobody to tell.
     */
    public static void dispatchEvents(int event, Object[] args) {
    }

    public static void dispatchAll(Object[] args) {
    }

    /** The landing page statistics as JSON text. */
    public static String toJsonString() {
        try {
            JSONObject json = new JSONObject();
            json.put("start", startTime);
            json.put("firstError", firstShownTime);
            json.put("shown", shownCount);
            json.put("failed", pageStartCount);
            json.put("finished", navigationCount);
            json.put("clicks", stopCount);
            json.put("stay", stayTime);
            json.put("state", closeState);
            json.put("cacheHits", cacheHitCount);
            return json.toString();
        } catch (Exception e) {
            // Callers always get parseable JSON, even when building it fails.
            return "{}";
        }
    }

    public static boolean canResolveUri(Context context, String uri) {
        try {
            if (TextUtils.isEmpty(uri)) return false;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // resolveActivity only looks for a handler and starts nothing. Null means no activity
            // accepts the URI.
            return intent.resolveActivity(context.getPackageManager()) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean openUrl(Context context, String uri) {
        try {
            if (TextUtils.isEmpty(uri)) return false;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // NEW_TASK is needed when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean launchApp(Context context, String packageName) {
        try {
            if (TextUtils.isEmpty(packageName)) return false;
            // This is null when the package is not installed or has no launcher entry.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) return false;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Mini programs open only through the messenger's own SDK, which this plug-in does not carry:
     * the caller falls back to the deep link or the landing page.
     */
    public static boolean launchMiniProgram(Context context, AppTarget target) {
        return false;
    }

    public static void installApk(Context context, Uri uri) {
        try {
            if (uri == null) return;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // The read grant lets the installer open a content URI it does not own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /** Queues the download with the system DownloadManager; -1 when it cannot. */
    public static long enqueueDownload(Context context, String url, String title, String description) {
        try {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(title);
            request.setDescription(description);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,
                    md5(url) + ".apk");
            return manager.enqueue(request);
        } catch (Exception e) {
            return -1L;
        }
    }

    /** The local file of a finished download, or null. */
    public static Uri getDownloadUri(Context context, long downloadId) {
        Cursor cursor = null;
        try {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                String local = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                // Pending, running and failed downloads all give null, as does a missing local
                // URI.
                if (status == DownloadManager.STATUS_SUCCESSFUL && local != null) {
                    return Uri.parse(local);
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    public static String getApkPackageName(Context context, String apkPath) {
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
            return info != null ? info.packageName : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Decoder of the hidden constants; their values are not part of this build (hands back its input). */
    public static String decryptWithKey(String value) {
        return value;
    }

    /** Common start-up: the device ids and the channel that every request carries. */
    public static void initSdk(Context context) {
        // Falls back to the given context when no application context is available.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SdkConfig.setDeviceId(DeviceInfo.getDeviceId(app));
        SdkConfig.resolveChannel(app, null);
        SdkConfig.reportIdentity(app);
    }

    /**
     * The body of a report or request of the given type about a slot: the slot's own config (which
     * carries the device id and the plug-in and SDK versions, see AdSlotConfig.attachMatchedItem),
     * its ids and the extras put for the type.
     */
    public static JSONObject buildRequestJson(Context context, int type, AdSlotConfig slot) throws Exception {
        // Copying through toString keeps the puts below from changing slot.rawConfig. Keys set
        // here override same-named keys of the raw config.
        JSONObject json = slot != null && slot.rawConfig != null
                ? new JSONObject(slot.rawConfig.toString()) : new JSONObject();
        json.put("type", type);
        json.put("appId", AdSdkInitializer.getAppId());
        if (context != null) json.put("package", context.getPackageName());
        json.put("ts", System.currentTimeMillis());
        if (slot != null) {
            json.put("codeId", slot.codeId);
            json.put("slotType", slot.slotType);
            json.put("platform", slot.platform);
            json.put("slotId", slot.slotId);
            json.put("sessionId", slot.sessionId);
            // Extras are picked by request type and are put last, so they override every earlier
            // key. A null value removes its key.
            HashMap<String, Object> extras = slot.extras != null ? slot.extras.get(type) : null;
            if (extras != null) {
                for (Map.Entry<String, Object> e : extras.entrySet()) {
                    json.put(e.getKey(), e.getValue());
                }
            }
        }
        return json;
    }

    /** Encrypts a report body with the transport key. */
    public static String encryptReport(String plain) {
        return AdUtils.encryptAes(AdConfigLoader.getEncryptionKey(), plain);
    }

    public static void removeFromParent(View view) {
        if (view == null) return;
        ViewParent parent = view.getParent();
        // A view whose parent is not a ViewGroup, or that has no parent, is left as it is.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static void removeViewRef(WeakReference<View> ref) {
        if (ref != null) removeFromParent(ref.get());
    }

    /** A Base64 PNG to a bitmap; null when it cannot be decoded. */
    public static Bitmap decodeBitmap(String base64) {
        try {
            // DEFAULT decoding tolerates line breaks. Bad Base64 throws, and bytes BitmapFactory
            // cannot read give null.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    public static Drawable createRoundedDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        // The radius is taken in pixels.
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /** 0 when the view is not on screen, 1 when part of it shows, 2 when all of it shows. */
    public static int getViewVisibilityState(View view) {
        if (view == null || !view.isShown()) return 0;
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) return 0;
        // Long products avoid int overflow. For example, 1080×960 visible of a 1080×1920 view
        // gives 1. A zero-size total never gives 2.
        long visible = (long) rect.width() * rect.height();
        long total = (long) view.getWidth() * view.getHeight();
        return total > 0 && visible >= total ? 2 : 1;
    }

    /** Encrypts data with AES/ECB/PKCS5 and the given key bytes, as saveEncryptedFile expects. */
    public static byte[] aesEncrypt(byte[] data, byte[] key) throws Exception {
        // The key must be 16, 24 or 32 bytes. Unlike encryptAes, failures throw instead of
        // returning null.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    /** The text of the skip button with the seconds left. */
    public static String skipLabel(int seconds) {
        return "跳过 " + seconds;
    }

    public static boolean hasPermission(Context context, String permission) {
        try {
            return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }

    public static ImageView createImageView(Activity activity) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
