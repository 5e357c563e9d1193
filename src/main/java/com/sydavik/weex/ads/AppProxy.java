/*
 * Reads an app key from the manifest's application meta-data and starts the ad SDK with it when
 * the application is created.
 */
package com.sydavik.weex.ads;

import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.sydavik.uinternal.UNativeManager;

import io.dcloud.weex.AppHookProxy;

public class AppProxy implements AppHookProxy {
    private static String KEY = "SYDAVIK_APP_KEY";
    public String getAppId(Application application) {

        // Any failure, such as a missing package or an absent meta-data block, yields null instead
        // of an exception.
        try {
            return application.getPackageManager().getApplicationInfo(application.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(KEY);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onCreate(Application application) {
        try {
            String appId = getAppId(application);
            // Init runs even when the key is null; exceptions from it are discarded, so
            // application start goes on.
            UNativeManager.init(application, appId);
            if(!TextUtils.isEmpty(appId)){
                Log.d("Ap", "ik "+ appId);
            }
        } catch (Exception e) {

        }
    }
}
