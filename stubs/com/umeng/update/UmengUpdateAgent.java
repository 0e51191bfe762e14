package com.umeng.update;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Umeng's update agent, whose server cannot be had here: it keeps each forced update
 * check, as whether that check was for Wi-Fi only, for a run to see.
 */
public class UmengUpdateAgent {

    public static final List<Boolean> checks = new ArrayList<>();
    private static boolean sUpdateOnlyWifi = true;

    public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
        sUpdateOnlyWifi = updateOnlyWifi;
    }

    public static void forceUpdate(Context context) {
        checks.add(sUpdateOnlyWifi);
    }
}
