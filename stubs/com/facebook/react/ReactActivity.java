package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

/**
 * Stand-in for React Native's ReactActivity. The real bridge needs native libraries that cannot
 * load here, so this one runs no JavaScript: at start it creates the native modules and view
 * managers of every package, as the bridge does, and tells the context the current activity.
 */
public abstract class ReactActivity extends Activity {

    private ReactApplicationContext mReactContext;

    protected abstract String getMainComponentName();

    protected abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReactContext = new ReactApplicationContext(getApplicationContext());
        for (ReactPackage reactPackage : getPackages()) {
            mReactContext.addModules(reactPackage.createNativeModules(mReactContext));
            mReactContext.addModules(reactPackage.createViewManagers(mReactContext));
        }
        // An empty frame: unlike React Native, no JavaScript component is loaded or rendered in
        // it.
        setContentView(new FrameLayout(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mReactContext.setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mReactContext.setCurrentActivity(null);
    }

    public ReactApplicationContext getReactContext() {
        return mReactContext;
    }
}
