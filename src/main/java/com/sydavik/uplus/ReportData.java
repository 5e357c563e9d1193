package com.sydavik.uplus;

/** One entry of a report list. */
public class ReportData {
    /**
     * Taken from the item's count field, or 0 when it is missing.
     */
    public int count;
    public String title;
    public String url;
}
