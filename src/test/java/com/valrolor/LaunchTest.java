/*
 * Tests app start: the crash report id, the single copy of shareImg.png from the assets, the
 * shortcut question MainActivity asks on launch, update checks and analytics sessions.
 * launchAndAnswer launches an activity, checks that the latest dialog asks about a shortcut, and
 * clicks one button. shortcutBroadcast then picks the launcher install intent out of every
 * broadcast the application sent. The crash report and analytics classes expose plain fields, and
 * the tests read those fields directly.
 */
package com.valrolor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import cn.dranevex.rnumengmanager.KKUmengAnalysis;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.valrolor.utils.KKUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private AlertDialog launchAndAnswer(int button) {
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否需要创建快捷方式?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        // Runs the work the click posted, such as the shortcut broadcast, before the caller
        // inspects the result.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Returns the first INSTALL_SHORTCUT intent, or null when none was sent; cancelOnlySetsTheFlag
     * relies on the null.
     */
    private Intent shortcutBroadcast() {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void startInitsCrashReportAndCopiesShareImgOnce() throws Exception {
        assertEquals("900009855", CrashReport.appId);
        File copy = new File("/data/data/com.valrolor/shareImg/shareImg.png");
        // Deleting the copy makes the next onCreate copy the asset again. After the copy is
        // rewritten with "kept", a second onCreate leaves it as it is, so an existing file is
        // never overwritten.
        copy.delete();
        app.onCreate();
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/shareImg.png")),
                Files.readAllBytes(copy.toPath()));
        Files.write(copy.toPath(), "kept".getBytes());
        app.onCreate();
        assertEquals("kept", new String(Files.readAllBytes(copy.toPath())));
        copy.delete();
    }

    @Test
    public void okCreatesTheShortcutAndTheNextLaunchAsksNothing() {
        launchAndAnswer(DialogInterface.BUTTON_POSITIVE);
        Intent shortcut = shortcutBroadcast();
        assertEquals("ValroLor", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals(app.getResources().getResourceName(R.mipmap.ic_launcher), icon.resourceName);
        Intent open = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // Once the flag is set, a launch asks nothing: the second launch adds no dialog, so only
        // one dialog is shown in the whole test.
        assertTrue(KKUtils.isOpeShortcut(app));

        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void cancelOnlySetsTheFlag() {
        AlertDialog dialog = launchAndAnswer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(shortcutBroadcast());
        // Cancel sends no shortcut but still sets the flag, so later launches stop asking just as
        // they do after OK.
        assertTrue(KKUtils.isOpeShortcut(app));
    }

    @Test
    public void startChecksForUpdatesAndSessionsReachAnalytics() {
        UmengUpdateAgent.checks.clear();
        int opened = MobclickAgent.sessionsOpened;
        int closed = MobclickAgent.sessionsClosed;
        ActivityController<MainActivity> launch = Robolectric.buildActivity(MainActivity.class).setup();
        // Going through pause, stop and start gives a second update check, made with false, while
        // opened and closed sessions each rise by one.
        launch.pause().stop().start();
        assertEquals(2, UmengUpdateAgent.checks.size());
        assertFalse(UmengUpdateAgent.checks.get(1));
        assertEquals(opened + 1, MobclickAgent.sessionsOpened);
        assertEquals(closed + 1, MobclickAgent.sessionsClosed);

        KKUmengAnalysis.setAppkey(app, "key");
        KKUmengAnalysis.setChannel("channel");
        KKUmengAnalysis.setSessionContinueMillis(30000);
        KKUmengAnalysis.onProfileSignIn("provider", "ignored");
        // The one-argument sign-in runs last, so profileId ends as "user" whatever the
        // two-argument call stored.
        KKUmengAnalysis.onProfileSignIn("user");
        KKUmengAnalysis.onKillProcess(app);
        assertEquals("key", AnalyticsConfig.appkey);
        assertEquals("channel", AnalyticsConfig.channel);
        assertEquals(30000, MobclickAgent.sessionContinueMillis);
        assertEquals("user", MobclickAgent.profileId);
        assertTrue(MobclickAgent.processKilled);
    }
}
