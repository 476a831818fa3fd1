package com.meizu.lifekit.devices.mehome;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

// Tags the view with 1 once its image has loaded, otherwise with 0. The loader holds the view weakly:
// a load that ends after the message screen is gone (and its rows are collected) reports no view.
class ImageLoadListener implements ImageLoadingListener
{
    final MeHomeMessageActivity activity;
    
    ImageLoadListener(MeHomeMessageActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onLoadingStarted(String imageUri, View view)
    {
        view.setTag(Integer.valueOf(0));
    }
    
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        if (view != null) view.setTag(Integer.valueOf(1));
    }
    
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
        if (view != null) view.setTag(Integer.valueOf(0));
    }
    
    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {
        if (view != null) view.setTag(Integer.valueOf(0));
    }
}
