/*
 * Checks that RTCProximitySensorDemo reads 0 before start, the last proximity reading while
 * started, and 0 again after stop, using a shadow sensor and one pushed event.
 */
package com.example.add;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RTCProximitySensorDemoTest {

    @Test
    public void givesLastDistanceOnlyWhileStarted() {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        // Adds a proximity sensor to the shadow SensorManager so that start has one to listen to.
        shadowOf(sensors).addSensor(proximity);
        RTCProximitySensorDemo demo = new RTCProximitySensorDemo();
        assertEquals(0f, demo.getValue(), 0f);

        demo.start(context);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(proximity, new float[]{3f}).build());
        assertEquals(3f, demo.getValue(), 0f);

        demo.stop();
        // After stop the value must fall back to 0 rather than keep the last reading of 3.
        assertEquals(0f, demo.getValue(), 0f);
    }
}
