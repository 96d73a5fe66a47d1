/*
 * Checks DoorActivity's choice of next screen. It always finishes itself and opens the downloader,
 * unless a main expansion file of exactly Host.OBB_SIZE bytes is present, in which case it opens
 * MainActivity.
 */
package com.Lorsario.PocketCat.googleplay;

import android.content.Intent;

import com.Lorsario.PocketCat.Host;
import com.example.add.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoorActivityTest {

    private static String gateOpens() {
        DoorActivity gate = Robolectric.buildActivity(DoorActivity.class).setup().get();
        // The gate is expected to close itself after routing.
        assertTrue(gate.isFinishing());
        Intent next = shadowOf(gate).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void noExpansionFileOpensDownloader() {
        assertEquals(SampleDownloaderActivity.class.getName(), gateOpens());
    }

    @Test
    public void expansionFileOfExactSizeOpensGame() throws Exception {
        Host.placeMainObb(RuntimeEnvironment.getApplication(), Host.OBB_SIZE);
        assertEquals(MainActivity.class.getName(), gateOpens());
    }

    @Test
    public void expansionFileOfOtherSizeOpensDownloader() throws Exception {
        // One byte short is enough to send the user to the downloader, so the size check is exact.
        Host.placeMainObb(RuntimeEnvironment.getApplication(), Host.OBB_SIZE - 1);
        assertEquals(SampleDownloaderActivity.class.getName(), gateOpens());
    }
}
