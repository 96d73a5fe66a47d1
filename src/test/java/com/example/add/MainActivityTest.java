/*
 * Drives MainActivity under Robolectric, one entry point per test, and checks what it leaves
 * behind: toasts, broadcasts, started activities, content-resolver inserts and task state.
 * Messages for the game are checked by comparing the whole list Host.unityMessages() returns with
 * values built by Host.toBridge(name, payload), so a missing, extra or reordered message fails the
 * test. The nested Picked provider returns whatever cursor a test stores in it, so the gallery
 * result path can be given empty query results.
 */
package com.example.add;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Toast;

import com.Lorsario.PocketCat.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so whatever it does on
        // starting has already run when each test begins.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startSetsInstanceAndLicenceCheckAnswersAsCallbackWordsIt() {
        assertSame(main, MainActivity.Instance);
        main.doCheck();
        // Runs the tasks waiting on the main looper, so whatever doCheck posted there has run
        // before the message list is read.
        shadowOf(main.getMainLooper()).idle();
        assertEquals(Collections.singletonList(Host.toBridge("GooglePassSendMessage", "Message_Success")),
                Host.unityMessages());
    }

    @Test
    public void addWraps() {
        assertEquals(5, main.Add(2, 3));
        // Int addition overflows silently: 2147483647 + 1 wraps to -2147483648, and the test
        // expects Add to give that value rather than throw.
        assertEquals(Integer.MIN_VALUE, main.Add(Integer.MAX_VALUE, 1));
    }

    @Test
    public void scanFileToastsAndBroadcastsScan() {
        // With a null message the toast shows the built-in default text; the second call below
        // shows that a given message replaces it.
        main.scanFile("/sdcard/cat.png", null);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        // Index 0 is the broadcast from the first call, which must carry the scan-file action and
        // the file's URI.
        Intent scan = shadowOf(main.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(new File("/sdcard/cat.png")), scan.getData());
        main.scanFile("/sdcard/cat.png", "saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savePictureWithStoragePermissionsGoesToMediaStoreAndSends0() throws Exception {
        Host.mountStorage();
        shadowOf(main.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(main.getCacheDir(), "shot.png");
        // A real three-byte file in the cache folder gives the copy a source that exists.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        main.copyPicToAppDirAndGalleryAddPic(picture.getPath(), "cat.png");
        // The first insert into the content resolver must place the image under the relative path
        // Pictures/MIMO.
        assertEquals("Pictures/MIMO", shadowOf(main.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().get(MediaStore.Images.Media.RELATIVE_PATH));
        assertEquals(Collections.singletonList(Host.toBridge("CheckPromissionCallBack", "0")), Host.unityMessages());
    }

    @Test
    public void checkCameraPermissionSends1ThenHeld0() {
        // Without camera permission the first call must answer "1"; once the permission is
        // granted, the same call must answer "0", in that order.
        main.checkCameraPermission();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.checkCameraPermission();
        assertEquals(Arrays.asList(Host.toBridge("CheckPromissionCallBack", "1"),
                Host.toBridge("CheckPromissionCallBack", "0")), Host.unityMessages());
    }

    @Test
    public void pickedPicturePathGoesToUnity() {
        main.OpenGallery();
        // The pick must be started for a result with request code 1, asking for any image type.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(1, pick.requestCode);
        // A file URI comes back as the picked data, and its plain path is expected as the payload,
        // unchanged.
        shadowOf(main).receiveResult(pick.intent, MainActivity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("/sdcard/cat.png"))));
        assertEquals(Collections.singletonList(Host.toBridge("AndroidToUnityMessage_PhotoMessage", "/sdcard/cat.png")),
                Host.unityMessages());
    }

    @Test
    public void pickedContentWithNoRowOrNoPathColumnClosesCursorAndSendsNoPath() {
        Robolectric.setupContentProvider(Picked.class, "picked");
        Uri picked = Uri.parse("content://picked/1");
        // Two rounds, both with empty cursors: one has the DATA column but no row, the other lacks
        // that column entirely.
        for (String column : new String[]{MediaStore.Images.Media.DATA, "other"}) {
            Picked.cursor = new MatrixCursor(new String[]{column});
            main.OpenGallery();
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                    MainActivity.RESULT_OK, new Intent().setData(picked));
            // The activity must close the cursor it was given even when it finds no path.
            assertTrue(Picked.cursor.isClosed());
        }
        // Each round must send the photo message with a null payload, giving two equal entries.
        assertEquals(Collections.nCopies(2, Host.toBridge("AndroidToUnityMessage_PhotoMessage", null)),
                Host.unityMessages());
    }

    /** A gallery that answers with the cursor a test gives it. */
    public static class Picked extends ContentProvider {
        /**
         * Static so the test can set it while Robolectric owns the provider instance; query
         * returns it whatever its arguments.
         */
        static MatrixCursor cursor;

        /**
         * Returning true reports the provider as loaded; the write methods below change nothing
         * and report no rows or URIs.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return cursor; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void androidToUnitySendsToBridge() {
        main.AndroidToUnity("Hello", "text");
        assertEquals(Collections.singletonList(Host.toBridge("Hello", "text")), Host.unityMessages());
    }

    @Test
    public void moveToBackMovesTask() {
        main.MoveToBack();
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }

    @Test
    public void checkObbFindsMainExpansionFile() throws Exception {
        // Before any expansion file is placed the check must report "false"; after
        // Host.placeMainObb(main, 1) the same call must report "success".
        main.CheckObb();
        Host.placeMainObb(main, 1);
        main.CheckObb();
        assertEquals(Arrays.asList(Host.toBridge("checkObb", "false"), Host.toBridge("checkObb", "success")),
                Host.unityMessages());
    }

    @Test
    public void showTaskCancelsPreviousToast() {
        MainActivity.showTask("one");
        Toast first = ShadowToast.getLatestToast();
        MainActivity.showTask("two");
        // The earlier toast must be cancelled when the next one is shown, and the newest text must
        // be the one showing.
        assertTrue(shadowOf(first).isCancelled());
        assertEquals("two", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promissionSettingOpensAppDetails() {
        main.GetPromessionSetting();
        // The settings intent must open the app-details screen with a data URI of "package:"
        // followed by the app's package name.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:com.Lorsario.PocketCat"), settings.getData());
    }
}
