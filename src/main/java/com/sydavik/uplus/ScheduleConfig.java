package com.sydavik.uplus;

/** Ads that the plug-in shows by itself, later. */
public class ScheduleConfig {
    /** Show the ad of codeId (of app appId) after delay milliseconds. */
    public static class Task {
        /**
         * delay is in milliseconds. A new Task has a delay of 0 and null ids.
         */
        public long delay;
        public String appId;
        public String codeId;
    }
}
