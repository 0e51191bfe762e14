/*
 * Posts a status-bar notification with a KKNotificationModel's title and content, and a tap on it
 * opens MainActivity. The static COUNT is both the notification id and the PendingIntent request
 * code, and it rises after each post, so successive calls add notifications rather than replace
 * one. COUNT starts again at zero when the process is recreated.
 */
package com.valrolor.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.valrolor.MainActivity;
import com.valrolor.R;
import com.valrolor.model.KKNotificationModel;

public class KKNotificationHelper {
    private static int COUNT = 0;
    public static int NOTIFI_TO_ACTIVITY_TRIPS = 0;
    public static int NOTIFI_TO_ACTIVITY_WARNS = 1;
    public static int NOTIFI_TO_ACTIVITY_DAOZHANG = 2;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void shownotify(Context aContext,KKNotificationModel aModel) {
        // A null model posts nothing and leaves COUNT as it is.
        if (aModel != null) {
            NotificationManager mNotificationManager = (NotificationManager) aContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                    aContext);
            // The request code is the notification id, so FLAG_CANCEL_CURRENT does not cancel the
            // tap action of an earlier notification.
            PendingIntent contentIntent = PendingIntent.getActivities(aContext, COUNT, makeIntentStack(aContext,aModel), PendingIntent.FLAG_CANCEL_CURRENT);
            // Auto-cancel removes the notification once it is tapped, and the defaults give
            // vibration only, with no default sound or light.
            mBuilder.setContentTitle(aModel.getTitle())
                    .setContentText(aModel.getContent())
                    .setContentIntent(contentIntent)
                    .setTicker("咔咔爱车").setWhen(System.currentTimeMillis()) //通知产生的时间，会在通知信息里显示
                    .setPriority(Notification.PRIORITY_DEFAULT) // 设置该通知优先级
                    .setAutoCancel(true).setOngoing(false)
                    .setDefaults(Notification.DEFAULT_VIBRATE).setSmallIcon(R.mipmap.push);
            mNotificationManager.notify(COUNT, mBuilder.build());
            COUNT++;
        }

    }

    public static Intent[] makeIntentStack(Context context,KKNotificationModel aModel) {
        // Every model gets the same one-entry stack: a main-activity intent for MainActivity, as a
        // launcher tap would send.
        Intent mainIntent = Intent.makeMainActivity(new ComponentName(context, MainActivity.class));
        Intent[] intents = new Intent[]{mainIntent};
        return intents;
    }

}
