/*
 * Relaunches the app and talks to Unity without a compile-time link to UnityPlayer, reaching its
 * currentActivity field and UnitySendMessage method through reflection. getInstance creates the
 * single instance with the target game object name; later calls ignore their argument, and
 * getInstanceInActivity returns null until that first call. restart schedules the launch intent
 * with AlarmManager, finishes the activity and kills the process, so the alarm starts a fresh
 * process.
 */
package com.example.add;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Restart {
    private static final String TAG = "restart";

    private Class<?> _unityPlayerClass;
    private Field _unityPlayerActivityField;
    private Method _unitySendMessageMethod;

    private String gameObject;

    public Activity _activity;

    private static Restart _instance;

    public static Restart getInstanceInActivity() {
        return _instance;
    }

    public static Restart getInstance(String go) {
        if (_instance == null) {
            _instance = new Restart(go);
        }
        return _instance;
    }

    /**
     * A failed lookup is only logged and leaves the matching field null; UnitySendMessage then
     * falls back to logging.
     */
    private Restart(String go){
        this.gameObject = go;
        try {
            _unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");

            _unityPlayerActivityField = _unityPlayerClass.getField("currentActivity");
            _unitySendMessageMethod =
                    _unityPlayerClass.getMethod("UnitySendMessage", String.class,
                            String.class, String.class);
        } catch (ClassNotFoundException e) {
            Log.i(TAG, "could not find UnityPlayer class: " + e.getMessage());
        } catch (NoSuchFieldException e) {
            Log.i(TAG, "could not find currentActivity field: " + e.getMessage());
        } catch (NoSuchMethodException e) {
            Log.i(TAG, "could not find UnityPlayer class: " + e.getMessage());
        } catch (Exception e) {
            Log.i(TAG, "unkown exception occurred locating getActivity(): " + e.getMessage());
        }
        getActivity();
    }

    /**
     * The first non-null activity is cached and returned from then on. currentActivity is static,
     * so the object passed to Field.get is ignored.
     */
    public Activity getActivity(){
        if(_activity==null) {
            try {
                _activity = (Activity) this._unityPlayerActivityField.get(this._unityPlayerClass);
            } catch (IllegalArgumentException e) {
                Log.i(TAG, "error getting currentActivity: " + e.getMessage());
            } catch (IllegalAccessException e) {
                Log.i(TAG, "error getting currentActivity: " + e.getMessage());
            }
        }
        return _activity;
    }

    public void UnitySendMessage(String methodName, String message) {
        if (_unitySendMessageMethod != null) {
            try {
                // The receiver is null because UnitySendMessage is a static method.
                _unitySendMessageMethod.invoke(null, gameObject, methodName,
                        message);
            } catch (IllegalArgumentException e) {
                Log.i(TAG, "could not find UnitySendMessage method: " + e.getMessage());
            } catch (IllegalAccessException e) {
                Log.i(TAG, "could not find UnitySendMessage method: " + e.getMessage());
            } catch (InvocationTargetException e) {
                Log.i(TAG, "could not find UnitySendMessage method: " + e.getMessage());
            }
        } else {
            Log.i(TAG, "UnitySendMessage: " + this.gameObject + ", " + methodName + ", "
                    + message);
        }
    }

    public void restart(){
        // Every step goes through getActivity, so restart needs the activity to have been found.
        Intent mStartActivity = this.getActivity().getPackageManager().getLaunchIntentForPackage(this.getActivity().getPackageName());
        int mPendingIntentId = 0;
        // Uses request code 0 and FLAG_IMMUTABLE; the alarm fires this PendingIntent to open the
        // launcher activity.
        PendingIntent mPendingIntent = PendingIntent.getActivity(this.getActivity(), mPendingIntentId, mStartActivity,
                PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager) this.getActivity().getSystemService(Context.ALARM_SERVICE);
        // RTC counts wall-clock time, here 2000 ms from now, and does not wake a sleeping device.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 2000, mPendingIntent);
        this.getActivity().finish();
        // Killing the process after finish means the relaunch starts in a new process.
        Process.killProcess(Process.myPid());
    }

    public void restart(int ms){
        // Delays of zero or less fall back to 10000 ms, so restart(0) waits 10 s and restart(1500)
        // waits 1.5 s.
        int time = ms <=0?10000:ms;
        Intent mStartActivity = this.getActivity().getPackageManager().getLaunchIntentForPackage(this.getActivity().getPackageName());
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(this.getActivity(), mPendingIntentId, mStartActivity,
                PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager) this.getActivity().getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + time, mPendingIntent);
        this.getActivity().finish();
        Process.killProcess(Process.myPid());
    }
}
