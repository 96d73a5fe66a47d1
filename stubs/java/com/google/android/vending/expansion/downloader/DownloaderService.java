// Stand-in for the Play Downloader library's service. A download first needs Google Play's licence
// check, and no licence server is reached here, so this service downloads nothing; each app still
// supplies its public key and salt.
package com.google.android.vending.expansion.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class DownloaderService extends Service {

    public abstract String getPublicKey();

    public abstract byte[] getSALT();

    /**
     * Unlike the library's service, binding gives no binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
