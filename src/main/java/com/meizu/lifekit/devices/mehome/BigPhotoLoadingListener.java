package com.meizu.lifekit.devices.mehome;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

class BigPhotoLoadingListener implements com.e.a.b.f.a_2 {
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
    public void a(String s, View view) {
    }

    @Override
    public void a(String s, View view, com.e.a.b.a.b_2 failreason) {
    }

    @Override
    public void a(String s, View view, Bitmap bitmap) {
        if (url.equals(s))
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void b(String s, View view) {
    }
}
