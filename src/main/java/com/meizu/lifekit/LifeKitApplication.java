/*
 * The application: keeps the shared instance, and at start-up initialises the image loader and the
 * Taobao SDK.
 */
package com.meizu.lifekit;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.taobao.tae.sdk.TaeSDK;

public class LifeKitApplication extends Application {
    public static final String TAG = LifeKitApplication.class.getSimpleName();

    private static LifeKitApplication instance;

    boolean initialized;

    public static LifeKitApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public boolean isBroadLinkInitialized() {
        return initialized;
    }

    public boolean isAutoSearchEnabled() {
        return initialized;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        TaeSDK.asyncInit(this, new TaobaoInitCallback(this));
    }
}
