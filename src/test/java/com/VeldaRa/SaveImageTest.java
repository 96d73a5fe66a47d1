/*
 * Tests SaveImage's file helpers against a three-byte picture written to MainActivity's cache
 * before each test. It covers plain copying, the copy into Pictures/MIMO with a media scan below
 * Android Q, nothing saved on read-only storage, and no scan for a missing file.
 */
package com.VeldaRa;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.Lorsario.PocketCat.Host;
import com.example.add.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveImageTest {

    private static final byte[] PICTURE = {1, 2, 3};

    private MainActivity main;
    private File source;

    @Before
    public void setUp() throws Exception {
        // Building MainActivity gives the app context whose cache directory holds the source
        // picture.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        source = new File(main.getCacheDir(), "shot.png");
        Files.write(source.toPath(), PICTURE);
    }

    @Test
    public void copyFileCopiesAndFailsOnMissingSource() throws Exception {
        File target = new File(main.getCacheDir(), "copy.png");
        assertTrue(SaveImage.copyFile(source.getPath(), target.getPath()));
        assertArrayEquals(PICTURE, Files.readAllBytes(target.toPath()));
        // A missing source makes copyFile return false rather than throw.
        assertFalse(SaveImage.copyFile(new File(main.getCacheDir(), "missing.png").getPath(), target.getPath()));
    }

    @Test
    public void copyImageFailsOnMissingSource() {
        assertFalse(SaveImage.copyImage(new File(main.getCacheDir(), "missing.png").getPath(), "cat.png", main));
    }

    @Test
    public void belowQPictureIsCopiedIntoPicturesMimoAndScanned() throws Exception {
        Host.mountStorage();
        // SDK_INT is forced to P so the pre-Q path is taken; the finally block sets it to
        // VANILLA_ICE_CREAM even if the copy throws, so later tests see that level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            SaveImage.copyPicToAppDirAndGalleryAddPic(source.getPath(), "cat.png");
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
        File saved = new File(Environment.getExternalStorageDirectory(), "Pictures/MIMO/cat.png");
        assertArrayEquals(PICTURE, Files.readAllBytes(saved.toPath()));
        // The first broadcast must be the scan request for the copied file, so the gallery picks
        // it up.
        Intent scan = shadowOf(main.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
    }

    @Test
    public void nothingIsSavedOnReadOnlyStorage() {
        // With storage read-only, no row may be inserted into the content resolver.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        SaveImage.copyPicToAppDirAndGalleryAddPic(source.getPath(), "cat.png");
        assertTrue(shadowOf(main.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void galleryAddPicSkipsMissingFile() {
        // A path that does not exist must not trigger a scan broadcast.
        SaveImage.galleryAddPic(new File(main.getCacheDir(), "missing.png").getPath());
        assertTrue(shadowOf(main.getApplication()).getBroadcastIntents().isEmpty());
    }
}
