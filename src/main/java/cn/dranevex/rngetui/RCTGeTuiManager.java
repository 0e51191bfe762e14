/*
 * React Native module that passes the Getui client id to JS and lets JS switch push on or off.
 * registerClientID stores the id in a static field and, three seconds later, emits it as a
 * ClientIdEventReminder event through the static React context saved by the constructor.
 */
package cn.dranevex.rngetui;

import android.os.Handler;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class RCTGeTuiManager extends ReactContextBaseJavaModule {

    public final static String RN_MODULE = "RCTGeTuiManager";
    public final static String TAG = RN_MODULE;
    private Callback mCallback;


    /**
     * Static so the static registerClientID path can reach the context stored by the most recently
     * built module.
     */
    public static ReactApplicationContext reactContext;
    public static String CLIENTID = null;

    public static void registerClientID(String aClientID) {
        CLIENTID = aClientID;

        // 延迟3秒后再把Client Id发送给JS
        new Handler().postDelayed(new Runnable() {
            public void run() {
                registerClientId(CLIENTID, reactContext);
            }
        }, 3000);
    }

    /**
     * @description 把个推Client Id通过ClientIdEventReminder事件发送给JS
     */
    private static void registerClientId(String aClientId, ReactApplicationContext aReactContext) {

        // A null or empty id, or a React context that has not been set yet, ends the call
        // silently, and the shown code does not send it again.
        if (aClientId == null || aClientId.length() <= 0 || aReactContext == null) {
            return;
        }
        WritableMap params = new WritableNativeMap();
        // JS receives the id under the key name, for example an id abc arrives as {name: "abc"}.
        params.putString("name", CLIENTID);

        aReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("ClientIdEventReminder", params);
    }

    public RCTGeTuiManager(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }



    @Override
    public String getName() {
        return RN_MODULE;
    }

    @ReactMethod
    public void addListener() {

    }

    @ReactMethod
    public void setPushModeForOff(boolean aIsEnable) {
        // A true flag turns push on and false turns it off, each using the application context
        // rather than the current activity.
        if (aIsEnable) {
            KKGetuiHelper.turnOnPush(getReactApplicationContext());
        } else {
            KKGetuiHelper.turnOffPush(getReactApplicationContext());
        }
    }
}
