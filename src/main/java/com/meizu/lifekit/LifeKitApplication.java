/*
 * The application: keeps the shared instance, and at start-up initialises the image loader and the
 * Taobao SDK and queues the vendor SDK work on AppHandler (GoodDriver 4437, BroadLink license 4403,
 * background services 4454, Haier uSDK 4386).
 */
package com.meizu.lifekit;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.galdarix.uhome.usdk.api.uSDKManager;
import com.meizu.lifekit.service.BgService;
import com.meizu.lifekit.service.LifeKitService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.taobao.tae.sdk.TaeSDK;

public class LifeKitApplication extends Application {
    public static final String TAG = LifeKitApplication.class.getSimpleName();

    private static LifeKitApplication instance;

    boolean initialized;
    uSDKManager sdkManager;
    private AppHandler appHandler;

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

    void ensureServicesRunning() {
        startService(new Intent(this, LifeKitService.class));
        startService(new Intent(this, BgService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        TaeSDK.asyncInit(this, new TaobaoInitCallback(this));

        sdkManager = uSDKManager.getSingleInstance();
        appHandler = new AppHandler(this, getMainLooper());
        appHandler.sendEmptyMessage(4437);
        appHandler.sendEmptyMessage(4403);
        appHandler.sendEmptyMessage(4454);
        appHandler.sendEmptyMessage(4386);
    }

    @Override
    public void onTerminate() {
        appHandler.sendEmptyMessage(4420);
        super.onTerminate();
    }
}
