/*
 * Checks MainActivity.startFloatingButtonService in both permission cases, and that the service
 * shows its image only once. With overlay permission the service is started directly. Without it,
 * a toast is shown and the overlay settings screen is opened for a result, and a successful result
 * then starts the service.
 */
package com.example.add;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatingImageDisplayServiceTest {

    private MainActivity main;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void assertServiceStarted() {
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(FloatingImageDisplayService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void withOverlayPermissionShowsOneFloatingImage() {
        ShadowSettings.setCanDrawOverlays(true);
        main.startFloatingButtonService();
        assertServiceStarted();

        FloatingImageDisplayService service = Robolectric.buildService(FloatingImageDisplayService.class)
                .create().startCommand(0, 1).startCommand(0, 2).get();
        // Idling the main looper lets pending window work finish before the views are counted.
        shadowOf(main.getMainLooper()).idle();
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(WindowManager.class));
        int images = 0;
        for (View view : windows.getViews()) {
            images += view instanceof ImageView ? 1 : 0;
        }
        assertEquals(1, images);
    }

    @Test
    public void withoutOverlayPermissionAsksForItThenStartsService() {
        ShadowSettings.setCanDrawOverlays(false);
        main.startFloatingButtonService();
        assertEquals("当前无权限，请授权", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        // The settings screen is opened for a result with request code 0.
        assertEquals(0, asked.requestCode);

        // Permission is granted before the result arrives, as if the user had enabled it in
        // settings, so the result leads to the service start.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(main).receiveResult(asked.intent, MainActivity.RESULT_OK, null);
        assertServiceStarted();
    }
}
