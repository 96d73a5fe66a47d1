/*
 * Base class for the callbacks that PermissionActivity tells how a request ended: granted,
 * refused, or refused with no further asking, one method per callback; subclasses get the Context
 * they were built with.
 */
package com.cy.permissionniubility;

import android.content.Context;

/**
 * Told by PermissionActivity how the request of PermissionUtils.checkPermission ended.
 */
public abstract class OnPermissionCallback {

    protected Context context;

    public OnPermissionCallback(Context context) {
        this.context = context;
    }

    public abstract void onPermissionHave();

    public abstract void onPermissionRefuse();

    /**
     * A refused permission may no longer be asked for (the user chose not to be asked again).
     */
    public abstract void onPermissionRefuseNoAsk();
}
