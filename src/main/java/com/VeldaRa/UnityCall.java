/*
 * Static entry points that route authorization and share requests to FaceBookService by platform
 * code. Only the FaceBook platform is handled; any other code does nothing.
 */
package com.VeldaRa;

import com.example.add.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityCall {

    //三方授权
    public  static  void thirdPlatformAuthorize(String reqId,int platformType){
        if (platformType == TPlatformType.FaceBook) {
            FaceBookService.getInstance(MainActivity.Instance).authorize(reqId);
        }
    }

	//平台参照 TPlatformType，分享类型参照 TPlatformShareContentType
    public static void thirdPlatformShare(String reqId,int platformType,String shareContent){
        JSONObject json = null;
        try {
            // Invalid JSON leaves json null and the request is dropped with no callback. A missing
            // type reads as 0 and matches neither branch.
            json = new JSONObject(shareContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json == null) {
            return;
        }
        //1 网页分享 2 图片分享
        int type = json.optInt("type");
        if (platformType == TPlatformType.FaceBook) {
            if(type == TPlatformShareContentType.Webpage) {
                FaceBookService.getInstance(MainActivity.Instance).shareWebPage(reqId, json.optString("webUrl"));
            }
            if(type == TPlatformShareContentType.Image) {
                FaceBookService.getInstance(MainActivity.Instance).shareImage(reqId, json.optString("imageUri"));
            }
        }
    }
}
