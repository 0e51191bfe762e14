package com.valrolor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start here, not a test: Robolectric plays the phone. It creates KKApplication,
 * launches MainActivity through create, start and resume as the launcher does, and prints what the
 * screen shows. Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // Launching with no saved flag asks the shortcut question, so on a fresh install that
        // dialog is what gets printed.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Started " + activity.getApplication().getClass().getSimpleName()
                + " and " + activity.getClass().getSimpleName() + " ("
                + activity.getString(R.string.app_name) + ")");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only an AlertDialog that is still showing is printed. Anything else means the launch
        // asked nothing.
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            AlertDialog alert = (AlertDialog) dialog;
            // Prints the message, then the negative and positive button texts, in that order.
            System.out.println("Dialog: " + ((TextView) alert.findViewById(android.R.id.message)).getText()
                    + " [" + alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "] ["
                    + alert.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "]");
        } else {
            System.out.println("No dialog is showing.");
        }
    }
}
