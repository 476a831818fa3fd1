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
    
    ImageLoadListener(MeHomeMessageActivity paramMeHomeMessageActivity)
    {
        activity = paramMeHomeMessageActivity;
    }
    
    @Override
    public void onLoadingStarted(String paramString, View paramView)
    {
        paramView.setTag(Integer.valueOf(0));
    }
    
    @Override
    public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap)
    {
        if (paramView != null) paramView.setTag(Integer.valueOf(1));
    }
    
    @Override
    public void onLoadingFailed(String paramString, View paramView, FailReason paramFailReason)
    {
        if (paramView != null) paramView.setTag(Integer.valueOf(0));
    }
    
    @Override
    public void onLoadingCancelled(String paramString, View paramView)
    {
        if (paramView != null) paramView.setTag(Integer.valueOf(0));
    }
}
