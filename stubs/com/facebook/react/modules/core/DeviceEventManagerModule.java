package com.facebook.react.modules.core;

import android.util.Pair;

import com.facebook.react.bridge.JavaScriptModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for React Native's device event module.
 */
public class DeviceEventManagerModule {

    /**
     * Sends events to JavaScript. No JavaScript runs here, so it keeps each event, its name with
     * its values, for a run to read.
     */
    public static class RCTDeviceEventEmitter implements JavaScriptModule {

        public final List<Pair<String, Object>> sent = new ArrayList<>();

        public void emit(String eventName, Object data) {
            sent.add(Pair.create(eventName, data));
        }
    }
}
