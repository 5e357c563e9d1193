package com.sydavik.uplus;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** View, device and request helpers of the plug-in. */
public final class AdUtils2 {
    /** Decoder of the hidden constants; their values are not part of this build (hands back its input). */
    public static String decryptWithKey(String value) {
        return value;
    }

    /** Common start-up: the device ids and the channel that every request carries. */
    public static void initSdk(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SdkConfig.setDeviceId(DeviceInfo2.getDeviceId(app));
        SdkConfig.resolveChannel(app, null);
        SdkConfig.reportIdentity(app);
    }

    /**
     * The body of a report or request of the given type about a slot: the slot's own config (which
     * carries the device id and the plug-in and SDK versions, see AdSlotConfig.attachMatchedItem),
     * its ids and the extras put for the type.
     */
    public static JSONObject buildRequestJson(Context context, int type, AdSlotConfig slot) throws Exception {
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
    public static String encryptWithPrefix(String plain) {
        return AdUtils.encryptAes(AdConfigLoader.getEncryptionKey(), plain);
    }

    public static void removeFromParent(View view) {
        if (view == null) return;
        ViewParent parent = view.getParent();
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
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    public static Drawable createRoundedDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /** 0 when the view is not on screen, 1 when part of it shows, 2 when all of it shows. */
    public static int getViewVisibilityState(View view) {
        if (view == null || !view.isShown()) return 0;
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) return 0;
        long visible = (long) rect.width() * rect.height();
        long total = (long) view.getWidth() * view.getHeight();
        return total > 0 && visible >= total ? 2 : 1;
    }

    /** Encrypts data with AES/ECB/PKCS5 and the given key bytes, as saveEncryptedFile expects. */
    public static byte[] aesEncrypt(byte[] data, byte[] key) throws Exception {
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
