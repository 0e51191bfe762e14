package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK, whose platforms cannot be had here: sharing goes to Android's own share
 * chooser (see OnekeyShare), which needs no set-up.
 */
public class ShareSDK {

    /**
     * Does nothing, unlike ShareSDK, whose initSDK sets the SDK up.
     */
    public static void initSDK(Context context) {
    }
}
