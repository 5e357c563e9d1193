package com.sydavik.uplus;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;

/** The device as the ad server sees it, and the lookups it is built from. */
public class DeviceInfo implements ConstantStrings {
    public final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * org.json drops a key whose value is null, so ids that cannot be read are left out, not sent
     * as null.
     */
    public JSONObject toJson() throws Exception {
        JSONObject json = new JSONObject();
        json.put(ConfigKeys.KEY_DEVICE_ID, SdkConfig.deviceId);
        json.put("androidId", getAndroidId(context));
        json.put("oaid", SdkConfig.oaidValue);
        json.put("brand", Build.BRAND);
        json.put("model", Build.MODEL);
        json.put("osVersion", Build.VERSION.RELEASE);
        json.put("sdkInt", Build.VERSION.SDK_INT);
        json.put("screenWidth", getScreenWidth(context));
        json.put("screenHeight", getScreenHeight(context));
        json.put("orientation", getOrientation(context));
        json.put("network", getNetworkType(context));
        json.put("operator", getOperatorType(context));
        json.put("package", context.getPackageName());
        return json;
    }

    /**
     * Null without READ_PHONE_STATE. An exception from the telephony call, e.g. when the platform
     * refuses the read, also gives null.
     */
    public static String getDeviceId(Context context) {

        String id = null;
        int permit = context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE");
        try {
            if (permit == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telManager = (TelephonyManager) context.getSystemService(telephonyService);
                if (telManager != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        id = telManager.getImei();
                    } else {
                        id = telManager.getDeviceId();
                    }
                }
            }
        } catch (Exception e) {

        }
        return id;
    }

    /**
     * Comma-separated, without a trailing comma. Before Lollipop it is CPU_ABI, a comma and
     * CPU_ABI2, which may be empty.
     */
    public static String getCpuAbis() {
        StringBuilder str = new StringBuilder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int len = Build.SUPPORTED_ABIS.length;
            for (int i = 0; i < len; i++) {
                if (i > 0) {
                    str.append(",");
                }
                str.append(Build.SUPPORTED_ABIS[i]);
            }
        } else {
            str.append(Build.CPU_ABI);
            str.append(",").append(Build.CPU_ABI2);
        }
        return str.toString();
    }

    /**
     * Interface named by macInterfaceName. The fallback is returned as is, not upper-cased.
     */
    public static String getMacAddress() {
        String macAddress = null;
        try {
            NetworkInterface net = NetworkInterface.getByName(macInterfaceName);
            if (net != null) {
                byte[] mac = net.getHardwareAddress();
                if (mac != null && mac.length > 0) {
                    StringBuilder buf = new StringBuilder();
                    for (int i = 0; i < mac.length; i++) {
                        if (i != 0) {
                            buf.append(':');
                        }
                        String s = Integer.toHexString(mac[i] & 0xFF);
                        // 0 + s joins strings, padding a one-digit byte: bytes 0x0A, 0xFF give
                        // "0a:ff", then "0A:FF".
                        buf.append(s.length() == 1 ? 0 + s : s);
                    }
                    macAddress = buf.toString();
                }
            }
        } catch (Exception e) {
        }
        if (macAddress == null) {
            return defaultMacAddress;
        }
        return macAddress.toUpperCase();
    }

    /**
     * 获取手机IP地址
     * @return ip
     */
    public static String getIpAddress(Context context) {
        // Without ACCESS_WIFI_STATE, or with no Wi-Fi address, this falls back to getLocalIp.
        String ip = null;
        try {
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {

                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                int ipAddr = wifiManager != null && wifiManager.isWifiEnabled() ? wifiManager.getConnectionInfo().getIpAddress() : 0;
                if (ipAddr != 0) {
                    // The int holds the first octet in its low byte: 0x0100A8C0 gives 192.168.0.1.
                    ip = (ipAddr & 0xFF) + "."
                            + ((ipAddr >> 8) & 0xFF) + "."
                            + ((ipAddr >> 16) & 0xFF) + "."
                            + (ipAddr >> 24 & 0xFF);
                }
                else {
                    ip = getLocalIp();
                }
            }
            else {
                ip = getLocalIp();
            }
        } catch (Exception e) {

        }
        return ip;
    }

    /**
     * Returns the first address that is neither loopback nor link-local. It may be IPv6 or on a
     * mobile interface, in the system's interface order. Null if there is none.
     */
    public static String getLocalIp() {
        String ipaddress = null;
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            // 遍历所用的网络接口
            outerloop: while (en.hasMoreElements()) {
                // 得到每一个网络接口绑定的所有ip
                Enumeration<InetAddress> inet = (en.nextElement()).getInetAddresses();
                // 遍历每一个接口绑定的所有ip
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    if (!ip.isLoopbackAddress() && !ip.isLinkLocalAddress()) {
                        ipaddress = ip.getHostAddress();
                        break outerloop;
                    }
                }
            }
        } catch (Exception e) {

        }
        return ipaddress;
    }

    /**
     * 获取运营商，无运营商名称
     * @return 移动（46000，46002）: 3，联通（46001）: 1，电信（46003）: 2，其他: 0
     */
    public static int getOperatorType(Context context) {

        // Read from the IMSI prefix, so it needs READ_PHONE_STATE. An unreadable IMSI gives 0.
        String currentOperatorCode = getImsi(context);
        int curOperator = 0;

        if (null != currentOperatorCode) {
            if (currentOperatorCode.startsWith("46000") || currentOperatorCode.startsWith("46002")) {
                curOperator = 3;
            } else if (currentOperatorCode.startsWith("46001")) {
                curOperator = 1;
            } else if (currentOperatorCode.startsWith("46003")) {
                curOperator = 2;
            }
        }

        return curOperator;
    }
    /**
     * 获取运营商，无运营商名称
     * @return 移动（46000，46002）联通（46001）电信（46003）
     */
    public static String getOperatorCode(Context context) {
        // Any prefix other than these four gives null.
        String currentOperatorCode = getImsi(context);

        if (null != currentOperatorCode) {
            if (currentOperatorCode.startsWith("46000")) {
                return  "46000";
            } else if (currentOperatorCode.startsWith("46002")) {
                return  "46002";
            } else if (currentOperatorCode.startsWith("46001")) {
                return  "46001";
            } else if (currentOperatorCode.startsWith("46003")) {
                return  "46003";
            }
        }

        return  null;
    }

    /**
     * 获取屏幕方向
     * @return 0: 未知，1: 竖屏，2: 横屏
     */
    public static int getOrientation(Context context) {
        // Any other orientation, or a failure, gives 0.
        try {
            final int deviceType = context.getResources().getConfiguration().orientation;
            if (deviceType == Configuration.ORIENTATION_LANDSCAPE) {
                return 2;
            }
            else if (deviceType == Configuration.ORIENTATION_PORTRAIT) {
                return 1;
            }
        } catch (Exception e){
        }
        return 0;
    }

    /**
     * 获取android id
     * @return android id
     */
    public static String getAndroidId(Context context) {
        // Null on failure.
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        catch (Exception e) {

        }
        return androidId;
    }

    /**
     * 获取imei
     * @return imei
     */

    public static String getImei(Context context) {

        // With the permission, an empty id is replaced by buildDeviceId's value. Without it the
        // result is null.
        String did = null;
        try {


            if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String id = tm.getDeviceId();
                did = buildDeviceId(id);
            }


        }
        catch (Exception e) {

        }

        return did;
    }

    /**
     * 获取uuid
     * @return uuid
     */
    public static String getUuid(Context context) {
        // Stored in the preferences file "<package>_shared" under "uuid". The first call derives a
        // name-based UUID from the android id, else the IMEI, else a random one.
        SharedPreferences pre = context.getSharedPreferences(context.getPackageName() + "_shared", Context.MODE_PRIVATE);

        String uuid = null;
        if (pre.contains("uuid")) {
            uuid = pre.getString("uuid", null);
            if (!TextUtils.isEmpty(uuid)) {
                return  uuid;
            }
        }


        UUID u;
        String id = getAndroidId(context);
        // This one fixed android id value is handled like a missing id.
        if (id != null && !"9774d56d682e549c".equals(id)) {
            u = UUID.nameUUIDFromBytes(id.getBytes());
        }
        else {
            String imei = getImei(context);
            if (imei != null) {
                u = UUID.nameUUIDFromBytes(imei.getBytes());
            }
            else {
                u = UUID.randomUUID();
            }
        }
        uuid = u.toString();

        pre.edit().putString("uuid", uuid).apply();

        return uuid;
    }

    public static String getSimSerial(Context context) {
        String icc = null;
        try {
            if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                icc = tm.getSimSerialNumber();
            }
        }
        catch (Exception e) {

        }
        return icc;
    }

    /**
     * 获取国际移动用户识别码 (IMSI)
     * @return imsi
     */
    public static String getImsi(Context context) {
        String subscriber = null;
        try {
            if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                subscriber = tm.getSubscriberId();
            }
        }
        catch (Exception e) {

        }
        return subscriber;
    }



    /**
     * A non-empty id is returned unchanged. An empty one becomes "35" and 13 digits, each the last
     * digit of a Build field's length, so 15 digits in all. A field of 7 characters gives 7. A
     * null field gives null.
     */
    public static String buildDeviceId(String did) {

        try {
            if (TextUtils.isEmpty(did)) {
                int mod = Build.BOARD.length() % 10;
                StringBuilder builder = new StringBuilder("35");
                builder.append(mod);
                builder.append(Build.BRAND.length() % 10);
                builder.append(Build.CPU_ABI.length() % 10);
                builder.append(Build.DEVICE.length() % 10);
                builder.append(Build.DISPLAY.length() % 10);
                builder.append(Build.HOST.length() % 10);
                builder.append(Build.ID.length() % 10);
                builder.append(Build.MANUFACTURER.length() % 10);
                builder.append(Build.MODEL.length() % 10);
                builder.append(Build.PRODUCT.length() % 10);
                builder.append(Build.TAGS.length() % 10);
                builder.append(Build.TYPE.length() % 10);
                builder.append(Build.USER.length() % 10);
                did = builder.toString();
            }
        }
        catch (Exception e) {
            did = null;
        }

        return did;
    }

    /**
     * 获取当前手机屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        // App display size in pixels. It can be smaller than the real size used by
        // getScreenInches.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 获取当前手机屏幕高度
     */
    public static int getScreenHeight(Context context) {

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }


    /**
     * 125 when the setting is missing or cannot be read.
     */
    public static int getScreenBrightness(Context context) {
        int screenBrightness = 125;
        try {
            screenBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
        }
        catch (Exception e) {

        }
        return screenBrightness;

    }

    /**
     * 10 dp at density 2.75 gives 27.5.
     */
    public static float dpToPxFloat(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale;
    }

    /**
     * 获取屏幕尺寸（英寸）
     */
    public static String getScreenInches(Context context) {
        // Diagonal in inches: 1080x1920 px at 400 dpi gives 2.7 and 4.8, so sqrt(7.29 + 23.04),
        // "5.51". The format follows the default locale, so the decimal mark can be a comma.
        double wi;
        double hi;
        float xdpi;
        float ydpi;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm == null) {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                wi = dm.widthPixels;
                hi = dm.heightPixels;
                xdpi = dm.xdpi;
                ydpi = dm.ydpi;
            } else {
                Display display = wm.getDefaultDisplay();
                DisplayMetrics dm = new DisplayMetrics();
                display.getMetrics(dm);
                xdpi  = dm.xdpi;
                ydpi  = dm.ydpi;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Point realSize = new Point();
                    display.getRealSize(realSize);
                    wi = realSize.x;
                    hi = realSize.y;
                }
                else {
                    try {
                        Method mGetRawW = Display.class.getMethod("getRawWidth");
                        Method mGetRawH = Display.class.getMethod("getRawHeight");
                        wi = (Integer) mGetRawW.invoke(display);
                        hi = (Integer) mGetRawH.invoke(display);
                    } catch (Exception e) {
                        // 反射失败时退回到 DisplayMetrics 的尺寸
                        wi = dm.widthPixels;
                        hi = dm.heightPixels;
                    }
                }
            }
        }
        catch (Exception e) {
            return null;
        }
        try {
            // A zero dpi gives Infinity, not an exception, which is formatted as "Infinity".
            wi = wi / xdpi;
            hi = hi / ydpi;

            double x = Math.pow(wi,2);
            double y = Math.pow(hi,2);
            double screenInches = Math.sqrt(x + y);
            // 屏幕尺寸
            return String.format("%.2f", screenInches);
        }
        catch (Exception e) {

        }
        return null;
    }

    /**
     * True for the large and xlarge size classes.
     */
    public static boolean isLargeScreen(Context context) {
        int klass =  context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (klass >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return true;
        }
        return false;
    }

    public static boolean isProxyEnabled(Context context) {
        int version = Build.VERSION.SDK_INT;
        String host;
        int port;
        if(version >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            host = System.getProperty("http.proxyHost");
            String portString = System.getProperty("http.proxyPort");
            // A non-numeric proxy port throws NumberFormatException to the caller.
            port = Integer.parseInt(portString != null ? portString : "-1");
        }
        else{
            host = Proxy.getHost(context);
            port = Proxy.getPort(context);
        }
        return !TextUtils.isEmpty(host) && port != -1;
    }

    /**
     * 获取cpu架构指令
     * Build.VERSION.SDK_INT >= 21
     * Android 5.0及以上
     */
    public static String getCpuAbi() {

        // Unlike getCpuAbis, each ABI is followed by a comma, the last one too.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            StringBuilder abiInfo = new StringBuilder();
            String[] string = Build.SUPPORTED_ABIS;

            if (string != null && string.length > 0) {
                for (String s : string) {
                    abiInfo.append(s);
                    abiInfo.append(",");
                }
                return abiInfo.toString();
            }
        }
        return Build.CPU_ABI;
    }

    /**
     * 网络类型
     * @return 0:unknown,1:unknown mobile,2:2g,3:3g,4:4g,100:wifi
     */
    public static int getNetworkType(Context context) {
        // Returns 0 unless ACCESS_WIFI_STATE is granted and a network is connected. Connected
        // types other than Wi-Fi and mobile also give 0.
        int netType = 0;
        try {
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {

                ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {

                    //网络类型
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        netType = 100;
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        switch (networkInfo.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                netType = 2;
                                break;
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                netType = 3;
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                netType = 4;
                                break;
                            // Subtypes not listed above, newer ones included, give 1.
                            default:
                                netType = 1;
                                break;
                        }
                    }
                }
            }
        }
        catch (Exception e) {

        }
        return netType;
    }
    /**
     * Read through the hidden SystemProperties class. Gives "no message" when the property is
     * unset and null when reflection fails.
     */
    public static String getBasebandVersion() {
        String version = null;//固件版本
        try {
            @SuppressLint("PrivateApi") Class<?> cl = Class.forName("android.os.SystemProperties");
            @SuppressLint("DiscouragedPrivateApi") Method m = cl.getMethod("get", String.class, String.class);
            version = (String) (m.invoke(null, "gsm.version.baseband", "no message"));
        } catch (Exception e) {

        }
        return version;
    }

    public static String getUserAgent(Context context) {
        String ua = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ua = WebSettings.getDefaultUserAgent(context);
        }
        else {
            ua = System.getProperty("http_agent");
        }
        return ua;
    }

    /**
     * Truncates: 10 dp at density 2.75 gives 27.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static String getMacAddress(Context context) {

        String strMacAddr = null;
        try {
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
                NetworkInterface interfaces = NetworkInterface.getByName("wlan0");
                if (interfaces != null) {
                    byte[] buf = interfaces.getHardwareAddress();
                    if (buf != null && buf.length > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (int idx = 0; idx < buf.length; idx++) {
                            if (idx != 0)
                                builder.append(':');
                            String s = Integer.toHexString(buf[idx] & 0xFF);//取低八位数字转字符
                            builder.append(s.length() == 1 ? 0 + s : s);
                        }
                        strMacAddr = builder.toString();
                    }
                }
            }
        } catch (Exception eume) {
        }

        // Falls back to a fixed all-zero-style address when the permission is missing or no
        // address is read.
        return strMacAddr == null ? "02:00:00:00:00:00" : strMacAddr.toUpperCase();
    }

    /**
     * Null without READ_PHONE_STATE or while Wi-Fi is off.
     */
    public static String getWifiBssid(Context context){
        String bssid = null;
        try {
            if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                WifiManager wifiMrg = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifiMrg != null && wifiMrg.isWifiEnabled()) {
                    WifiInfo wifiInfo = wifiMrg.getConnectionInfo();
                    bssid = wifiInfo.getBSSID();
                }
            }

        }
        catch (Exception e) {

        }
        return bssid;
    }

    /**
     * A null receiver only reads the last sticky battery broadcast and registers nothing. The
     * level is on the scale in EXTRA_SCALE. It is 0 when there is no broadcast.
     */
    public static int getBatteryLevel(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryStatus != null) {
            return batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        } else {
            return 0;
        }
    }

    /**
     * 错误码归类为 OTHER、TIMEOUT 或 FAIL
     */
    public static String errorCodeToStatus(int code) {
        // Any code not listed is FAIL.
        String errorType;
        switch (code) {
            case -1005005002:
            case -1005005001:
            case -1005004004:
            case -1005004003:
            case -1005004002:
            case -1005004001:
            case -1005003001:
            case -1004001004:
            case -1004001003:
            case -1004001002:
            case -1004001001:
            case -1003010001:
            case -1003008002:
            case -1003008001:
            case -1003007002:
            case -1003007001:
            case -1003006001:
            case -1003005001:
            case -1003004001:
            case -1003003001:
            case -1003002001:
            case -1003001001:
            case -1002005001:
            case -1002004004:
            case -1002004003:
            case -1002004002:
            case -1002004001:
            case -1002003001:
            case -1002002002:
            case -1002002001:
            case -1002001001:
            case -1001005001:
            case -1001004004:
            case -1001004003:
            case -1001004002:
            case -1001004001:
            case -1001003001:
            case -1001002001:
            case -1001001001:
            case -2004003:
                errorType = "OTHER";
                break;
            case -1005002001:
            case -1005001001:
            case -2008002:
            case -2007002:
            case -2006002:
            case -2005002:
            case -2004002:
            case -2003002:
            case -2002002:
            case -2001002:
            case -1:
                errorType = "TIMEOUT";
                break;
            default:
                errorType = "FAIL";
                break;
        }

        return errorType;
    }

    /**
     * Only code 0 gets a middle part: "其他异常" for type 1, else "null", as in "0||null||msg". Other
     * codes give "code||message", e.g. "5||x".
     */
    public static String formatError(int errorType, int errorCode, String message) {

        String reason = null;
        if (errorCode == 0) {
            try {
                return errorCode + "||" + (errorType == 1 ? "其他异常" : reason) + "||" + message;
            } catch (Exception e) {

            }
        }

        return errorCode + "||" + message;
    }
}
