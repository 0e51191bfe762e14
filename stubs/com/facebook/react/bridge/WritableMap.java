package com.facebook.react.bridge;

/**
 * Stand-in for React Native's WritableMap: values that Java sends to JavaScript.
 */
public interface WritableMap {

    void putString(String key, String value);
}
