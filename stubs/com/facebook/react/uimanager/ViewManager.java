package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.NativeModule;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Stand-in for React Native's ViewManager: it makes the views of one JavaScript component.
 */
public abstract class ViewManager<T extends View> implements NativeModule {

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    /**
     * Makes a view and sets each prop through the setter whose ReactProp names it, as the UI
     * manager does for a component that JavaScript renders.
     */
    public T createView(ThemedReactContext reactContext, Map<String, Object> props) throws Exception {
        T view = createViewInstance(reactContext);
        for (Method setter : getClass().getMethods()) {
            ReactProp prop = setter.getAnnotation(ReactProp.class);
            if (prop != null && props.containsKey(prop.name())) {
                setter.invoke(this, view, props.get(prop.name()));
            }
        }
        return view;
    }
}
