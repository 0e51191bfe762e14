/*
 * Static helpers that hand a Context to the Getui PushManager singleton to start the push SDK,
 * read this device's client id, and switch push delivery on or off.
 */
package cn.dranevex.rngetui;

import android.content.Context;

import com.igexin.sdk.PushManager;

public class KKGetuiHelper {

    public static void initGetui(Context aContext){
        PushManager.getInstance().initialize(aContext);
    }

    public static String getClientId(Context aContext){
        return PushManager.getInstance().getClientid(aContext);
    }

    public static void turnOnPush(Context aContext){
        PushManager.getInstance().turnOnPush(aContext);
    }
    public static void turnOffPush(Context aContext){
        PushManager.getInstance().turnOffPush(aContext);
    }
}
