package com.igexin.download;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

/**
 * Stand-in for the push SDK's download monitor thread: while the service is marked monitored, it
 * brings the service's list of downloads in line with the downloads table; a download waiting to
 * retry is looked at again when its time comes. It ends when nothing is left to do.
 */
class f extends Thread {

    private final DownloadService mService;

    f(DownloadService service) {
        super("DownloadMonitor");
        mService = service;
    }

    @Override
    public void run() {
        long wakeUp = Long.MAX_VALUE;
        while (true) {
            boolean due;
            synchronized (mService) {
                due = mService.mMonitoring || System.currentTimeMillis() >= wakeUp;
                if (!due && wakeUp == Long.MAX_VALUE) {
                    mService.mMonitorThread = null;
                    return;
                }
                mService.mMonitoring = false;
            }
            if (due) {
                wakeUp = sync();
            } else {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                    return;
                }
            }
        }
    }

    /**
     * Walks the table and the list together, both ordered by _id. Returns when the next retry is
     * due, or Long.MAX_VALUE for none.
     */
    private long sync() {
        Cursor cursor = mService.getContentResolver().query(Downloads.a, null, null, null, "_id");
        if (cursor == null) {
            return Long.MAX_VALUE;
        }
        NetworkInfo network = ((ConnectivityManager) mService
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean available = network != null && network.isConnected();
        boolean roaming = available && network.isRoaming();
        long now = System.currentTimeMillis();
        long wakeUp = Long.MAX_VALUE;
        List downloads = mService.mDownloads;
        int i = 0;
        cursor.moveToFirst();
        while (!cursor.isAfterLast() || i < downloads.size()) {
            int id = cursor.isAfterLast() ? Integer.MAX_VALUE
                    : cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            int known = i < downloads.size() ? ((DownloadInfo) downloads.get(i)).mId : Integer.MAX_VALUE;
            if (known < id) {
                mService.removeDownload(i);
                continue;
            }
            if (known == id) {
                mService.updateDownloadFromCursor(cursor, i, available, roaming, now);
            } else {
                mService.addDownloadFromCursor(cursor, i, available, roaming, now);
            }
            long delay = mService.getRetryDelay(i, now);
            if (delay > 0) {
                wakeUp = Math.min(wakeUp, now + delay);
            }
            i++;
            cursor.moveToNext();
        }
        cursor.close();
        return wakeUp;
    }
}
