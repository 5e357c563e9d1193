package com.norvabex.sspsdk.util;

import android.content.pm.PackageManager;

public final class AppUtils {
    /** Whether the package is installed on the device. */
    public static boolean isInstalled(String packageName) {
        // Null or empty names count as not installed, without asking PackageManager.
        if (StringUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            ContextHolder.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
