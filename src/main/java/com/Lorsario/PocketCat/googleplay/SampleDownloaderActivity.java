/*
 * Gate screen for the expansion file. onCreate asks the downloader library to start
 * SampleDownloaderService if a download is needed, and otherwise goes straight to MainActivity.
 * While a download runs, the client stub is connected between onStart and onStop. The service then
 * reports through onDownloadStateChanged and onDownloadProgress, which update the status text and
 * the bar, and a completed state also opens the game.
 */
package com.Lorsario.PocketCat.googleplay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.add.MainActivity;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IStub;
import com.unity3d.player.R;

// 下载obb扩展文件，完成后进入游戏
public class SampleDownloaderActivity extends Activity implements IDownloaderClient {

    /**
     * Created only when a download is needed; it stays null on the no-download path, which is why
     * onStart and onStop check it.
     */
    private IStub mDownloaderClientStub;
    private TextView mStatusText;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The download service's notification brings the user back to this screen.
        Intent notifierIntent = new Intent(this, getClass());
        notifierIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notifierIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Any result other than NO_DOWNLOAD_REQUIRED leads on to the download screen below.
        int startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(this,
                pendingIntent, SampleDownloaderService.class);
        if (startResult == DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
            // Returns before setContentView, so the text and bar fields stay null; only service
            // callbacks touch them, and those need the stub that this path never makes.
            startGame();
            return;
        }
        setContentView(R.layout.downloader);
        mStatusText = findViewById(R.id.statusText);
        mProgressBar = findViewById(R.id.progressBar);
        mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this, SampleDownloaderService.class);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mDownloaderClientStub != null) {
            // Connecting here and disconnecting in onStop limits the service's callbacks to the
            // time the screen is visible.
            mDownloaderClientStub.connect(this);
        }
    }

    @Override
    protected void onStop() {
        if (mDownloaderClientStub != null) {
            mDownloaderClientStub.disconnect(this);
        }
        super.onStop();
    }

    @Override
    public void onDownloadStateChanged(int newState) {
        // States run from 1; the array holds their texts in order.
        mStatusText.setText(getResources().getStringArray(R.array.download_states)[newState - 1]);
        // Completion hands over to the game the same way as the no-download path, finishing this
        // screen.
        if (newState == STATE_COMPLETED) {
            startGame();
        }
    }

    @Override
    public void onDownloadProgress(DownloadProgressInfo progress) {
        // Shifted so that byte counts past 2 GB still fit the bar's int range.
        mProgressBar.setMax((int) (progress.mOverallTotal >> 8));
        // Example: a total of 3,221,225,472 bytes becomes 12,582,912; progress is shifted by the
        // same 8 bits, so the bar's fill fraction is unchanged.
        mProgressBar.setProgress((int) (progress.mOverallProgress >> 8));
    }

    private void startGame() {
        // Finishing removes this screen, so Back from the game does not return to the downloader.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
