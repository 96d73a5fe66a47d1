/*
 * Hosts the Unity player and exposes public methods that the Unity side calls, answering through
 * UnitySendMessage to the "AndroidBridge" object. Picking a photo runs OpenGallery, then
 * onActivityResult turns the returned Uri into a file path with getImagePath and forwards it.
 * Saving a picture first stores orgPath and picName in static fields, then a storage-permission
 * check hands them to SaveImage. Permission results go to Unity as "0" granted, "1" not granted
 * without asking, "2" refused, and "3" refused with do-not-ask. onCreate must run first, because
 * it sets Instance, mHandler and the licensing helper whose answers displayResult posts back.
 */
package com.example.add;

import android.Manifest;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.VeldaRa.SaveImage;
import com.cy.permissionniubility.OnPermissionCallback;
import com.cy.permissionniubility.PermissionUtils;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;
import com.google.licensingservicehelper.LicensingServiceCallback;
import com.google.licensingservicehelper.LicensingServiceHelper;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Source path kept between copyPicToAppDirAndGalleryAddPic and the later permission callbacks
     * that pass it to SaveImage; it is static, so each call overwrites the previous value.
     */
    static String orgPath;

    /**
     * Picture name paired with orgPath and overwritten the same way.
     */
    static String picName;


    /**
     * Last toast shown by showTask, kept so the next call can cancel it before showing a new one.
     */
    static Toast toastShow;

    /**
     * Set in onCreate; showTask uses it as the toast context, so it is null until the activity has
     * been created.
     */
    public static MainActivity Instance;

    /**
     * The only request code that onRequestPermissionsResult acts on.
     */
    static int REQUEST_CODE = 1024;

    /**
     * Marks results from the gallery picker opened by OpenGallery; the overlay settings screen
     * uses 0 instead.
     */
    private static final int PHOTO_REQUEST_CODE = 1;

    /**
     * Last path resolved from a picked image; it becomes null when getImagePath cannot resolve
     * one.
     */
    private String savePath = "";


    private LicensingServiceHelper licensingServiceHelper;
    /**
     * Created in onCreate on the main thread, so Runnables posted by displayResult run there.
     */
    private Handler mHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        MainActivity.Instance = this;

        mHandler = new Handler();

        // This helper is released again in onDestroy.
        licensingServiceHelper = new LicensingServiceHelper(this, "BASE64_PUBLIC_KEY_PLACEHOLDER");
    }

    /**
     * Plain int sum, so overflow wraps: Integer.MAX_VALUE plus 1 gives Integer.MIN_VALUE.
     */
    public int Add(int num1 , int num2)
    {
        return num1+num2;
    }

    /**
     * Settings.canDrawOverlays needs API 23 or later. Without the permission, the settings screen
     * opens with request code 0, and onActivityResult starts the service if the user grants it
     * there.
     */
    public void startFloatingButtonService() {
        if (!Settings.canDrawOverlays(this)) {
            //若没有权限，提示获取.
            Toast.makeText(this, "当前无权限，请授权", Toast.LENGTH_SHORT).show();
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 0);
        } else {
            //有悬浮窗权限，开启服务
            startService(new Intent(MainActivity.this, FloatingImageDisplayService.class));
        }
    }


    //通知相册更新图片
    public void  scanFile(String filePath , String str)
    {
        // A null message shows the default saved text; any other string is shown as given.
        if(str==null)
        {
            Toast.makeText(MainActivity.this,"已保存到相册",Toast.LENGTH_SHORT).show();
        }else
        {
            Toast.makeText(MainActivity.this,str,Toast.LENGTH_SHORT).show();
        }
        Log.i("Unity","------------filePath"+filePath);

        // Broadcasting the file Uri asks the media scanner to index the file so it shows up in the
        // gallery.
        Intent scanner = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanner.setData(Uri.fromFile(new File(filePath)));
        sendBroadcast(scanner);
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen's resultCode is not read; the overlay permission is checked again
        // directly.
        if (requestCode == 0) {
            if (!Settings.canDrawOverlays(this)) {
                Log.d("xuanfu*******", "授权失败：");
                //授权失败
            } else {
                //授权成功
                Log.d("xuanfu*******", "授权成功：");
                startService(new Intent(MainActivity.this, FloatingImageDisplayService.class));
            }
        }
        else if(requestCode== PHOTO_REQUEST_CODE)
        {
            // 从相册返回的数据
            if (data != null) {
                // Runs only when the picker returned an Intent. The resolved path, which may be
                // null, is sent to AndroidToUnityMessage_PhotoMessage.
                Uri uri = data.getData();
                savePath=getImagePath(uri);
                AndroidToUnity("AndroidToUnityMessage_PhotoMessage",savePath);
                Log.d("tupianlujing*******", String.valueOf(savePath));
            }
        }
    }


    /**
     * Only records the path and the name; the copy happens in requestPermission, and only when
     * storage access is already held.
     */
    public void copyPicToAppDirAndGalleryAddPic(String out,String name)
    {
        orgPath=out;
        picName=name;
        Log.e("Unity","orgPath： "+orgPath);
        Log.e("Unity","pic： "+picName);


        requestPermission();

    }




    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both permissions are read again with checkSelfPermission instead of from grantResults;
        // if either one is missing, the only result is a log line.
        if (requestCode == REQUEST_CODE) { // Android6.0申请权限的回调
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                //执行操作
                SaveImage.copyPicToAppDirAndGalleryAddPic(orgPath, picName);
            }else
            {
                Log.e("Unity","存储权限获取失败 ");
            }
        }
    }




    private void requestPermission() {
        // On versions older than this, neither branch runs, so no copy happens and Unity gets no
        // callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //判断是否为android6.0及以上系统版本
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                SaveImage.copyPicToAppDirAndGalleryAddPic(orgPath, picName);
                Log.d("unity","checkCameraPermission: "+"0");
                UnityPlayer.UnitySendMessage("AndroidBridge", "CheckPromissionCallBack", "0");
            } else {
                // The permission is missing: Unity is told "1", and no system prompt is shown from
                // here.
                Log.d("unity","checkCameraPermission: "+"1");
                UnityPlayer.UnitySendMessage("AndroidBridge", "CheckPromissionCallBack", "1");
            }
        }
    }


    public void GetRWPromession()
    {
        // Unlike requestPermission, this asks through PermissionUtils, so Unity can also receive
        // "2" or "3". On success the copy uses whatever orgPath and picName the last
        // copyPicToAppDirAndGalleryAddPic call stored.
        PermissionUtils.checkPermission(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new OnPermissionCallback(this) {
                    @Override
                    public void onPermissionHave() {

                        SaveImage.copyPicToAppDirAndGalleryAddPic(orgPath, picName);
                        Log.d("unity","checkCameraPermission: "+"0");
                        UnityPlayer.UnitySendMessage("AndroidBridge", "CheckPromissionCallBack", "0");

                    }

                    @Override
                    public void onPermissionRefuse() {

                        Log.d("unity","checkCameraPermission: "+"2");
                        UnityPlayer.UnitySendMessage("AndroidBridge", "CheckPromissionCallBack", "2");
                    }

                    @Override
                    public void onPermissionRefuseNoAsk() {
                        Log.d("unity","checkCameraPermission: "+"3");
                        UnityPlayer.UnitySendMessage("AndroidBridge", "CheckPromissionCallBack", "3");
                        //用户勾选了不再提醒选项
                    }
                });

    }



    public void OpenGallery()
    {
        // Picks from external images filtered to image MIME types; the chosen item comes back in
        // onActivityResult under PHOTO_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PHOTO_REQUEST_CODE);
    }






    private String getImagePath(Uri uri) {
        String path = null;
        if (uri == null) return path;
        String scheme = uri.getScheme();
        if (scheme == null)
            path = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri,
                    proj, null, null, null);
            if (null != cursor) {
                int nPhotoColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (nPhotoColumn != -1 && cursor.moveToFirst())
                    path = cursor.getString(nPhotoColumn);
                // The cursor is closed whenever the query returned one, whether or not a row was
                // read.
                cursor.close();
            }
        }
        return path;
    }



    /**
     * Passes str to the named method on the "AndroidBridge" object.
     */
    public void AndroidToUnity(String UnityFunction,String str)
    {
        UnityPlayer.UnitySendMessage("AndroidBridge",UnityFunction,str);
    }


    public void MoveToBack()
    {
        // Passing true moves the whole task back even when this activity is not its root.
        moveTaskToBack(true);
    }



    /**
     * Looks for the main expansion file, named from the installed versionCode, under getObbDir,
     * and replies "success" or "false" to checkObb.
     */
    public void CheckObb()
    {
        PackageInfo pi = null;

        try
        {
            PackageManager pm = getPackageManager();
            // Flag 0 asks only for basic package info, which includes versionCode.
            pi = pm.getPackageInfo(getPackageName(), 0);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        //Unity打包时Obb文件的存储路径：main.<版本号>.<包名>.obb
        String obbFilePath =
                getObbDir() + File.separator + Helpers.getExpansionAPKFileName(this, true, pi.versionCode);

        //只判断文件是否存在，不校验是否下载完整
        File obbFile = new File(obbFilePath);
        if (obbFile.exists())
        {
            AndroidToUnity("checkObb","success");
        }
        else
        {

          Log.e("Unity","obb不存在");
         AndroidToUnity("checkObb","false");
        }

    }



    /**
     * Cancelling the previous toast first means rapid calls replace the message instead of queuing
     * several.
     */
    public static void showTask(String message)
    {
        if (toastShow != null) toastShow.cancel();
         toastShow = Toast.makeText(Instance,message, Toast.LENGTH_SHORT);
        toastShow.show();
    }




    /**
     * Opens this app's system details page, where the user can still grant permissions after
     * choosing do-not-ask.
     */
    public void GetPromessionSetting()
    {

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);

    }




    public void GetCameraPromession()
    {


        // Uses the same reply codes as GetRWPromession, but covers only CAMERA and does nothing
        // else on success.
        PermissionUtils.checkPermission(this, new String[]{
                        Manifest.permission.CAMERA},
                new OnPermissionCallback(this) {
                    @Override
                    public void onPermissionHave() {
                        //有相机权限

                        UnityPlayer.UnitySendMessage("AndroidBridge", "CheckPromissionCallBack", "0");
                    }

                    @Override
                    public void onPermissionRefuse() {
                        //没有授予相机权限
                        UnityPlayer.UnitySendMessage("AndroidBridge", "CheckPromissionCallBack", "2");
                    }

                    @Override
                    public void onPermissionRefuseNoAsk() {
                        //用户勾选了不再提醒选项

                        UnityPlayer.UnitySendMessage("AndroidBridge", "CheckPromissionCallBack", "3");
                    }
                });

    }



    /**
     * Only reads the current state: "1" means not granted, and no request is made.
     */
    public void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA)==PackageManager.PERMISSION_GRANTED) {
            UnityPlayer.UnitySendMessage("AndroidBridge", "CheckPromissionCallBack", "0");
        } else {
            UnityPlayer.UnitySendMessage("AndroidBridge", "CheckPromissionCallBack", "1");
        }
    }



    /**
     * The answer arrives later, in MyLicensingServiceCallback.
     */
    public void doCheck() {
        Log.d("Unity","doCheck被调用 ");
        licensingServiceHelper.checkLicense(new MyLicensingServiceCallback());
    }




    /**
     * Posting through mHandler delivers the message on the main thread, whichever thread the
     * callback came in on.
     */
    private void displayResult(final String result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
              UnityPlayer.UnitySendMessage("AndroidBridge","GooglePassSendMessage",result);
            }
        });
    }

    /**
     * Every outcome sends "Message_Success" to GooglePassSendMessage, unless the activity is
     * finishing.
     */
    private class MyLicensingServiceCallback implements LicensingServiceCallback{

        @Override
        public void allow(String payloadJson) {
            if (isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
            displayResult("Message_Success");
            Log.d("Unity","allow");
        }

        @Override
        public void applicationError(String payloadJson) {
            if (isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
            displayResult("Message_Success");
            Log.d("Unity","allow");
        }

        @Override
        public void dontAllow(PendingIntent payloadJson) {
            if (isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
            displayResult("Message_Success");
            Log.d("Unity","allow");
        }
    }


    /**
     * Reports allow as "Message_Success". A denial becomes "Message_Fail_true" when the reason
     * equals Policy.RETRY and "Message_Fail_false" otherwise. An error becomes "Message_Error_"
     * plus the code, so code 5 gives "Message_Error_5".
     */
    private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
        public void allow(int policyReason) {
            if (isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
            displayResult("Message_Success");
            Log.d("Unity","allow: "+policyReason);
        }

        public void dontAllow(int policyReason) {
            if (isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
            displayResult("Message_Fail_"+(policyReason== Policy.RETRY));
            Log.d("Unity","dontAllow: "+policyReason);
        }

        public void applicationError(int errorCode) {
            if (isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
            displayResult("Message_Error_"+errorCode);
            Log.d("Unity","applicationError: "+errorCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy; the check guards the field, which only onCreate assigns.
        if (licensingServiceHelper != null) {
            licensingServiceHelper.onDestroy();
        }
    }
}
