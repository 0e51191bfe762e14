package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng's analytics agent, whose server cannot be had here: it keeps what it is told,
 * for a run to see.
 */
public class MobclickAgent {

    public static int sessionsOpened;
    public static int sessionsClosed;
    public static long sessionContinueMillis;
    public static String profileId;
    public static boolean processKilled;

    public static void onResume(Context context) {
        sessionsOpened++;
    }

    public static void onPause(Context context) {
        sessionsClosed++;
    }

    public static void setSessionContinueMillis(long interval) {
        sessionContinueMillis = interval;
    }

    public static void onKillProcess(Context context) {
        processKilled = true;
    }

    public static void onProfileSignIn(String id) {
        profileId = id;
    }
}
