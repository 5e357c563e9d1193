package com.norvabex.sspsdk.ssp.report;

/**
 * Kinds of statistics sent to the SSP.
 */
public final class StatType {
    /** The daily-active report. */
    public static final String ST_SSP_DAU_INFO = "dau";
}
