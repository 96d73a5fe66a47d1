/*
 * Wraps the Facebook SDK so calls from Unity can share a link, share a photo or log in. Each call
 * builds its content, registers a callback that carries the request id on the shared
 * CallbackManager, and starts the SDK flow. reply turns success, cancel and error into a
 * TPlatformAuthResult code, and send posts that code to the AndroidBridge object under the given
 * Unity method name.
 */
package com.VeldaRa;

import android.app.Activity;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/**
 * Facebook share and sign-in for UnityCall; each outcome goes to Unity as
 * {"reqId": reqId, "result": TPlatformAuthResult code}.
 */
public class FaceBookService {

    private static FaceBookService instance;

    private final Activity activity;
    /**
     * Shared by every dialog and login callback of this instance; replacing the instance in
     * getInstance also replaces the manager.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    private FaceBookService(Activity activity) {
        this.activity = activity;
    }

    // One instance for the activity; a new activity gets a new one.
    public static FaceBookService getInstance(Activity activity) {
        // Compared by identity, so a recreated activity gets a fresh service, because dialogs and
        // login run on the current activity.
        if (instance == null || instance.activity != activity) {
            instance = new FaceBookService(activity);
        }
        return instance;
    }

    //分享网页
    public void shareWebPage(String reqId, String webUrl) {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(webUrl))
                .build();
        shareDialog(reqId).show(content);
    }

    //分享图片
    public void shareImage(String reqId, String imageUri) {
        SharePhoto photo = new SharePhoto.Builder()
                .setImageUrl(Uri.parse(imageUri))
                .build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();
        shareDialog(reqId).show(content);
    }

    //facebook登录授权
    public void authorize(String reqId) {
        // Registered again on every call with the current reqId, and before the login starts, so
        // the result is reported for this request.
        LoginManager.getInstance().registerCallback(callbackManager,
                FaceBookService.<LoginResult>reply("ThirdPlatformAuthorizeCallBack", reqId));
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
    }

    /**
     * A new dialog for each share binds the callback to that share's reqId, so two shares report
     * under their own ids.
     */
    private ShareDialog shareDialog(String reqId) {
        ShareDialog dialog = new ShareDialog(activity);
        dialog.registerCallback(callbackManager, FaceBookService.<Sharer.Result>reply("ThirdPlatformShareCallBack", reqId));
        return dialog;
    }

    private static <T> FacebookCallback<T> reply(final String unityMethod, final String reqId) {
        return new FacebookCallback<T>() {
            @Override
            public void onSuccess(T result) {
                send(unityMethod, reqId, TPlatformAuthResult.Success);
            }

            @Override
            public void onCancel() {
                send(unityMethod, reqId, TPlatformAuthResult.Cancel);
            }

            @Override
            public void onError(FacebookException error) {
                // The error is only logged; Unity receives just the Failed code, not the message.
                error.printStackTrace();
                send(unityMethod, reqId, TPlatformAuthResult.Failed);
            }
        };
    }

    private static void send(String unityMethod, String reqId, int result) {
        JSONObject json = new JSONObject();
        try {
            json.put("reqId", reqId);
            json.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityPlayer.UnitySendMessage("AndroidBridge", unityMethod, json.toString());
    }
}
