package com.sydavik.uplus;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;

public class DeviceInfo2 implements ConstantStrings {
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

    public static String getCpuAbis() {
        StringBuilder str = new StringBuilder();
        if (Build.VERSION.SDK_INT >= 21) {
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

}
