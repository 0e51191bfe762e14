package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng's analytics settings: it keeps the app key and channel, for a run to see.
 */
public class AnalyticsConfig {

    public static String appkey;
    public static String channel;

    public static void setAppkey(Context context, String key) {
        appkey = key;
    }

    public static void setChannel(String aChannel) {
        channel = aChannel;
    }
}
