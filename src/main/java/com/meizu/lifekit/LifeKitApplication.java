/*
 * The application: keeps the shared instance, and at start-up initialises the image loader and the
 * Taobao SDK and the bong SDK.
 */
package com.meizu.lifekit;

import android.app.Application;
import android.content.Context;

import cn.evlera.android.sdk.BongManager;
import com.galdarix.uhome.usdk.api.uSDKManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.taobao.tae.sdk.TaeSDK;

public class LifeKitApplication extends Application {
    public static final String TAG = LifeKitApplication.class.getSimpleName();

    private static final String BONG_APP_ID = "BONG_APP_ID_PLACEHOLDER";

    private static LifeKitApplication instance;

    boolean initialized;
    uSDKManager sdkManager;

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
        sdkManager = uSDKManager.getSingleInstance();
        BongManager.initialize(this, BONG_APP_ID);
    }
}
