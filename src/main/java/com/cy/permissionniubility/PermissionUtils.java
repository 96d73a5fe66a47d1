/*
 * Checks a set of permissions and either calls back at once or hands the request to
 * PermissionActivity.
 */
package com.cy.permissionniubility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

public class PermissionUtils {

    public static void checkPermission(Context context, String[] permissions, OnPermissionCallback onPermissionCallback) {
        // At the first permission not granted, the callback is queued on the shared manager and
        // the whole array, granted ones included, goes to PermissionActivity. onPermissionHave
        // runs only when every permission is already granted, or at once for an empty array.
        for (String permission : permissions) {
            int isPermitted = ActivityCompat.checkSelfPermission(context, permission);
            if (isPermitted != PackageManager.PERMISSION_GRANTED) {
                PermissionManager.getInstance().getListCallback().add(onPermissionCallback);
                Intent intent = new Intent(context, PermissionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArray(PermissionManager.BUNDLE_KEY_PERMISSIONS, permissions);
                intent.putExtra(PermissionManager.INTENT_KEY_PERMISSIONS, bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//非Activity上下文启动需要
                context.startActivity(intent);
                return;
            }
        }
        onPermissionCallback.onPermissionHave();
    }
}
