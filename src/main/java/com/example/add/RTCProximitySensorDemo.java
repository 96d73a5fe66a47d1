/*
 * Wraps the device proximity sensor: start registers this listener once, onSensorChanged keeps the
 * latest reading, getValue polls it, and stop unregisters.
 */
package com.example.add;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class RTCProximitySensorDemo implements SensorEventListener {
    // 得到的距离信息
    private float distance = -1;
    /**
     * Stops a second registration and tells getValue whether distance can be read.
     */
    private boolean mHasStarted = false;
    private SensorManager sensorManager;

    public void start(Context context) {
        registerListener(context);
    }

    public void stop() {
        unregisterListener();
    }

    /**
     * Returns 0 when not started, and -1 if started but no event has arrived yet. Otherwise it
     * returns the last reading, which stop does not reset.
     */
    public float getValue() {
        if (!mHasStarted) {
            return 0;
        }

        return distance;
    }

    private void registerListener(Context context) {
        if (!mHasStarted) {
            mHasStarted = true;
            sensorManager = (SensorManager) context.getApplicationContext()
                    .getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            // With no proximity sensor, mHasStarted still becomes true, so getValue keeps
            // returning -1.
            if (null != sensor) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    private void unregisterListener() {
        if (mHasStarted && null != sensorManager) {
            mHasStarted = false;
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (null != event && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            distance = event.values[0];
        }
    }
}
