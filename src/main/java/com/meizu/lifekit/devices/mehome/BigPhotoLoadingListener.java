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

    BigPhotoLoadingListener(MeHomeBigPhotoAdapter mehomebigphotoadapter, String uri, ProgressBar progress) {
        super();
        adapter = mehomebigphotoadapter;
        url = uri;
        progressBar = progress;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failreason) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (url.equals(s))
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }
}
