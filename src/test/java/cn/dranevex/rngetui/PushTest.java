/*
 * Tests the push path: the client id reaching JS through the device event emitter, the push on and
 * off switch, and message broadcasts to KKPushReceiver turning into notifications. Time moves only
 * when a test idles the main looper, so a delayed task such as the client id event runs only once
 * idleFor covers its delay.
 */
package cn.dranevex.rngetui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.igexin.sdk.PushConsts;
import com.igexin.sdk.PushManager;
import com.valrolor.MainActivity;
import com.valrolor.Manifest;
import com.valrolor.R;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private MainActivity activity;
    private RCTDeviceEventEmitter emitter;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        emitter = activity.getReactContext().getJSModule(RCTDeviceEventEmitter.class);
        // idle runs only the tasks that are already due; the delayed client id event stays queued
        // until idleFor reaches it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Builds the broadcast the push service sends for a message: GET_MSG_DATA with the JSON as
     * payload bytes, addressed to this package and requiring the app's permission. It then idles
     * so the receiver has run before the test looks.
     */
    private void push(String payload) {
        activity.sendBroadcast(new Intent(PushManager.ACTION).setPackage(activity.getPackageName())
                .putExtra(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA)
                .putExtra("payload", payload.getBytes()), Manifest.permission.valrolor);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    @Test
    public void clientIdReachesJsThreeSecondsAfterLaunch() {
        String clientId = KKGetuiHelper.getClientId(activity);
        assertNotNull(clientId);
        // At 2900 ms the event is still pending; the next 100 ms brings the total to 3000 and
        // releases exactly one ClientIdEventReminder, whose map holds the id under name.
        idleFor(2900);
        assertTrue(emitter.sent.isEmpty());
        idleFor(100);
        assertEquals(1, emitter.sent.size());
        assertEquals("ClientIdEventReminder", emitter.sent.get(0).first);
        assertEquals(clientId, ((Map) emitter.sent.get(0).second).get("name"));
    }

    @Test
    public void emptyClientIdSendsNothing() {
        // An empty id leaves nothing sent even after the full delay, not even the id from launch.
        RCTGeTuiManager.registerClientID("");
        idleFor(3000);
        assertTrue(emitter.sent.isEmpty());
    }

    @Test
    public void setPushModeForOffTurnsPushOffAndOn() {
        RCTGeTuiManager module = activity.getReactContext().getNativeModule(RCTGeTuiManager.class);
        // The argument tells whether push stays on: false turns it off and true turns it back on.
        module.setPushModeForOff(false);
        assertFalse(PushManager.getInstance().isPushTurnedOn(activity));
        module.setPushModeForOff(true);
        assertTrue(PushManager.getInstance().isPushTurnedOn(activity));
    }

    @Test
    public void eachMessageBecomesANotification() {
        push("{\"title\":\"限行提醒\",\"content\":\"明天限行\"}");
        push("{\"title\":\"second\",\"content\":\"two\"}");
        List<Notification> posted = notifications();
        assertEquals(2, posted.size());
        // Notifications keep their posting order. Each shows the title and content from its JSON,
        // a fixed ticker and the push icon, and its pending intent opens MainActivity and is not
        // cancelled.
        Notification first = posted.get(0);
        assertEquals("限行提醒", shadowOf(first).getContentTitle());
        assertEquals("明天限行", shadowOf(first).getContentText());
        assertEquals("咔咔爱车", first.tickerText);
        assertEquals(R.mipmap.push, first.icon);
        Intent open = shadowOf(first.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertFalse(shadowOf(first.contentIntent).isCanceled());
        assertEquals("second", shadowOf(posted.get(1)).getContentTitle());
    }

    @Test
    public void messageThatIsNotJsonPostsNothing() {
        // A payload that is not JSON posts nothing, so a bad message never leaves an empty
        // notification behind.
        push("not json");
        assertTrue(notifications().isEmpty());
    }
}
