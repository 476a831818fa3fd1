package com.meizu.lifekit.devices.mehome;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

// Tags the view with 1 once its image has loaded, otherwise with 0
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
        paramView.setTag(Integer.valueOf(1));
    }
    
    @Override
    public void onLoadingFailed(String paramString, View paramView, FailReason paramFailReason)
    {
        paramView.setTag(Integer.valueOf(0));
    }
    
    @Override
    public void onLoadingCancelled(String paramString, View paramView)
    {
        paramView.setTag(Integer.valueOf(0));
    }
}
