// Stand-in for the callback of Google Play's licensing service helper.
package com.google.licensingservicehelper;

import android.app.PendingIntent;

public interface LicensingServiceCallback {

    void allow(String payloadJson);

    void dontAllow(PendingIntent paywallIntent);

    void applicationError(String errorMessage);
}
