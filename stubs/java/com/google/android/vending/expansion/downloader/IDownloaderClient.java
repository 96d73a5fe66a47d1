// Stand-in for the Play Downloader library's client interface: the states and callbacks its
// clients use.
package com.google.android.vending.expansion.downloader;

/**
 * Unlike the library's interface, this one declares no onServiceConnected(Messenger).
 */
public interface IDownloaderClient {

    int STATE_COMPLETED = 5;
    int STATE_FAILED_UNLICENSED = 15;

    void onDownloadStateChanged(int newState);

    void onDownloadProgress(DownloadProgressInfo progress);
}
