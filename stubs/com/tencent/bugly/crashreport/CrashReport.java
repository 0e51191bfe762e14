package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for Bugly's crash reporting, whose server cannot be had here: it keeps the app id it
 * was started with, for a run to see.
 */
public class CrashReport {

    public static String appId;

    /**
     * Context and isDebug are ignored here; only the id is kept.
     */
    public static void initCrashReport(Context context, String id, boolean isDebug) {
        appId = id;
    }
}
