/*
 * Hides a page's progress bar once ImageLoader finishes loading that page's picture. The start,
 * cancel and failure callbacks are empty, so after a cancelled or failed load the bar stays
 * visible.
 */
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
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Checks the loaded URI against the one this page asked for, so a completion for a
        // different URI leaves this bar untouched.
        if (uri.equals(imageUri)) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }
}
