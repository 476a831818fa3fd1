/*
 * Tracks on each target view whether its latest image load succeeded: the view's tag becomes 1
 * only on completion and 0 when loading starts, fails or is cancelled.
 */
package com.meizu.lifekit.devices.jiafeigou.message;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
    final KjwMessageActivity activity;

    ImageLoadListener(KjwMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        view.setTag(0);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Only this callback writes 1, so a view whose load restarts reads 0 again until the new
        // load completes.
        view.setTag(1);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        view.setTag(0);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        view.setTag(0);
    }
}
