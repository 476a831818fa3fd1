/*
 * The application: keeps the shared instance, and at start-up initialises the image loader and the
 * Taobao SDK and the bong SDK and queues the vendor SDK work on AppHandler (GoodDriver 4437,
 * BroadLink license 4403, background services 4454 with the push service and this app's push
 * registration, Haier uSDK 4386).
 */
package com.meizu.lifekit;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.evlera.android.sdk.BongManager;
import com.aliyun.alink.business.alink.ALinkConfigure;
import com.aliyun.alink.business.login.TaoLoginBusiness;
import com.aliyun.alink.sdk.net.anet.wsf.WSFConfigure;
import com.aliyun.alink.sdk.net.anet.wsf.WSFNet;
import com.galdarix.uhome.usdk.api.uSDKManager;
import com.meizu.cloud.pushsdk.pushservice.PushServiceStarter;
import com.meizu.lifekit.connection.task.CoreDataManager;
import com.meizu.lifekit.entity.alink.CustomLoginBusiness;
import com.meizu.lifekit.service.BgService;
import com.meizu.lifekit.service.LifeKitService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.taobao.tae.sdk.TaeSDK;
import com.yunos.lib.tvhelperengine.TVHelperEngine;

import java.io.IOException;

public class LifeKitApplication extends Application {
    public static final String TAG = LifeKitApplication.class.getSimpleName();

    private static final String BONG_APP_ID = "BONG_APP_ID_PLACEHOLDER";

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
        PushServiceStarter pushStarter = new PushServiceStarter(this);
        pushStarter.run();
        pushStarter.startPushService(this, new Intent("com.meizu.flyme.push.intent.REGISTER").putExtra("sender", getPackageName()));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CoreDataManager.application = this;
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        TaeSDK.asyncInit(this, new TaobaoInitCallback(this));
        sdkManager = uSDKManager.getSingleInstance();
        BongManager.initialize(this, BONG_APP_ID);
        initAlink();
        TVHelperEngine.createInst_meizu(this, null);

        appHandler = new AppHandler(this, getMainLooper());
        appHandler.sendEmptyMessage(4437);
        appHandler.sendEmptyMessage(4403);
        appHandler.sendEmptyMessage(4454);
        appHandler.sendEmptyMessage(4386);
    }

    private void initAlink() {
        try {
            ALinkConfigure.appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            ALinkConfigure.appVersion = "";
        }
        ALinkConfigure.alinkKey = getString(R.string.alink_app_key);
        ALinkConfigure.alinkSecurity = getString(R.string.alink_app_secret);
        WSFConfigure.wsfHostAddress = getString(R.string.wsf_host_address);
        WSFConfigure.wsfTempWorkPath = getFilesDir().getAbsolutePath();
        try {
            WSFConfigure.wsfCertificationFile = getAssets().open(getString(R.string.wsf_certificate_asset));
        } catch (IOException e) {
            WSFConfigure.wsfCertificationFile = null;
        }
        TaoLoginBusiness.init(new CustomLoginBusiness());
        WSFNet.init(this);
    }

    @Override
    public void onTerminate() {
        appHandler.sendEmptyMessage(4420);
        TVHelperEngine.freeInstIf_meizu();
        super.onTerminate();
    }
}
