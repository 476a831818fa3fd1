/*
 * Writes a loaded bitmap into the alarm directory on a background thread, naming the file after
 * the current time as yyyyMMddHHmmss. It then asks the media scanner to index the new file and
 * posts SaveSuccessTask to the big-photo activity's UI thread to show the success toast.
 */
package com.meizu.lifekit.devices.jiafeigou.message;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import com.meizu.lifekit.LifeKitApplication;
import com.meizu.lifekit.devices.jiafeigou.DeviceDataUtils;
import com.meizu.lifekit.devices.mehome.MeHomeAlarmUtil;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.common.TimeUtil;

class SaveBitmapTask implements Runnable{

    final SaveImageListener listener;
    final Bitmap bitmap;

    SaveBitmapTask(SaveImageListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        String path = MeHomeAlarmUtil.saveBitmap( bitmap, DeviceDataUtils.alarmDir, TimeUtil.formatTime(System.currentTimeMillis(), "yyyyMMddHHmmss"));
        // Scanning makes the saved file visible to media apps. The null arguments mean no MIME
        // types are given and no completion callback is awaited.
        MediaScannerConnection.scanFile(LifeKitApplication.getContext(), new String[]{path}, null, null);
        // The toast has to run on the UI thread. The activity is reached through the chain from
        // listener to click listener to activity.
        listener.clickListener.activity.runOnUiThread(new SaveSuccessTask(this));
    }
}
