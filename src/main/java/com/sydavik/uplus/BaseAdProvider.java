package com.sydavik.uplus;

import android.app.Activity;
import android.content.Context;

import com.sydavik.uinternal.core.UBaseListener;

public abstract class BaseAdProvider<T extends UBaseListener> implements DestroyableAd {
    public Activity activity;
    public AdSlotConfig config;
    public T listener;
    public boolean enabled = true;

    public BaseAdProvider(Activity activity, AdSlotConfig config, T listener) {
        this.config = config;
        this.activity = activity;
        this.listener = listener;
        if (this.config.shieldPackages != null) {
            boolean exists = false;
            Context context = this.activity;
            try {
                for (int k = 0; k < this.config.shieldPackages.size(); k++) {
                    String packageName = this.config.shieldPackages.get(k);
                    try {
                        context.getPackageManager()
                                .getPackageInfo(packageName, 0);
                        exists = true;
                        break;
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
            this.enabled = (!exists);
            if (!this.enabled && this.config != null) {
                this.config.isOn = false;
            }
        }
    }

    public void reportError(int code, Exception e) {
        try {
            if (this.listener != null) {
                listener.onError(getErrorCode(), code, e.getMessage());
            }
        } catch (Exception ex) {

        }
    }

    public int getErrorCode() {
        return 0;
    }


}
