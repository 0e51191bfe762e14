package com.facebook.react.bridge;

/**
 * Stand-in for React Native's NativeModule: a Java object that JavaScript reaches by name.
 */
public interface NativeModule {

    String getName();
}
