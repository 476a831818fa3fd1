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
    public void onLoadingStarted(String s, View view) {
        view.setTag(0);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        view.setTag(1);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        view.setTag(0);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        view.setTag(0);
    }
}
