package com.sydavik.uplus;

public class AppTarget {
    public int actionType;
    public String actionUrl;
    public String packageName;
    public String label;
    public int priority;

    /**
     * Leaves actionType and priority at 0 and all strings null.
     */
    public AppTarget() {
    }
}
