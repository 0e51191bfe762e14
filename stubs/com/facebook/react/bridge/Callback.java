package com.facebook.react.bridge;

/**
 * Stand-in for React Native's Callback: a JavaScript function that Java calls back once.
 */
public interface Callback {

    void invoke(Object... args);
}
