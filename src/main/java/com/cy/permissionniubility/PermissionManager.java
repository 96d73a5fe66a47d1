/*
 * Process-wide singleton, created on first use through the holder class, that keeps the pending
 * permission callbacks and the bundle and intent keys used to pass requested permissions.
 */
package com.cy.permissionniubility;

import java.util.ArrayList;
import java.util.List;

class PermissionManager {

    public static final String BUNDLE_KEY_PERMISSIONS = "bundle_key_permissions";
    public static final String INTENT_KEY_PERMISSIONS = "intent_key_permissions";

    private List<OnPermissionCallback> listCallback = new ArrayList<>();

    private PermissionManager() {
    }

    private static class PermissionManagerHolder {
        private static PermissionManager instance = new PermissionManager();
    }

    public static PermissionManager getInstance() {
        return PermissionManagerHolder.instance;
    }

    public List<OnPermissionCallback> getListCallback() {
        return listCallback;
    }
}
