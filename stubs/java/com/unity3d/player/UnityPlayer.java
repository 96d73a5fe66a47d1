// Stand-in for the Unity engine's UnityPlayer: no engine runs here, so a message to the game's
// scripts is only written to the log under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", "UnitySendMessage(" + gameObject + ", " + methodName + ", " + message + ")");
    }
}
