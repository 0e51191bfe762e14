package com.igexin.download;

import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.os.IBinder;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The download service registers a ContentObserver for watching for new
 * downloads. When a download is started, this will create a thread to
 * download that file.
 */
public class DownloadService extends Service
{

    /**
     * Monitor thread, created on demand.
     */
    f mMonitorThread;

    /**
     * Receives notifications when the data in the content provider changes
     */
    private d mObserver;

    /**
     * The Notification mgr.
     */
    e mNotifier;

    /**
     * The Media Scanner
     */
    Object mMediaScanner;

    /**
     * The Service's view of the list of downloads.
     */
    ArrayList mDownloads;

    /**
     * Whether the internal paused state is in effect.
     */
    boolean mPaused;

    /**
     * Whether the downloads are being monitored by the monitor thread.
     */
    boolean mMonitoring;

    /**
     * Counts rows whose status is 192 and compares that count with the limit. If the query returns
     * a null cursor, the result is false, so callers start nothing new.
     */
    private boolean isBelowActiveLimit(int maxDownloadThread)
    {
        boolean result = false;
        ContentResolver resolver = this.getContentResolver();
        Cursor cursor = resolver.query(Downloads.a,
                new String[] { "_id" }, "status == '192'", null, null);
        if (cursor != null)
        {
            int count = cursor.getCount();
            if (count < maxDownloadThread)
            {
                result = true;
            }

            cursor.close();
        }

        return result;
    }

    static boolean sEnabled =false;

    CharArrayBuffer mCursorBuffer;
    CharArrayBuffer mPreviousBuffer;

    /**
     * Returns oldValue when the column text is unchanged, so the existing String is reused. A new
     * String is built only when the length or a character differs. The two buffers persist across
     * calls to avoid reallocating them.
     */
    private String readColumnString(final String oldValue, final Cursor cursor, final String colName)
    {
        String result = oldValue;
        final int index = cursor.getColumnIndexOrThrow(colName);
        if (oldValue == null)
        {
            result = cursor.getString(index);
        }
        else
        {
            if (mCursorBuffer == null)
            {
                mCursorBuffer = new CharArrayBuffer(128);
            }
            cursor.copyStringToBuffer(index, mCursorBuffer);
            int size = mCursorBuffer.sizeCopied;
            // A length change means the value differs, so the column is read directly.
            if (size != oldValue.length())
            {
                result = cursor.getString(index);
            }
            else
            {
                // The comparison buffer is reallocated only when it is missing or smaller than the
                // current length.
                if ((mPreviousBuffer == null) || (mPreviousBuffer.sizeCopied < size))
                {
                    this.mPreviousBuffer = new CharArrayBuffer(size);
                }

                char[] previousChars = mPreviousBuffer.data;
                char[] currentChars = mCursorBuffer.data;
                oldValue.getChars(0, size, previousChars, 0);
                // Compares characters from the end backwards and stops at the first mismatch. For
                // example, "abc" against "abd" stops at index 2.
                int t = size - 1;
                boolean isModified = false;
                while (t >= 0)
                {
                    if (previousChars[t] == currentChars[t])
                    {
                        t--;
                    }
                    else
                    {
                        isModified = true;
                        break;
                    }
                }

                if (isModified)
                {
                    result = new String(currentChars, 0, size);
                }
            }
        }

        return result;
    }

    /**
     * Returns an IBinder instance when someone wants to connect to this
     * service. Binding to this service is not allowed.
     *
     * @throws UnsupportedOperationException
     */
    public IBinder onBind(Intent i)
    {
        throw new UnsupportedOperationException("Cannot bind to Download Manager Service");
    }

    /**
     * Marks the downloads as monitored and starts the monitor thread if it
     * does not exist yet.
     */
    final void ensureMonitorRunning()
    {
        // Locks on the service so that two callers cannot each create a monitor thread.
        // mMonitoring is set even when a thread already exists.
        synchronized (this)
        {
            mMonitoring = true;
            if (mMonitorThread == null)
            {
                mMonitorThread = new f(this);
                mMonitorThread.start();
            }
        }
    }

    /**
     * Returns the amount of time (as measured from the "now" parameter) at
     * which a download will be active. 0 = immediately, -1 = never (the
     * download is completed), positive value = time left until the restart
     * time of a failed download that is waiting to retry.
     */
    long getRetryDelay(int index, long now)
    {
        DownloadInfo download = (DownloadInfo) mDownloads.get(index);
        long retryTime;
        if (Downloads.isStatusCompleted(download.mStatus))
        {
            return -1;
        }
        // Only status 193 can wait. A 193 entry with no failures, or whose restart time has
        // passed, is active immediately.
        if (download.mStatus != 193)
        {
            return 0;
        }
        if (download.mNumFailed == 0)
        {
            return 0;
        }
        retryTime = download.restartTime();
        if (retryTime <= now)
        {
            return 0;
        }
        return retryTime - now;
    }

    final boolean isMediaScannerAvailable()
    {
        return (mMediaScanner != null);
    }

    /**
     * Adds a new download to the list of downloads.
     * 
     * @param cursor Cursor to read the new download from. It will have been
     *            navigated to the correct row. This function doesn't move the
     *            cursor.
     * @param insertionIndex Array index to insert the new download.
     * @param networkAvailable Whether the network is available.
     * @param networkRoaming Whether the network is roaming.
     * @param now Current time of system clock in milliseconds.
     */
    final void addDownloadFromCursor(Cursor cursor, int insertionIndex, boolean networkAvailable,
            boolean networkRoaming, long now)
    {
        int statusColumn = cursor.getColumnIndexOrThrow("status");
        int numfailedColumn = cursor.getColumnIndexOrThrow("numfailed");

        // The method column packs two values. The low 28 bits hold the retry-after value and the
        // bits above hold the redirect count. For example, (3 << 28) | 120 unpacks to 120 and 3.
        // The >> is arithmetic, so a set top bit yields a negative count.
        int methodVal = cursor.getInt(cursor.getColumnIndexOrThrow("method"));
        DownloadInfo newInfo = new DownloadInfo(
                cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("uri")),
                (cursor.getInt(cursor.getColumnIndexOrThrow("no_integrity")) == 1),
                cursor.getString(cursor.getColumnIndexOrThrow("hint")),
                cursor.getString(cursor.getColumnIndexOrThrow("_data")),
                cursor.getString(cursor.getColumnIndexOrThrow("mimetype")),
                cursor.getInt(cursor.getColumnIndexOrThrow("destination")),
                cursor.getInt(cursor.getColumnIndexOrThrow("visibility")),
                cursor.getInt(cursor.getColumnIndexOrThrow("control")),
                cursor.getInt(statusColumn),
                cursor.getInt(numfailedColumn),
                (methodVal & 0xFFFFFFF),
                (methodVal >> 28),
                cursor.getLong(cursor.getColumnIndexOrThrow("lastmod")),
                cursor.getLong(cursor.getColumnIndexOrThrow("createmod")),
                cursor.getString(cursor.getColumnIndexOrThrow("extras")),
                cursor.getString(cursor.getColumnIndexOrThrow("cookiedata")),
                cursor.getString(cursor.getColumnIndexOrThrow("useragent")),
                cursor.getString(cursor.getColumnIndexOrThrow("referer")),
                cursor.getInt(cursor.getColumnIndexOrThrow("total_bytes")),
                cursor.getInt(cursor.getColumnIndexOrThrow("current_bytes")),
                cursor.getString(cursor.getColumnIndexOrThrow("etag")),
                cursor.getString(cursor.getColumnIndexOrThrow("data_1")),
                cursor.getString(cursor.getColumnIndexOrThrow("data_2")),
                cursor.getString(cursor.getColumnIndexOrThrow("data_3")),
                cursor.getString(cursor.getColumnIndexOrThrow("data_4")),
                cursor.getString(cursor.getColumnIndexOrThrow("data_5")),
                cursor.getString(cursor.getColumnIndexOrThrow("data_6")),
                cursor.getString(cursor.getColumnIndexOrThrow("data_7")),
                cursor.getString(cursor.getColumnIndexOrThrow("data_8")),
                cursor.getString(cursor.getColumnIndexOrThrow("data_9")),
                cursor.getLong(cursor.getColumnIndexOrThrow("data_10")),
                cursor.getInt(cursor.getColumnIndexOrThrow("iswebicon")),
                (cursor.getInt(cursor.getColumnIndexOrThrow("scanned")) == 1));

        // The entry is inserted at insertionIndex before any start checks, so the list holds it
        // whether or not a thread starts.
        mDownloads.add(insertionIndex, newInfo);
        // To start, the entry must pass the network check. An entry whose mData9 is "wifi" also
        // needs h.b(this), and the entry must be ready to start now.
        if (newInfo.canUseNetwork(networkAvailable, networkRoaming)
                && (!"wifi".equals(newInfo.mData9) || h.b(this))
                && newInfo.isReadyToStart(now))
        {
            if (isBelowActiveLimit(SdkDownLoader.a))
            {
                if (!newInfo.mHasActiveThread)
                {
                    // The provider row is written only when the status actually changes to 192.
                    if (newInfo.mStatus != 192)
                    {
                        newInfo.mStatus = 192;
                        ContentValues contentvalues = new ContentValues();
                        contentvalues.put("status", newInfo.mStatus);
                        getContentResolver().update(
                                ContentUris.withAppendedId(Downloads.a, newInfo.mId),
                                contentvalues, null, null);
                    }
                    g downloader = new g(this, newInfo);
                    // mHasActiveThread is set before the thread starts, so a later pass will not
                    // start a second thread for this entry.
                    newInfo.mHasActiveThread = true;
                    downloader.start();
                    newInfo.mNotice = false;
                }
            }
            else if (newInfo.mStatus != 190)
            {
                newInfo.mStatus = 190;
                ContentValues contentvalues = new ContentValues();
                contentvalues.put("status", newInfo.mStatus);
                getContentResolver().update(
                        ContentUris.withAppendedId(Downloads.a, newInfo.mId), contentvalues,
                        null, null);
            }
        }
    }

    /**
     * Removes the download at the specified index from the list of downloads.
     */
    final void removeDownload(int index)
    {
        // An entry with status 192 is only marked 490 and keeps its file. Otherwise the file is
        // deleted when the destination is nonzero and a name is known. In both cases the entry
        // leaves the list.
        DownloadInfo info = (DownloadInfo) mDownloads.get(index);
        if (info.mStatus == 192)
        {
            info.mStatus = 490;
        }
        else if (info.mDestination != 0 && info.mFileName != null)
        {
            new File(info.mFileName).delete();
        }
        mDownloads.remove(index);
    }

    /**
     * Updates the download at the specified index, based on the supplied
     * cursor. This function doesn't move the cursor.
     * 
     * @param cursor Cursor containing the row being updated.
     * @param index Index of the corresponding download.
     * @param networkAvailable Whether the network is available.
     * @param networkRoaming Whether the network is roaming.
     * @param now Current time of system clock in milliseconds.
     */
    final void updateDownloadFromCursor(Cursor cursor, int index, boolean networkAvailable,
            boolean networkRoaming, long now)
    {
        DownloadInfo info = (DownloadInfo) mDownloads.get(index);

        int statusColumn = cursor.getColumnIndexOrThrow("status");
        int failedIndex = cursor.getColumnIndexOrThrow("numfailed");

        info.mId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        info.mUri = readColumnString(info.mUri, cursor, "uri");
        info.mNoIntegrity = (cursor.getInt(cursor.getColumnIndexOrThrow("no_integrity")) == 1);
        info.mHint = readColumnString(info.mHint, cursor, "hint");
        info.mFileName = readColumnString(info.mFileName, cursor, "_data");
        info.mMimeType = readColumnString(info.mMimeType, cursor, "mimetype");
        info.mDestination = cursor.getInt(cursor.getColumnIndexOrThrow("destination"));
        info.mVisibility = cursor.getInt(cursor.getColumnIndexOrThrow("visibility"));

        int controlColumn = cursor.getColumnIndexOrThrow("control");
        // mControl is written under the entry's own lock, separately from the other fields.
        synchronized (info)
        {
            info.mControl = cursor.getInt(controlColumn);
        }

        info.mStatus = cursor.getInt(statusColumn);
        info.mNumFailed = cursor.getInt(failedIndex);

        int methodVal = cursor.getInt(cursor.getColumnIndexOrThrow("method"));
        info.mRetryAfter = methodVal & 0xFFFFFFF;
        info.mRedirectCount = methodVal >> 28;

        info.mLastMod = cursor.getLong(cursor.getColumnIndexOrThrow("lastmod"));
        info.mCreateMod = cursor.getLong(cursor.getColumnIndexOrThrow("createmod"));
        info.mCookies = readColumnString(info.mCookies, cursor, "cookiedata");
        info.mExtras = readColumnString(info.mExtras, cursor, "extras");
        info.mUserAgent = readColumnString(info.mUserAgent, cursor, "useragent");
        info.mReferer = readColumnString(info.mReferer, cursor, "referer");
        info.mTotalBytes = cursor.getInt(cursor.getColumnIndexOrThrow("total_bytes"));
        info.mCurrentBytes = cursor.getInt(cursor.getColumnIndexOrThrow("current_bytes"));
        info.mETag = readColumnString(info.mETag, cursor, "etag");
        // Uses the same start gates as addDownloadFromCursor, except that readiness comes from
        // isReadyToRestart.
        if (info.canUseNetwork(networkAvailable, networkRoaming)
                && (!"wifi".equals(info.mData9) || h.b(this))
                && info.isReadyToRestart(now))
        {
            if (isBelowActiveLimit(SdkDownLoader.a))
            {
                if (!info.mHasActiveThread)
                {
                    // Unlike the add path, this writes status 192 to the provider even when it
                    // already had that value.
                    info.mStatus = 192;
                    ContentValues contentvalues = new ContentValues();
                    contentvalues.put("status", info.mStatus);
                    getContentResolver().update(
                            ContentUris.withAppendedId(Downloads.a, info.mId),
                            contentvalues, null, null);

                    g downloader = new g(this, info);
                    info.mHasActiveThread = true;
                    downloader.start();
                    info.mNotice = false;
                }
            }
            else if (info.mStatus != 190)
            {
                info.mStatus = 190;
                ContentValues contentvalues = new ContentValues();
                contentvalues.put("status", info.mStatus);
                this.getContentResolver().update(
                        ContentUris.withAppendedId(Downloads.a, info.mId), contentvalues, null,
                        null);
            }
        }
    }

    final boolean hasCompletionNotification(int index)
    {
        DownloadInfo info = (DownloadInfo) mDownloads.get(index);
        return info.hasCompletionNotification();
    }

    /**
     * Check if a download needs to be scanned.
     * 
     * @param index Array index of the download.
     * @return true if the download needs to be scanned.
     */
    final boolean needsMediaScan(int index)
    {
        DownloadInfo info = (DownloadInfo) mDownloads.get(index);
        // shouldScanMimeType always returns true, so the last term is always false and this method
        // always returns false.
        return !info.mMediaScanned && info.mDestination == 0
                && Downloads.isStatusSuccess(info.mStatus)
                && !shouldScanMimeType(info.mMimeType);
    }

    /**
     * Scan the download if needed. When a media scan is performed, it sets
     * the mMediaScanned field of the download object and updates the scanned
     * field of the downloads table.
     * 
     * @param cursor If it is non-null, the scanned field of its row is updated.
     * @param index Array index of the download object.
     * @return true if a scan was performed
     */
    private boolean scanMediaFile(Cursor cursor, int index)
    {
        DownloadInfo info = (DownloadInfo) mDownloads.get(index);
        // Runs under the service lock. scanFile(String, String) is found and called by reflection.
        // Any exception is swallowed and the method returns false, leaving mMediaScanned
        // unchanged.
        synchronized (this)
        {
            if (this.mMediaScanner != null)
            {
                try
                {
                    Method method = mMediaScanner.getClass().getMethod("scanFile", String.class,
                            String.class);
                    method.invoke(mMediaScanner, info.mFileName, info.mMimeType);
                    info.mMediaScanned = true;
                    // A null cursor still marks the in-memory entry as scanned but leaves the
                    // provider row untouched.
                    if (cursor != null)
                    {
                        ContentValues contentvalues = new ContentValues();
                        contentvalues.put("scanned", 1);
                        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                        getContentResolver().update(
                                ContentUris.withAppendedId(Downloads.a, id), contentvalues,
                                null, null);
                    }
                    return true;
                }
                catch (Exception e)
                {
                }
            }
            return false;
        }
    }

    /**
     * Mime type check used by needsMediaScan; always returns true.
     */
    private boolean shouldScanMimeType(String s)
    {
        return true;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        try
        {
            // The list is created by reflection. If that fails, a plain ArrayList is used.
            Class c = Class.forName("com.google.android.collect.Lists");
            Method m = c.getMethod("newArrayList", (Class[]) null);
            mDownloads = (ArrayList) m.invoke(null);
        }
        catch (Exception ex)
        {
            mDownloads = new ArrayList();
        }

        mObserver = new d(this);
        // Observes Downloads.a including descendant URIs, so changes to individual rows are also
        // reported.
        getContentResolver().registerContentObserver(Downloads.a, true, mObserver);

        // No scanner is assigned here, so isMediaScannerAvailable() and scanMediaFile() report
        // none until mMediaScanner is set.
        mMediaScanner = null;
        mPaused = false;

        mNotifier = new e(this);
    }

    @Override
    public void onDestroy()
    {
        // Unregisters the observer registered in onCreate. The monitor thread is not stopped here.
        getContentResolver().unregisterContentObserver(mObserver);
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId)
    {
        super.onStart(intent, startId);
        // Every start command ensures the monitor is running. Repeated starts reuse the existing
        // thread.
        ensureMonitorRunning();
    }

}
