package com.facebook.react.bridge;

/**
 * Stand-in for React Native's JavaScriptModule: the Java face of a JavaScript object.
 */
public interface JavaScriptModule {
}
