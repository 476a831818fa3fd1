/*
 * Runs the application's deferred startup work on the main looper, keyed by message what. 4437
 * creates the DrivingManager and registers an AutoConnectReceiver for four auto-connect actions.
 * 4403 initializes the BroadLink license, retrying on failure. 4454 calls ensureServicesRunning.
 * 4386 starts the sdkManager SDK and 4420 stops it.
 */
package com.meizu.lifekit;

import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.prirevan.gooddriver.manager.DrivingManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.meizu.lifekit.devices.gooddriver.AutoConnectReceiver;
import com.meizu.lifekit.utils.broadlink.BroadlinkWifiHelper;

class AppHandler extends Handler {
    final LifeKitApplication application;

    public AppHandler(LifeKitApplication application, Looper mainLooper) {
        super(mainLooper);
        this.application = application;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 4437:
                // The instance returned by getInstance is discarded.
                DrivingManager.getInstance(application);
                IntentFilter ifilter = new IntentFilter("com.prirevan.gooddriver.ACTION_AUTO_CONNECT_DEVICE");
                // One receiver instance is registered once per action, so it receives all four
                // broadcasts.
                AutoConnectReceiver acr = new AutoConnectReceiver();
                application.registerReceiver(acr, ifilter);
                IntentFilter ifilter1 = new IntentFilter("com.prirevan.gooddriver.ACTION_AUTO_CONNECT_VEHICLE");
                application.registerReceiver(acr, ifilter1);
                IntentFilter ifilter2 = new IntentFilter("com.prirevan.gooddriver.ACTION_AUTO_CONNECT_FAILED");
                application.registerReceiver(acr, ifilter2);
                IntentFilter ifilter3 = new IntentFilter("com.prirevan.gooddriver.ACTION_AUTO_CONNECT_SUCCEED");
                application.registerReceiver(acr, ifilter3);
                break;
            case 4403:
                application.initialized = BroadlinkWifiHelper.initLicense(application.getApplicationContext());
                // A failure reposts 4403 after 3000 ms, so initialization repeats every 3 seconds
                // until initLicense returns true, with no retry limit.
                if (!application.initialized) {
                    Log.e(LifeKitApplication.TAG, "init BroadLink failed!init again after 3 second...");
                    sendEmptyMessageDelayed(4403, 3000);
                }
                break;
            case 4454:
                application.ensureServicesRunning();
                break;
            case 4386:
                // Any exception from startSDK is caught and its stack trace printed, so a failed
                // start does not escape handleMessage.
                try {
                    uSDKErrorConst ret = application.sdkManager.startSDK(application.getApplicationContext());
                    Log.d(LifeKitApplication.TAG, "start usdk ====" + ret.name());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
            case 4420:
                // stopSDK has no try block, so any exception it throws propagates out of
                // handleMessage.
                final uSDKErrorConst errorConst = application.sdkManager.stopSDK();
                Log.d(LifeKitApplication.TAG, "stop usdk ====" + errorConst.name());

                break;
        }
    }
}
