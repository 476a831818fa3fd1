/*
 * Hides a big photo page's progress bar once ImageLoader reports that the page's image has
 * finished loading; the start, failure and cancel callbacks do nothing.
 */
package com.meizu.lifekit.devices.mehome;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BigPhotoLoadingListener implements ImageLoadingListener {
    final MeHomeBigPhotoAdapter adapter;
    final String url;
    final ProgressBar progressBar;

    BigPhotoLoadingListener(MeHomeBigPhotoAdapter adapter, String uri, ProgressBar progress) {
        super();
        this.adapter = adapter;
        url = uri;
        progressBar = progress;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // The bar is hidden only when the finished URI equals the one given at construction, and
        // failed or cancelled loads leave the bar visible.
        if (url.equals(imageUri))
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
