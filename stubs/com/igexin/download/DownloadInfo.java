package com.igexin.download;

/**
 * Stand-in for the push SDK's download entry: one row of the downloads table as DownloadService
 * holds it, and the rules for when it may run.
 */
class DownloadInfo {

    /** The first wait after a failure, doubled for each further failure. */
    private static final long RETRY_DELAY = 30000;

    int mId;
    String mUri;
    boolean mNoIntegrity;
    String mHint;
    String mFileName;
    String mMimeType;
    int mDestination;
    int mVisibility;
    int mControl;
    volatile int mStatus;
    int mNumFailed;
    int mRetryAfter;
    int mRedirectCount;
    long mLastMod;
    long mCreateMod;
    String mExtras;
    String mCookies;
    String mUserAgent;
    String mReferer;
    int mTotalBytes;
    int mCurrentBytes;
    String mETag;
    String mData9;
    boolean mMediaScanned;
    volatile boolean mHasActiveThread;
    boolean mNotice;

    /**
     * data_1 to data_8, data_10 and iswebicon belong to the SDK's other users; none is read here.
     */
    DownloadInfo(int id, String uri, boolean noIntegrity, String hint, String fileName,
            String mimeType, int destination, int visibility, int control, int status,
            int numFailed, int retryAfter, int redirectCount, long lastMod, long createMod,
            String extras, String cookies, String userAgent, String referer, int totalBytes,
            int currentBytes, String eTag, String data1, String data2, String data3, String data4,
            String data5, String data6, String data7, String data8, String data9, long data10,
            int isWebIcon, boolean mediaScanned) {
        mId = id;
        mUri = uri;
        mNoIntegrity = noIntegrity;
        mHint = hint;
        mFileName = fileName;
        mMimeType = mimeType;
        mDestination = destination;
        mVisibility = visibility;
        mControl = control;
        mStatus = status;
        mNumFailed = numFailed;
        mRetryAfter = retryAfter;
        mRedirectCount = redirectCount;
        mLastMod = lastMod;
        mCreateMod = createMod;
        mExtras = extras;
        mCookies = cookies;
        mUserAgent = userAgent;
        mReferer = referer;
        mTotalBytes = totalBytes;
        mCurrentBytes = currentBytes;
        mETag = eTag;
        mData9 = data9;
        mMediaScanned = mediaScanned;
    }

    /** When a failed download may run again: after the server's retry-after, in ms, if it gave one. */
    long restartTime() {
        return mLastMod + (mRetryAfter > 0 ? mRetryAfter : RETRY_DELAY << (mNumFailed - 1));
    }

    boolean canUseNetwork(boolean available, boolean roaming) {
        return available;
    }

    /** A new entry may also start when it was running when the service last stopped. */
    boolean isReadyToStart(long now) {
        return mStatus == 192 || isReadyToRestart(now);
    }

    /** Pending, or waiting to retry and its time has come. */
    boolean isReadyToRestart(long now) {
        return mStatus == 0 || mStatus == 190
                || (mStatus == 193 && (mNumFailed == 0 || restartTime() <= now));
    }

    /** Visibility 1 asks for a notification once the download is done. */
    boolean hasCompletionNotification() {
        return Downloads.isStatusCompleted(mStatus) && mVisibility == 1;
    }
}
