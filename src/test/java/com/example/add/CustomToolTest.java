/*
 * Checks CustomTool's device helpers under Robolectric: integer adding, copying to the clipboard,
 * maximum brightness, the torch, Bluetooth state codes, the auto-rotate setting and a fixed
 * message sent to Unity.
 */
package com.example.add;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ClipboardManager;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.provider.Settings;

import com.Lorsario.PocketCat.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomToolTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final CustomTool tool = new CustomTool();

    @Test
    public void addWraps() {
        // Add keeps Java's int wrapping: Integer.MAX_VALUE + 1 gives Integer.MIN_VALUE.
        assertEquals(Integer.MIN_VALUE, CustomTool.Add(Integer.MAX_VALUE, 1));
    }

    @Test
    public void copiesTextToPrimaryClip() throws Exception {
        tool.copyTextToClipboard(context, "code");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void maxBrightnessIsPowerManagersBrightnessOn() {
        // Passing 100 still yields 255.
        assertEquals(255, tool.getMaxBrightness(context, 100));
    }

    @Test
    public void flashlightTurnsTorchOnThenOff() {
        CameraManager cameras = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // A camera with id 0 is registered before Init so the tool has a torch to switch.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        tool.Init(context);
        tool.open();
        // The torch state is read per camera id from the shadow camera manager.
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        tool.close();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void bluetoothStates() {
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        // Codes as asserted: -1 with the adapter off, 0 when on with nothing connected, 1 with a
        // headset profile connecting, 2 once an A2DP profile is connected.
        shadowOf(adapter).setEnabled(false);
        assertEquals(-1, CustomTool.GetBluetoothState());
        shadowOf(adapter).setEnabled(true);
        assertEquals(0, CustomTool.GetBluetoothState());
        shadowOf(adapter).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTING);
        assertEquals(1, CustomTool.GetBluetoothState());
        shadowOf(adapter).setProfileConnectionState(BluetoothProfile.A2DP, BluetoothProfile.STATE_CONNECTED);
        assertEquals(2, CustomTool.GetBluetoothState());
    }

    @Test
    public void noBluetoothAdapter() {
        // Without Bluetooth support there is no adapter, which the tool reports as -2.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        assertEquals(-2, CustomTool.GetBluetoothState());
    }

    @Test
    public void autoRotateOnlyWhenSettingIs1() {
        // An unset accelerometer setting counts as off; only the value 1 turns it on.
        assertFalse(CustomTool.isScreenAutoRotate(context));
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        assertTrue(CustomTool.isScreenAutoRotate(context));
    }

    @Test
    public void helloGoesToShow() {
        tool.AndroidToUnity();
        // AndroidToUnity sends a fixed Chinese text to the AndroidBridge method Show.
        assertEquals(Collections.singletonList(Host.toBridge("Show", "我从Android那边过来的")), Host.unityMessages());
    }
}
