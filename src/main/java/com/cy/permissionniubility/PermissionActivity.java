/*
 * Reads the permission names from the launching intent's bundle and asks for them at once in
 * onCreate. onRequestPermissionsResult then reduces all grant results to one outcome. That outcome
 * is given to every callback queued in PermissionManager, after which the queue is cleared and the
 * screen closes.
 */
package com.cy.permissionniubility;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.util.List;

/**
 * Translucent screen that asks for the permissions PermissionUtils passes it and tells every queued
 * callback the outcome.
 */
public class PermissionActivity extends Activity {

    private static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(PermissionManager.INTENT_KEY_PERMISSIONS);
        ActivityCompat.requestPermissions(this,
                bundle.getStringArray(PermissionManager.BUNDLE_KEY_PERMISSIONS), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request comes back with no results and counts as refused.
        boolean refused = grantResults.length == 0;
        boolean noAsk = false;
        // Any denial marks the whole request refused. Example: with camera granted and storage
        // denied with no rationale to show, the request is refused and noAsk, so every callback
        // gets onPermissionRefuseNoAsk.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused = true;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    noAsk = true;
                }
            }
        }
        List<OnPermissionCallback> callbacks = PermissionManager.getInstance().getListCallback();
        for (OnPermissionCallback callback : callbacks) {
            if (!refused) {
                callback.onPermissionHave();
            } else if (noAsk) {
                callback.onPermissionRefuseNoAsk();
            } else {
                callback.onPermissionRefuse();
            }
        }
        // Clearing after the loop means a later request starts with an empty queue, and no
        // callback is told twice.
        callbacks.clear();
        finish();
    }
}
