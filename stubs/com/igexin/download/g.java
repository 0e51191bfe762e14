package com.igexin.download;

import android.content.ContentUris;
import android.content.ContentValues;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the push SDK's download thread: it downloads one entry's uri into its file and
 * writes the outcome to the entry's row.
 */
class g extends Thread {

    /** How many failures a download may have before it ends in an error. */
    private static final int MAX_RETRIES = 5;

    private final DownloadService mService;
    private final DownloadInfo mInfo;

    g(DownloadService service, DownloadInfo info) {
        super("Download-" + info.mId);
        mService = service;
        mInfo = info;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        int status = 200;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(mInfo.mUri).openConnection();
            int code = connection.getResponseCode();
            if (code >= 400 && code < 500) {
                // The server refuses the request itself; asking again would not help.
                status = code;
            } else if (code != 200) {
                throw new IOException("HTTP " + code);
            } else {
                mInfo.mTotalBytes = connection.getContentLength();
                mInfo.mCurrentBytes = 0;
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(mInfo.mFileName);
                byte[] buffer = new byte[4096];
                int length;
                // A removed entry (490) stops and leaves no file behind.
                while (mInfo.mStatus != 490 && (length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                    mInfo.mCurrentBytes += length;
                }
                out.close();
                in.close();
                if (mInfo.mStatus == 490) {
                    new File(mInfo.mFileName).delete();
                }
                values.put("total_bytes", mInfo.mTotalBytes);
                values.put("current_bytes", mInfo.mCurrentBytes);
            }
            connection.disconnect();
        } catch (IOException e) {
            mInfo.mNumFailed++;
            status = mInfo.mNumFailed < MAX_RETRIES ? 193 : 495;
        }
        values.put("status", status);
        values.put("numfailed", mInfo.mNumFailed);
        values.put("lastmod", System.currentTimeMillis());
        mInfo.mHasActiveThread = false;
        mService.getContentResolver().update(
                ContentUris.withAppendedId(Downloads.a, mInfo.mId), values, null, null);
    }
}
