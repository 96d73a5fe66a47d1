/*
 * Drives the whole permission round trip. MainActivity's requests start PermissionActivity, and
 * answer plays Android's reply by building that screen and calling its result method. The tests
 * check the code MainActivity then sends to CheckPromissionCallBack: 0 for granted or already
 * held, 2 for refused, and 3 for refused with no asking again.
 */
package com.cy.permissionniubility;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import com.Lorsario.PocketCat.Host;
import com.example.add.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    private MainActivity main;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Android's answer to the request that PermissionActivity, started by PermissionUtils, makes. */
    private void answer(int result) {
        // The request must have opened PermissionActivity, or there is nothing to answer.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), started.getComponent().getClassName());
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, started).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        // Granting also updates the app's permission state, so code run after the answer sees the
        // permission as held.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
        }
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        assertTrue(asking.isFinishing());
    }

    @Test
    public void storageGrantedSavesPictureAndSends0() throws Exception {
        Host.mountStorage();
        File picture = new File(main.getCacheDir(), "shot.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        main.copyPicToAppDirAndGalleryAddPic(picture.getPath(), "cat.png");
        // Without storage permission, the save call first answers 1.
        assertEquals(Host.toBridge("CheckPromissionCallBack", "1"), Host.unityMessages().get(0));

        main.GetRWPromession();
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(Host.toBridge("CheckPromissionCallBack", "0"), Host.unityMessages().get(1));
        // After the grant, the picture is inserted into MediaStore under the requested name.
        assertEquals("cat.png", shadowOf(main.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().get(MediaStore.Images.Media.DISPLAY_NAME));
    }

    @Test
    public void cameraRefusedSends2() {
        // With a rationale to show, the denial is a plain refusal and sends 2.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        main.GetCameraPromession();
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals(Arrays.asList(Host.toBridge("CheckPromissionCallBack", "2")), Host.unityMessages());
    }

    @Test
    public void refusedNeverAskAgainSends3() {
        // No rationale is set, so shouldShowRequestPermissionRationale is false and the denial
        // counts as never ask again.
        main.GetCameraPromession();
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals(Arrays.asList(Host.toBridge("CheckPromissionCallBack", "3")), Host.unityMessages());
    }

    @Test
    public void heldPermissionsAnswerAtOnceWithoutAsking() {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.GetCameraPromession();
        // A held permission answers 0 without opening PermissionActivity.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(Arrays.asList(Host.toBridge("CheckPromissionCallBack", "0")), Host.unityMessages());
    }
}
