/*
 * Copies an image file into a public Pictures/MIMO location and makes it visible in the gallery.
 * Below Android Q, copyFile copies the bytes into the external storage directory and galleryAddPic
 * then announces the file with a media-scanner broadcast. On Q and above, copyImage inserts a
 * MediaStore row and streams the bytes into it. Both paths run only when external storage reports
 * mounted. Both also use MainActivity.Instance as the context or the broadcast sender.
 */
package com.VeldaRa;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.example.add.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SaveImage {

    /**
     * picName becomes the file name under Pictures/MIMO on both branches; on Q and above it is
     * passed to copyImage as targetPath.
     */
    public static void copyPicToAppDirAndGalleryAddPic(String orgPath, String picName){
        if(isExternalStorageWritable()){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                String path = Environment.getExternalStorageDirectory() + File.separator +
                        Environment.DIRECTORY_PICTURES + File.separator + "MIMO";
                File dir = new  File(path);
                // If the directory could not be created, opening the output in copyFile fails, so
                // it returns false and no scan is sent.
                if (!dir. exists()){
                    // 创建文件夹
                    dir.mkdirs();
                }
                // copy到应用目录下
                String newPath = path+"/"+picName;
                if (copyFile(orgPath,newPath)) {
                    galleryAddPic(newPath);
                }
            } else {
                copyImage(orgPath,picName, MainActivity.Instance);
            }
        }
    }

/*
复制orgPath图片到相册目录下
  */
    public static boolean copyImage(String orgPath, String targetPath, Context context){

        // Returns true only when a MediaStore row was created and every byte was written. A
        // missing, non-regular or unreadable source, a null insert Uri or an I/O error each give
        // false.
        try {
            File oldFile = new File(orgPath);
            if (!oldFile.exists()) {
                Log.e("Unity", "copyFile:  oldFile not exist." + orgPath);
                return false;
            } else if (!oldFile.isFile()) {
                Log.e("Unity", "copyFile:  oldFile not file." + orgPath);
                return false;
            } else if (!oldFile.canRead()) {
                Log.e("Unity", "copyFile:  oldFile cannot read." + orgPath);
                return false;
            }
            try (FileInputStream fileInputStream = new FileInputStream(orgPath)) {
                ContentValues values = new ContentValues();
                // targetPath is stored as both description and display name, so the caller's
                // picName becomes the visible name. The title is the current epoch milliseconds
                // followed by .png.
                values.put(MediaStore.Images.Media.DESCRIPTION, targetPath);
                values.put(MediaStore.Images.Media.DISPLAY_NAME, targetPath);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.Media.TITLE, System.currentTimeMillis() + ".png"); //设置保存的数据库数据名字
                values.put(MediaStore.Images.Media.RELATIVE_PATH,"Pictures/MIMO"); //设置存储路径：手机—>图片—>MIMO
                Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver resolver =  context.getContentResolver();
                //返回存储图片的路径及名字
                Uri insertUri = resolver.insert(external, values);
                if (insertUri != null) {
                    try (OutputStream fileOutputStream = resolver.openOutputStream(insertUri)) {//拿到路径下流数据
                        byte[] buffer = new byte[1024];
                        int byteRead = 0;
                        // Copies in 1024-byte chunks; read returns -1 at end of stream, and only
                        // byteRead bytes are written, so a short last chunk is written at its real
                        // length.
                        while (-1 != (byteRead = fileInputStream.read(buffer))) {
                            fileOutputStream.write(buffer, 0, byteRead);
                        }
                        //关流刷新
                        fileOutputStream.flush();
                    }
                    return true;
                }
            }
        }
        catch (FileNotFoundException e){
            Log.d("Unity", "copy一场"+e.toString());
            e.printStackTrace();
            return false;
        }
        catch (IOException e){
            Log.d("Unity", "copy一场"+e.toString());
            e.printStackTrace();
            return false;
        }

        return false;
    }

    /* Checks if external storage is available for read and write */
    public static boolean isExternalStorageWritable() {
        // Only MEDIA_MOUNTED counts as writable; the read-only mounted state returns false.
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /*拷贝文件*/
    public static boolean copyFile(String oldPath, String newPath){
        // Applies the same source checks as copyImage. Any exception, including a failure to open
        // newPath, is logged and gives false. An existing file at newPath is overwritten.
        try {
            File oldFile = new File(oldPath);
            if (!oldFile.exists()) {
                Log.e("Unity", "copyFile:  oldFile not exist." + oldPath);
                return false;
            } else if (!oldFile.isFile()) {
                Log.e("Unity", "copyFile:  oldFile not file." + oldPath);
                return false;
            } else if (!oldFile.canRead()) {
                Log.e("Unity", "copyFile:  oldFile cannot read." + oldPath);
                return false;
            }
            try (FileInputStream fileInputStream = new FileInputStream(oldPath);    //读入原文件
                 FileOutputStream fileOutputStream = new FileOutputStream(newPath)) {
                byte[] buffer = new byte[1024];
                int byteRead = 0;
                while (-1 != (byteRead = fileInputStream.read(buffer))) {
                    fileOutputStream.write(buffer, 0, byteRead);
                }
                fileOutputStream.flush();
            }
            return true;
        } catch (Exception e) {
            Log.d("Unity", "copy一场"+e.toString());
            e.printStackTrace();
        }
        return false;
    }

    /*保存到相册*/
    public static void galleryAddPic(String currentPhotoPath) {
        // Does nothing when the file is absent; otherwise it hands a file Uri to the media scanner
        // through MainActivity.Instance, so that instance must already be set.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(currentPhotoPath);
        if (f.exists()) {
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            MainActivity.Instance.sendBroadcast(mediaScanIntent);
            Log.d("Unity", "保存到相册"+currentPhotoPath);
        }
    }
}
