/*
 * Checks the download screen in both directions. Opened by the gate with no expansion file, it
 * starts SampleDownloaderService and stays open showing the licensing failure text. Told that the
 * download completed, it opens MainActivity and finishes.
 */
package com.Lorsario.PocketCat.googleplay;

import android.widget.TextView;

import com.example.add.MainActivity;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.unity3d.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SampleDownloaderActivityTest {

    @Test
    public void screenOpenedByGateStartsDownloadAndShowsUnlicensed() {
        DoorActivity gate = Robolectric.buildActivity(DoorActivity.class).setup().get();
        // Built from the intent the gate actually started, so the screen sees the same extras as
        // in the app.
        SampleDownloaderActivity screen = Robolectric.buildActivity(SampleDownloaderActivity.class,
                shadowOf(gate).getNextStartedActivity()).setup().get();
        assertEquals(SampleDownloaderService.class.getName(),
                shadowOf(screen).getNextStartedService().getComponent().getClassName());
        TextView status = screen.findViewById(R.id.statusText);
        // The state the service reports in this test shows the not-purchased text from
        // download_states.
        assertEquals("Download failed because you may not have purchased this app", status.getText().toString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void completedDownloadOpensGame() {
        SampleDownloaderActivity screen = Robolectric.buildActivity(SampleDownloaderActivity.class).setup().get();
        // Called directly, as the service would, with no real download.
        screen.onDownloadStateChanged(IDownloaderClient.STATE_COMPLETED);
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
