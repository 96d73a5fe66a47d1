// Stand-in for the Play Downloader library's client stub, which links a client to the service.
package com.google.android.vending.expansion.downloader;

import android.content.Context;

/**
 * The library's IStub also has getMessenger, which this one lacks.
 */
public interface IStub {

    void connect(Context c);

    void disconnect(Context c);
}
