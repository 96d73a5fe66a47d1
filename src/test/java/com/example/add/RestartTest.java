/*
 * Checks the Restart singleton against a freshly built MainActivity. It must hold that activity
 * and pass messages on to UnityPlayer. On restart it must finish the activity, kill the process
 * and set an alarm that relaunches DoorActivity after the expected delay. alarmDelay runs one
 * restart and turns the alarm time into whole seconds.
 */
package com.example.add;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Process;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RestartTest {

    private MainActivity main;
    private Restart restart;

    @Before
    public void setUp() {
        // Clears the static _instance so that getInstance in each test starts with no instance.
        ReflectionHelpers.setStaticField(Restart.class, "_instance", null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        restart = Restart.getInstance("GameManager");
    }

    /** Seconds from the restart to the relaunch alarm. */
    private long alarmDelay(Runnable restarting) {
        // The start time is read before the restart runs, and rounding to whole seconds absorbs
        // the run time: an alarm 2003 ms later gives 2.003, which rounds to 2.
        long before = System.currentTimeMillis();
        restarting.run();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals("com.Lorsario.PocketCat.googleplay.DoorActivity",
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        return Math.round((alarm.triggerAtTime - before) / 1000.0);
    }

    @Test
    public void messageReachesUnityThroughReflection() {
        assertSame(main, restart.getActivity());
        restart.UnitySendMessage("OnRestart", "now");
        // The UnityPlayer stub logs each message under "Unity", so this line shows the call
        // arrived with the game object name given to getInstance.
        assertEquals("UnitySendMessage(GameManager, OnRestart, now)", ShadowLog.getLogsForTag("Unity").get(0).msg);
    }

    @Test
    public void restartRelaunchesAfterTwoSeconds() {
        assertEquals(2, alarmDelay(() -> restart.restart()));
    }

    @Test
    public void restartAfterGivenDelayOrTenSecondsWithoutOne() {
        assertEquals(3, alarmDelay(() -> restart.restart(3000)));
        // A given 3000 ms yields 3 seconds; 0 must fall back to 10 seconds rather than an
        // immediate relaunch.
        assertEquals(10, alarmDelay(() -> restart.restart(0)));
    }
}
