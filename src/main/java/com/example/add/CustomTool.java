/*
 * Collects device helpers called from Unity: clipboard copy, maximum screen brightness, torch
 * control, Bluetooth audio connection state and the auto-rotate setting, plus a test message back
 * to Unity. Init must run before the torch is used on Android 6.0 and later, because lightOn23 and
 * lightOff23 read the stored context. Below 6.0 the torch keeps a Camera in a field between open
 * and close, so both calls must go to the same instance.
 */
package com.example.add;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;

public class CustomTool {

    private Context context;

    /**
     * Static, so it holds the manager from the latest copyTextToClipboard call on any instance.
     */
    public static ClipboardManager clipboard = null;


    public void Init(Context context){
        this.context = context;
    }

    public void  AndroidToUnity() {
        // Calls the Show method on the Unity GameObject named AndroidBridge with a fixed string.
        UnityPlayer.UnitySendMessage("AndroidBridge","Show", "我从Android那边过来的");
    }

    //复制到剪贴板
    public void copyTextToClipboard(Context activity, String str) throws Exception
    {
        clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData textCd = ClipData.newPlainText("data", str);
        clipboard.setPrimaryClip(textCd);
    }
    //亮度
    public int getMaxBrightness(Context  context, int defaultvalue) {
        // Reads the BRIGHTNESS_ON field of the PowerManager implementation by reflection.
        // defaultvalue is returned when the service is null, the field is absent or access is
        // refused.
        PowerManager powerManager = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            Field[] fields = powerManager.getClass().getDeclaredFields();
            for (Field field : fields) {
                if (field.getName().equals("BRIGHTNESS_ON")) {
                    field.setAccessible(true);
                    try {
                        return (int) field.get(powerManager);
                    } catch (IllegalAccessException e) {
                        return defaultvalue;
                    }
                }
            }
        }

        return defaultvalue;
    }


    public static int Add(int  num1,int  num2)
    {
        return num1+num2;
    }

    Camera camera;

    public void  open(){
        try {
            Log.d("闪光弹*******", "开启：");
            // Below 6.0 the old Camera API is used; from 6.0 on, CameraManager torch mode is used,
            // and it needs no open camera or preview.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                lightOn22();
            }else{
                lightOn23();
            }
        }
        catch (Exception e){
        e.printStackTrace();
        }
    }

    //安卓版本小于6.0 闪光灯开启
    void lightOn22(){
        // The Camera is kept in the field so lightOff22 can switch it off and release it.
        camera = Camera.open();
        camera.startPreview();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
    }

    //安卓版本6.0及以上 闪光灯开启
    void lightOn23()throws CameraAccessException {
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // Targets camera id "0"; a CameraAccessException propagates to open or close, which only
        // log it.
        cameraManager.setTorchMode("0", true);
    }
    //安卓版本小于6.0 闪光灯关闭
    void lightOff22(){
        // Needs a prior lightOn22 on this instance; otherwise camera is null and close() only
        // logs the exception.
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        // Releasing frees the camera for other users, and nulling the field lets a later lightOn22
        // open a fresh one.
        camera.release();
        camera = null;
    }
    //安卓版本6.0及以上 闪光灯关闭
    void lightOff23()throws CameraAccessException {
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        cameraManager.setTorchMode("0", false);
    }
    //关闭闪光灯
    public void  close(){
        try {
            Log.d("闪光弹*******", "关闭：");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                lightOff22();
            }else{
                lightOff23();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 蓝牙状态
     * @return -3 无权限 -2 无设备 -1 蓝牙未开启 0未连接 1连接中 2已连接
     */
    public static int GetBluetoothState() {
        //该方法主要依据蓝牙设配器状态和连接状态来判断，但是并不能判断当前的设备的真实状态。
        BluetoothAdapter ba=BluetoothAdapter.getDefaultAdapter();
        // Checked in order: no adapter gives -2, adapter off gives -1, and an exception from
        // isEnabled gives -3.
        if(ba==null){
            return -2;
        }
        try {
            if(!ba.isEnabled()){
                return -1;
            }
        }catch (Exception e){
            return -3;

        }

       try {
           // Profiles are tried as A2DP, then headset, then health, and the first one in
           // CONNECTING (1) or CONNECTED (2) is returned unchanged, matching the documented codes.
           // Any other state on all three, or any exception, gives 0.
           int state=ba.getProfileConnectionState(BluetoothProfile.A2DP);
           if (state==BluetoothProfile.STATE_CONNECTING||state==BluetoothProfile.STATE_CONNECTED)
           {
               return state;
           }
           state=ba.getProfileConnectionState(BluetoothProfile.HEADSET);
           if (state==BluetoothProfile.STATE_CONNECTING||state==BluetoothProfile.STATE_CONNECTED)
           {
               return state;
           }
           state=ba.getProfileConnectionState(BluetoothProfile.HEALTH);
           if (state==BluetoothProfile.STATE_CONNECTING||state==BluetoothProfile.STATE_CONNECTED)
           {
               return state;
           }
       }catch (Exception e)
       {
           return 0;
       }
            return 0;
    }

    /**
     * 是否开启屏幕旋转
     * @param context  上下文
     * @return 是否开启
     */
    public static boolean isScreenAutoRotate(Context context) {
        // flag starts at 0, so a missing setting reads as auto-rotate off; only the value 1 counts
        // as on.
        int flag = 0;
        try {
            flag = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return flag == 1;
    }

}
