// Stand-in for the Facebook SDK's ShareDialog: Facebook is not reached here, so every share answers
// through the registered callback's onError.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {

    private FacebookCallback<Sharer.Result> callback;

    /**
     * The activity is ignored; the SDK launches its share dialog from it.
     */
    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareContent content) {
        callback.onError(new FacebookException("Facebook sharing is not reachable here: " + content));
    }
}
