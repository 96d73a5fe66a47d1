// Stand-in for the Play Downloader library's progress report: bytes done and in all.
package com.google.android.vending.expansion.downloader;

public class DownloadProgressInfo {

    public long mOverallTotal;
    public long mOverallProgress;
}
