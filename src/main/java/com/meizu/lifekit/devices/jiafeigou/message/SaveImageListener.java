/*
 * Receives the bitmap for a save request. On success it hands the bitmap to a SaveBitmapTask run
 * by TaskExecutor, so the file write happens outside this callback. On failure it shows the
 * save-failed toast, and the start and cancel callbacks do nothing.
 */
package com.meizu.lifekit.devices.jiafeigou.message;

import android.graphics.Bitmap;
import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.mehome.TaskExecutor;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SaveImageListener implements ImageLoadingListener{
    /**
     * Kept so that later steps, including SaveBitmapTask and SaveSuccessTask, can reach the
     * activity for toasts and the UI thread.
     */
    final SaveClickListener clickListener;

    SaveImageListener(SaveClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        TaskExecutor.getInstance().execute(new SaveBitmapTask(this, bitmap));
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ToastUtil.show(clickListener.activity, clickListener.activity.getString(R.string.save_fail));
    }
}
