package cn.dranevex.rngetui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.PushConsts;
import com.valrolor.model.KKNotificationModel;
import com.valrolor.utils.KKNotificationHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets what the push service broadcasts to the app: the client id goes on to JS, and each message,
 * JSON with title and content, is shown as a notification.
 */
public class KKPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions other than these two are ignored, and so nothing is done for them.
        Bundle bundle = intent.getExtras();
        switch (bundle.getInt(PushConsts.CMD_ACTION)) {
            case PushConsts.GET_CLIENTID:
                RCTGeTuiManager.registerClientID(bundle.getString("clientid"));
                break;
            case PushConsts.GET_MSG_DATA:
                // A null model from toModel here must post nothing; PushTest checks that a payload
                // that is not JSON gives no notification.
                KKNotificationHelper.shownotify(context, toModel(bundle.getByteArray("payload")));
                break;
        }
    }

    /**
     * A payload that is not such JSON gives no model, and so no notification.
     */
    private static KKNotificationModel toModel(byte[] aPayload) {
        try {
            // The bytes are decoded with the default charset, which on Android is UTF-8. Both
            // title and content must be present; if either is missing, getString throws and no
            // model results.
            JSONObject json = new JSONObject(new String(aPayload));
            return new KKNotificationModel(json.getString("title"), json.getString("content"));
        } catch (JSONException e) {
            return null;
        }
    }
}
