package com.sydavik.uplus;

/**
 * A resolved click: link is the link to open, clickId the click id that tracking URLs take.
 */
public class ResolvedClick {
    public String link;
    public String clickId;

    /**
     * Both values are stored as given, null included.
     */
    public ResolvedClick(String link, String clickId) {
        this.link = link;
        this.clickId = clickId;
    }
}
