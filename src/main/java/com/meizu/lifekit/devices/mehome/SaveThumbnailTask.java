/*
 * Writes a fetched thumbnail into AppConfig.IMAGE_DIR under the image's short name, then asks the
 * media scanner to index the new file.
 */
package com.meizu.lifekit.devices.mehome;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import com.meizu.lifekit.LifeKitApplication;
import com.meizu.lifekit.utils.AppConfig;

class SaveThumbnailTask implements Runnable {
    final Bitmap bitmap;
    final ThumbnailResponseListener listener;

    SaveThumbnailTask(ThumbnailResponseListener responseListener, Bitmap bm) {
        this.listener = responseListener;
        this.bitmap = bm;
    }

    @Override
    public void run() {
        String path = MeHomeAlarmUtil.saveBitmap(bitmap, AppConfig.IMAGE_DIR, listener.imageInfo.getFileShortName());
        // scanFile is given no completion callback and returns at once, so this task does not wait
        // for indexing to finish.
        MediaScannerConnection.scanFile(LifeKitApplication.getContext(), new String[] {
                path, }, null, null);

    }
}
