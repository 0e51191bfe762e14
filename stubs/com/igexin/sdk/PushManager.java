package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Getui push service, which cannot be had here. initialize registers the app and
 * hands it its client id by a broadcast to the app's receiver, as the service does; the id is made
 * once per install and kept. No server sends messages: a run broadcasts them as the service would,
 * with the action ACTION and the permission the app declares.
 */
public class PushManager {

    public static final String ACTION = "com.igexin.sdk.action.PUSH";
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        String clientId = getClientid(context);
        if (clientId == null) {
            // Made here at random; the real service gets its client id from its servers.
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString("clientid", clientId).commit();
        }
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName())
                .putExtra(PushConsts.CMD_ACTION, PushConsts.GET_CLIENTID)
                .putExtra("clientid", clientId);
        context.sendBroadcast(intent, "getui.permission.GetuiService." + context.getPackageName());
    }

    public String getClientid(Context context) {
        return prefs(context).getString("clientid", null);
    }

    public void turnOnPush(Context context) {
        prefs(context).edit().putBoolean("push", true).commit();
    }

    public void turnOffPush(Context context) {
        prefs(context).edit().putBoolean("push", false).commit();
    }

    public boolean isPushTurnedOn(Context context) {
        return prefs(context).getBoolean("push", true);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("getui_push", Context.MODE_PRIVATE);
    }
}
