/*
 * Tests the JS-facing native modules through the React context of a launched MainActivity: share
 * intents from RNShareSDK, feedback replies from RNUMengManager, the message switch of RNSettings
 * and the url prop of RNWebViewManager. Each test starts from a fresh activity built in launch.
 * The shared callback records the first argument of every call in answers, so one assertion on
 * answers checks both the values and how many replies came.
 */
package cn.dranevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import cn.dranevex.rnsettings.RNSettings;
import cn.dranevex.rnsharesdk.RNShareSDK;
import cn.dranevex.rnumengmanager.RNUMengManager;
import cn.dranevex.rnwebview.RNWebViewManager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.valrolor.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModulesTest {

    private MainActivity activity;
    private ReactApplicationContext react;
    /**
     * Grows in call order and is never cleared; JUnit makes a new test instance for each test, so
     * every test starts with it empty.
     */
    private final List<Object> answers = new ArrayList<>();
    private final Callback callback = new Callback() {
        public void invoke(Object... args) {
            answers.add(args[0]);
        }
    };

    @Before
    public void launch() {
        // setup runs create, start and resume, so the React context read next comes from a resumed
        // activity.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        react = activity.getReactContext();
    }

    /**
     * Checks what both share tests have in common: a chooser wrapping an ACTION_SEND whose text is
     * the content, a newline, then the url. Each test then inspects the stream extra, which is
     * where they differ.
     */
    private Intent sharedIntent() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("标题", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("内容\nhttp://share.example/page", send.getStringExtra(Intent.EXTRA_TEXT));
        return send;
    }

    @Test
    public void shareWithImageSendsTheCopiedImage() {
        react.getNativeModule(RNShareSDK.class)
                .shareContentWithImg("shareImg", "标题", "内容", "http://share.example/page");
        Uri image = sharedIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream points at the copy in the app's data directory, not at the asset; LaunchTest
        // shows that this copy is made when the application starts.
        assertEquals("/data/data/com.valrolor/shareImg/shareImg.png", image.getPath());
        assertTrue(new File(image.getPath()).isFile());
    }

    @Test
    public void shareWithoutImage() {
        react.getNativeModule(RNShareSDK.class).shareContent("标题", "内容", "http://share.example/page");
        assertNull(sharedIntent().getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void feedbackThanksOnceSent() {
        react.getNativeModule(RNUMengManager.class).feedback("很好用", callback);
        // Nothing arrives until the main looper runs, so the reply is posted rather than given
        // during the call.
        assertTrue(answers.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("感谢您的支持"), answers);
    }

    @Test
    public void feedbackInvokesTheStoredCallbackOnce() {
        RNUMengManager feedback = react.getNativeModule(RNUMengManager.class);
        feedback.feedback("很好用", callback);
        // Two calls with the same callback still produce a single reply, so a test must not expect
        // one reply per call.
        feedback.feedback("很好用", callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("感谢您的支持"), answers);
    }

    @Test
    public void feedbackWithoutNetworkFails() {
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, feedback answers with its error text instead of the thanks.
        shadowOf(network).setActiveNetworkInfo(null);
        react.getNativeModule(RNUMengManager.class).feedback("很好用", callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("反馈异常，请稍后重试"), answers);
    }

    @Test
    public void settingsSetAndReadTheMessageSwitch() {
        RNSettings settings = react.getNativeModule(RNSettings.class);
        settings.setMessageStatus(true);
        settings.getMessageStatus(callback);
        settings.setMessageStatus(false);
        settings.getMessageStatus(callback);
        // Reads between the writes show that each read reports the write just before it, in order.
        assertEquals(Arrays.<Object>asList(true, false), answers);
    }

    @Test
    public void webViewLoadsItsUrlProp() throws Exception {
        RNWebViewManager manager = react.getNativeModule(RNWebViewManager.class);
        assertEquals("RNWebView", manager.getName());
        // createView applies the initial props, so the url reaches setUrl and the shadow records
        // the load at once.
        WebView view = manager.createView(new ThemedReactContext(activity),
                Collections.<String, Object>singletonMap("url", "http://page.example/"));
        assertEquals("http://page.example/", shadowOf(view).getLastLoadedUrl());
    }
}
