package com.valrolor.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.valrolor.MainActivity;

public class KKShortcutUtil {

    /**
     * Asks the launcher for a home screen shortcut, named by aNameRes with the icon aIconRes, that
     * opens MainActivity.
     */
    public static void createShortCut(Context aContext, int aIconRes, int aNameRes) {
        // The launcher sends no answer to this broadcast, so the caller cannot tell whether a
        // shortcut was made.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, aContext.getString(aNameRes));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(aContext, aIconRes));
        // makeMainActivity gives a MAIN and LAUNCHER intent, so the shortcut starts MainActivity
        // just as the app icon does.
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                Intent.makeMainActivity(new ComponentName(aContext, MainActivity.class)));
        aContext.sendBroadcast(shortcut);
    }
}
