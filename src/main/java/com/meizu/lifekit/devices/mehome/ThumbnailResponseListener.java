/*
 * Receives a thumbnail bitmap for one alarm image and sends it off to be saved to disk.
 */
package com.meizu.lifekit.devices.mehome;

import android.graphics.Bitmap;

import com.meizu.lifekit.entity.mehome.AlarmImageInfo;

import com.android.volley.Response;

// 接口服务的回调，请求完成后会被调用
class ThumbnailResponseListener implements Response.Listener {
    final AlarmMediaManager manager;
    final AlarmImageInfo imageInfo;

    ThumbnailResponseListener(AlarmMediaManager alarmDataManager, AlarmImageInfo alarmImage) {
        this.manager = alarmDataManager;
        this.imageInfo = alarmImage;
    }

    /**
     * Hands the save to TaskExecutor, so the file write and the media scan run off the thread that
     * delivered the response.
     */
    public void postBitmap(final Bitmap bm) {
        TaskExecutor.getInstance().execute(new SaveThumbnailTask(this, bm));
    }

    @Override
    public void onResponse(final Object response) {
        // The cast assumes the request returns a Bitmap. Any other response type throws
        // ClassCastException.
        postBitmap((Bitmap) response);
    }
}
