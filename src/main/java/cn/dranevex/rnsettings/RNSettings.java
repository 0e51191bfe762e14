/*
 * Carries the push message switch between JS and stored settings through the bridge's application
 * context. setMessageStatus stores the flag, and getMessageStatus reports the latest stored value
 * to a JS callback; ModulesTest writes true, then false, and reads each one back.
 */
package cn.dranevex.rnsettings;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.valrolor.utils.KKUtils;

/**
 * The settings JS reads and writes: the push message switch that KKUtils keeps.
 */
public class RNSettings extends ReactContextBaseJavaModule {

    /**
     * getName returns this name, and JS finds the module by it.
     */
    public final static String RN_MODULE = "RNSettings";

    public RNSettings(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_MODULE;
    }

    @ReactMethod
    public void setMessageStatus(boolean aTurnOn) {
        KKUtils.saveMessageStatus(getReactApplicationContext(), aTurnOn);
    }

    @ReactMethod
    public void getMessageStatus(Callback aCallback) {
        // The callback gets the switch as its only argument, which is false before anything is
        // saved, as KKUtilsTest shows.
        aCallback.invoke(KKUtils.getMessageStatus(getReactApplicationContext()));
    }
}
