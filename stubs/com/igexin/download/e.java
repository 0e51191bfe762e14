package com.igexin.download;

/**
 * Stand-in for the push SDK's download notifier. The service only makes it; this replacement
 * shows no notifications.
 */
class e {

    e(DownloadService service) {
    }
}
