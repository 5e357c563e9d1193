/*
 * Plain data holder for an ad's size, title, description and app id.
 */
package com.sydavik.uplus;

public class AdInfo {
    public int height;
    public int width;
    public String title;
    public String appId;
    public String description;

    public AdInfo() {

    }

    public String getAppId() {
        return this.appId;
    }
}
