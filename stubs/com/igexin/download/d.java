package com.igexin.download;

import android.database.ContentObserver;

/**
 * Stand-in for the push SDK's observer of the downloads table: each change wakes the monitor.
 */
class d extends ContentObserver {

    private final DownloadService mService;

    d(DownloadService service) {
        super(null);
        mService = service;
    }

    @Override
    public void onChange(boolean selfChange) {
        mService.ensureMonitorRunning();
    }
}
