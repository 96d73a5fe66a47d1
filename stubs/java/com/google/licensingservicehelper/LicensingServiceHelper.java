// Stand-in for Google Play's licensing service helper: no licence server is reached here, and
// this one always refuses.
package com.google.licensingservicehelper;

import android.content.Context;

public class LicensingServiceHelper {

    public LicensingServiceHelper(Context context, String base64PublicKey) {
    }

    public void checkLicense(LicensingServiceCallback callback) {
        callback.dontAllow(null);
    }

    public void onDestroy() {
    }
}
