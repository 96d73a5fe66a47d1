/*
 * Static helpers for Robolectric tests. mountStorage and placeMainObb set up shared storage and a
 * main expansion file of a chosen size in the app's OBB folder. unityMessages and toBridge give
 * the logged and the expected forms of messages sent to Unity, so tests can compare them as
 * strings.
 */
package com.Lorsario.PocketCat;

import android.content.Context;
import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * What the hosts play in tests: the device's storage and Google Play placing the main expansion
 * file in it, and Unity receiving messages (the UnityPlayer stand-in logs each under the tag "Unity").
 */
public final class Host {

    /**
     * The size the tests treat as the expected main expansion file; DoorActivityTest opens the
     * game only at exactly this length.
     */
    public static final long OBB_SIZE = 197_610_500L;

    /** Robolectric's device has no shared storage, and so no OBB folder, until one is mounted. */
    public static void mountStorage() {
        ShadowEnvironment.addExternalDir("sdcard");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    public static void placeMainObb(Context context, long size) throws IOException {
        mountStorage();
        File obb = new File(context.getObbDir(), "main.1.com.Lorsario.PocketCat.obb");
        try (RandomAccessFile file = new RandomAccessFile(obb, "rw")) {
            // setLength sizes the file without writing data, which is all the tests need.
            file.setLength(size);
        }
    }

    public static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // Other log lines under the same tag are dropped, keeping only the sent messages in
            // order.
            if (item.msg.startsWith("UnitySendMessage(")) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    public static String toBridge(String method, String message) {
        return "UnitySendMessage(AndroidBridge, " + method + ", " + message + ")";
    }
}
