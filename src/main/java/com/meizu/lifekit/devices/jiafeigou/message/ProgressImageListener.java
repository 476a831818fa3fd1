package com.meizu.lifekit.devices.jiafeigou.message;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ProgressImageListener implements ImageLoadingListener{
    final BigPhotoPagerAdapter adapter;
    final String uri;
    final ProgressBar progressBar;

    ProgressImageListener(BigPhotoPagerAdapter adapter, String uri, ProgressBar progressBar) {
        this.adapter = adapter;
        this.uri = uri;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (uri.equals(s)) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

    }
}
