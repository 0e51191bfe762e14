package com.igexin.download;

import android.net.Uri;

/**
 * Stand-in for the push SDK's downloads table contract: where the table is (served by
 * DownloadProvider) and what its statuses mean: 190 pending, 192 running, 193 waiting to retry,
 * 200 success, 400 to 599 errors (490 cancelled).
 */
public final class Downloads {

    public static final Uri a = Uri.parse("content://downloads.com.valrolor/download");

    public static boolean isStatusCompleted(int status) {
        return isStatusSuccess(status) || (status >= 400 && status < 600);
    }

    public static boolean isStatusSuccess(int status) {
        return status >= 200 && status < 300;
    }
}
