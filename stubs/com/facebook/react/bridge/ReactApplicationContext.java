package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for React Native's application context: it holds the native modules that the bridge
 * created, the current activity, and an event emitter that keeps what is sent to JavaScript.
 */
public class ReactApplicationContext extends ContextWrapper {

    private final List<NativeModule> mModules = new ArrayList<>();
    private final RCTDeviceEventEmitter mEmitter = new RCTDeviceEventEmitter();
    private Activity mCurrentActivity;

    public ReactApplicationContext(Context base) {
        super(base);
    }

    public void addModules(List<? extends NativeModule> modules) {
        mModules.addAll(modules);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> type) {
        for (NativeModule module : mModules) {
            if (type.isInstance(module)) {
                return type.cast(module);
            }
        }
        return null;
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
        // Only RCTDeviceEventEmitter casts; other types throw here, unlike React Native's proxy
        // per interface.
        return type.cast(mEmitter);
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }
}
