/*
 * Acts as a launch gate: it checks whether the main expansion (OBB) file for the installed version
 * code is present, starts MainActivity if so or SampleDownloaderActivity otherwise, then finishes
 * itself.
 */
package com.Lorsario.PocketCat.googleplay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.example.add.MainActivity;
import com.google.android.vending.expansion.downloader.Helpers;
import com.unity3d.player.R;

// 检查obb包数据是否齐全
public class DoorActivity extends Activity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.door);
        if (expansionFilesDelivered()) {
            Intent i = new Intent(this, MainActivity.class);
            this.startActivity(i);
        } else {
            Intent i = new Intent(this, SampleDownloaderActivity.class);
            this.startActivity(i);
        }
        // Finishing here takes this gate off the back stack, so pressing Back from either target
        // does not return to it.
        finish();
    }

    boolean expansionFilesDelivered() {
        int versionCode = 0;
        try {
            PackageManager packageManager = getApplicationContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            Log.d("TAG", "当前版本号：" + versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // 不会抛出此异常的
            e.printStackTrace();
        }
        // If the package lookup failed, versionCode stays 0 and the expected name is built for
        // version 0.
        String fileName = Helpers.getExpansionAPKFileName(this, true, versionCode);
        return Helpers.doesFileExist(this, fileName, 197610500L, false);
    }
}
