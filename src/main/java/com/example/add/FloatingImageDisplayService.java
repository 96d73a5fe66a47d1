/*
 * Started service that adds one ImageView with a fixed drawable to the window manager as an
 * overlay above other apps, and removes it when the service is destroyed. The imageView field also
 * marks that the overlay is already shown.
 */
package com.example.add;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.unity3d.player.R;

// 悬浮窗：在其他应用上方显示一张图片
public class FloatingImageDisplayService extends Service {

    private WindowManager windowManager;
    private ImageView imageView;

    @Override
    public IBinder onBind(Intent intent) {
        // No binding; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started again while it shows, it keeps the one image.
        if (imageView == null) {
            showFloatingWindow();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void showFloatingWindow() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Android 8.0 and later accept only TYPE_APPLICATION_OVERLAY for such windows;
        // FLAG_NOT_FOCUSABLE lets key input go to the app underneath.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.RGBA_8888);
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.floating_image);
        windowManager.addView(imageView, layoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imageView != null) {
            // Removes only a view this service added; a service destroyed before any start command
            // skips this.
            windowManager.removeView(imageView);
        }
    }
}
