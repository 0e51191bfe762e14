/*
 * Exposes a plain Android WebView to JS under one name and passes a single prop through to it.
 * React creates each view through createViewInstance and then calls setUrl whenever the url prop
 * is set or changes.
 */
package cn.dranevex.rnwebview;

import android.webkit.WebView;

import com.facebook.react.uimanager.ReactProp;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * The RNWebView component of JS: a WebView that loads its url prop.
 */
public class RNWebViewManager extends SimpleViewManager<WebView> {

    /**
     * getName returns this name, and JS uses it as the component name.
     */
    public final static String RN_MODULE = "RNWebView";

    @Override
    public String getName() {
        return RN_MODULE;
    }

    @Override
    protected WebView createViewInstance(ThemedReactContext reactContext) {
        return new WebView(reactContext);
    }

    @ReactProp(name = "url")
    public void setUrl(WebView aView, String aUrl) {
        // Each new value starts a fresh load, so setting the same prop again reloads the page.
        aView.loadUrl(aUrl);
    }
}
