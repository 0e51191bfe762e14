/*
 * Tests the static KKUtils helpers and KKLogUtils on the application context: stored preferences,
 * blank and empty checks, random ranges, the car plate check, the reflected field map, drawable to
 * bitmap, app version, storage and foreground state, and the caller shown in log lines. Most tests
 * pair normal input with the empty or null case next to it.
 */
package com.valrolor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.util.Log;

import com.valrolor.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class KKUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesRoundTripAndMissingKeys() {
        // Missing keys read back as false for a boolean and null for a string; the message switch
        // is also false until it has been saved.
        assertFalse(KKUtils.readDataFromSharedPreBoolean(context, "absent"));
        assertNull(KKUtils.readDataFromSharedPre(context, "absent"));
        KKUtils.saveData2SharedPre(context, "flag", true);
        KKUtils.saveData2SharedPre(context, "text", "value");
        assertTrue(KKUtils.readDataFromSharedPreBoolean(context, "flag"));
        assertEquals("value", KKUtils.readDataFromSharedPre(context, "text"));
        assertFalse(KKUtils.getMessageStatus(context));
        KKUtils.saveMessageStatus(context, true);
        assertTrue(KKUtils.getMessageStatus(context));
        KKUtils.setClientId(context, "cid");
        assertEquals("cid", KKUtils.getClientId(context));
    }

    @Test
    public void blankAndEmptyChecks() {
        // An empty string is not a blank object, yet text made only of spaces and tabs counts as a
        // blank string.
        assertTrue(KKUtils.isBlankObject(null));
        assertFalse(KKUtils.isBlankObject(""));
        assertTrue(KKUtils.isBlankString(null));
        assertTrue(KKUtils.isBlankString(" \t"));
        assertFalse(KKUtils.isBlankString(" a "));
        // The casts pick the right isEmpty overload. Null and zero length count as empty for
        // lists, maps, object arrays and int arrays, while an array that holds one null element is
        // not empty.
        assertTrue(KKUtils.isEmpty((List) null));
        assertTrue(KKUtils.isEmpty(Collections.emptyList()));
        assertFalse(KKUtils.isEmpty(Collections.singletonList(1)));
        assertTrue(KKUtils.isEmpty(new HashMap()));
        assertFalse(KKUtils.isEmpty(Collections.singletonMap(1, 1)));
        assertTrue(KKUtils.isEmpty(new Object[0]));
        assertFalse(KKUtils.isEmpty(new Object[1]));
        assertTrue(KKUtils.isEmpty((int[]) null));
        assertFalse(KKUtils.isEmpty(new int[1]));
    }

    @Test
    public void randomIntStaysInItsRangeAndReachesBothEnds() {
        // seen is indexed by the value itself, so it needs six slots to reach 5. Over 2000 draws,
        // RandomInt(3, 5) hits both ends and RandomInt(1) gives both 0 and 1.
        boolean[] seen = new boolean[6];
        for (int i = 0; i < 2000; i++) {
            int value = KKUtils.RandomInt(3, 5);
            assertTrue(value >= 3 && value <= 5);
            seen[value] = true;
            int upTo = KKUtils.RandomInt(1);
            assertTrue(upTo == 0 || upTo == 1);
            seen[upTo] = true;
        }
        assertTrue(seen[0] && seen[1] && seen[3] && seen[5]);
    }

    @Test
    public void carNumberCheck() {
        // The pattern is passed in: one character from the given Chinese range, a capital letter,
        // then five capitals or digits. An empty plate with an empty pattern gives false, and so
        // does a null plate.
        String regex = "[\u4e00-\u9fa5][A-Z][A-Z0-9]{5}";
        assertTrue(KKUtils.isCarnumberNO("京A12345", regex));
        assertFalse(KKUtils.isCarnumberNO("A123456", regex));
        assertFalse(KKUtils.isCarnumberNO("", ""));
        assertFalse(KKUtils.isCarnumberNO(null, regex));
    }

    static class Base {
        String inherited = "no";
    }

    static class Car extends Base {
        private String plate = "京A12345";
        private Integer seats = 5;
        private String owner = null;
    }

    @Test
    public void valueMapHoldsOwnNonNullFields() {
        // seats becomes "5"; owner is left out for being null, and inherited is left out because
        // Base declares it, not Car.
        Map<String, String> map = KKUtils.getValueMap(new Car());
        assertEquals("京A12345", map.get("plate"));
        assertEquals("5", map.get("seats"));
        assertFalse(map.containsKey("owner"));
        assertFalse(map.containsKey("inherited"));
    }

    @Test
    public void drawableToBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // A BitmapDrawable gives back its own bitmap rather than a copy, a ColorDrawable gives
        // null, and the resource form decodes R.mipmap.push.
        assertSame(bitmap, KKUtils.drawable2Bitmap(new BitmapDrawable(context.getResources(), bitmap)));
        assertNull(KKUtils.drawable2Bitmap(new ColorDrawable()));
        assertNotNull(KKUtils.drawable2Bitmap(context.getResources(), R.mipmap.push));
    }

    @Test
    public void appAndDeviceState() {
        assertEquals("1.0", KKUtils.getAppVersionName(context));
        // hasSdcard follows the external storage state: true when it is mounted and false when it
        // is removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(KKUtils.hasSdcard());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(KKUtils.hasSdcard());

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("other.app", "other.app.Main");
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // With no tasks, and then with another app's activity on top, the app is not in the
        // foreground. It is in the foreground once its MainActivity is the top activity; that
        // field is changed after setTasks, and the next calls see the change.
        assertFalse(KKUtils.isRunningForeground(context));
        shadowOf(manager).setTasks(Collections.singletonList(task));
        assertFalse(KKUtils.isRunningForeground(context));
        task.topActivity = new ComponentName("com.valrolor", "com.valrolor.MainActivity");
        assertEquals("com.valrolor.MainActivity", KKUtils.getTopActivityName(context));
        assertTrue(KKUtils.isRunningForeground(context));
    }

    @Test
    public void logLineNamesItsCaller() {
        // The line is logged at INFO under KKLogUtils.tag. It names the calling file, line and
        // method inside brackets, then a dash and the message.
        KKLogUtils.i("hello");
        ShadowLog.LogItem item = ShadowLog.getLogsForTag(KKLogUtils.tag).get(0);
        assertEquals(Log.INFO, item.type);
        assertTrue(item.msg, item.msg.matches(
                "\\[ .*: KKUtilsTest\\.java:\\d+ logLineNamesItsCaller \\] - hello"));
    }
}
