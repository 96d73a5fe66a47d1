/*
 * Runs the app's start the way a launcher would: opens the launch activity, then whichever
 * activity that one started, and prints what ended up on screen. With the obb system property set,
 * a correctly sized expansion file is placed first, so the game screen opens instead of the
 * downloader.
 */
package com.Lorsario.PocketCat;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.example.add.MainActivity;
import com.unity3d.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays Android's launcher (and, with -Dobb=true, Google Play placing the expansion
 * file), then prints the screen that came up, its text and the messages sent to Unity.
 * Run: mvn -B test -Dtest=HostExample [-Dobb=true]
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void start() throws Exception {
        // Boolean.getBoolean reads a system property, so the flag is passed as -Dobb=true on the
        // command line.
        if (Boolean.getBoolean("obb")) {
            Host.placeMainObb(RuntimeEnvironment.getApplication(), Host.OBB_SIZE);
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.Lorsario.PocketCat");
        Activity gate = open(launch);
        // The launch activity only routes, so the second activity it started is the screen that
        // gets reported.
        Activity screen = open(shadowOf(gate).getNextStartedActivity());
        if (screen instanceof MainActivity) {
            // The game's scripts ask first whether the expansion file is there.
            ((MainActivity) screen).CheckObb();
        }
        System.out.println("screen: " + screen.getClass().getName());
        TextView status = screen.findViewById(R.id.statusText);
        // A screen without statusText prints an empty text.
        System.out.println("text: " + (status == null ? "" : status.getText()));
        for (String message : Host.unityMessages()) {
            System.out.println("to Unity: " + message);
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
