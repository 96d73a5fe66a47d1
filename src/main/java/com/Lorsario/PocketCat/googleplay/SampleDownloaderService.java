/*
 * Supplies DownloaderService with the licensing public key and the salt it asks for through
 * getPublicKey and getSALT.
 */
package com.Lorsario.PocketCat.googleplay;

import com.google.android.vending.expansion.downloader.DownloaderService;

// 下载obb扩展文件的服务
public class SampleDownloaderService extends DownloaderService {

    // The same placeholder that MainActivity gives its licensing helper; the real key comes from
    // the Play Console.
    private static final String BASE64_PUBLIC_KEY = "BASE64_PUBLIC_KEY_PLACEHOLDER";

    private static final byte[] SALT = new byte[]{
            7, -23, 41, 18, -96, 3, 77, -5, 60, -38, 12, 91, -64, 29, 8, -117, 55, -2, 100, -71
    };

    @Override
    public String getPublicKey() {
        return BASE64_PUBLIC_KEY;
    }

    @Override
    public byte[] getSALT() {
        // Hands out the same array on every call, so a caller that writes to it changes it for
        // later calls.
        return SALT;
    }
}
