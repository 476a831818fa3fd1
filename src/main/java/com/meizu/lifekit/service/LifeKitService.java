/*
 * Starts and coordinates the app's background features from onCreate. It optionally starts step
 * counting, refreshes RouterManager, and enables the first matching bracelet and any GoodDriver
 * devices found in the LitePal database. It then loads the JfgCommand once, registers
 * LifeKitReceiver, and starts rule, interval and location scheduling. Bound clients reach it
 * through LifeKitBinder to toggle sensors and power-state syncing. Start intents carry an integer
 * command extra that either starts or cancels MeHome video download, or retries the JfgCommand
 * load. onDestroy requests a fresh start of itself.
 */
package com.meizu.lifekit.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import cn.evlera.android.sdk.BongManager;

import com.talririo.publicApi.JfgCommand;
import com.meizu.lifekit.devices.bong.sync.BongManager2;
import com.meizu.lifekit.devices.gooddriver.GoodDriverDeviceManager;
import com.meizu.lifekit.devices.jiafeigou.config.KanjiawangJfgManager;
import com.meizu.lifekit.devices.mehome.AlarmMediaManager;
import com.meizu.lifekit.devices.mehome.MeHomeAlarmUtil;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.gooddriver.GoodDriverDevice;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.RuleScheduler;
import com.meizu.lifekit.utils.bong2.BongTouchController;
import com.meizu.lifekit.utils.broadlink.DeviceSyncManager;
import com.meizu.lifekit.utils.device.HaierLocationManager;
import com.meizu.lifekit.utils.device2.NetworkUtil2;
import com.meizu.lifekit.utils.location.LocationHelper;
import com.meizu.lifekit.utils.router.RouterManager;
import com.meizu.lifekit.utils.schedule.ScheduleManager;
import com.meizu.lifekit.utils.step.StepManager;

import java.util.List;

import org.litepal.crud.DataSupport;

public class LifeKitService extends Service
{
    /**
     * Package-visible so LifeKitReceiver logs under the same tag.
     */
    static final String TAG = LifeKitService.class.getSimpleName();

    private LifeKitBinder binder = new LifeKitBinder(LifeKitService.this);
    /**
     * Null until registerScreenReceiver runs; the null check there prevents a second registration.
     */
    private BroadcastReceiver screenReceiver;

    /**
     * Cached once a load succeeds; while it stays null, COMMAND_INIT_JFG tries again.
     */
    private JfgCommand jfgCommand;
    /**
     * Assigned in onCreate before initJfgCommand, which dereferences it.
     */
    private KanjiawangJfgManager config;

    private void releaseWorker() {
        RouterManager.getInstance(this).refresh();
    }

    /**
     * Synchronized with a null check so concurrent callers load at most once. checkConnection runs
     * on the freshly loaded command before it is stored, and a null load leaves the field null.
     */
    private synchronized void initJfgCommand(){
        if (jfgCommand == null){
            JfgCommand jfgCommand = config.loadCommand();
            if (jfgCommand != null){
                config.checkConnection(jfgCommand);
                this.jfgCommand = jfgCommand;
            }
        }
    }

    private void initGoodDriverDevices() {
        Log.d(TAG, "initGoodDriverDevice");
        // A where() with no condition returns every stored GoodDriverDevice; only emptiness is
        // checked.
        List<GoodDriverDevice> list =
                DataSupport.where().find(GoodDriverDevice.class);
        if (list==null || list.isEmpty()){
            Log.d(TAG, "no GoodDriverDevice exist");
            return;
        } else {
            // The handler thread is started before delayStartConnect is requested.
            GoodDriverDeviceManager.getInstance(this).startHandlerThread();
            GoodDriverDeviceManager.getInstance(this).delayStartConnect();
        }

    }

    private void initBraceletDevice() {
        Log.d(TAG, "initBraceletDevice");
        // Selects Device rows by the detailTypeId "4097"; the log messages call these
        // TYPE_BRACELET.
        List<Device> list =
                DataSupport.where("detailTypeId=?", "4097")
                        .find(Device.class);
        if (list==null || list.isEmpty()){
            Log.d(TAG, "no TYPE_BRACELET exist");
            return;
        } else {
            int count = list.size();
            Log.d(TAG, "TYPE_BRACELET device exist " + count);
            for (Device device : list) {
                int detailProductId = device.getDetailProductId();
                // Only the four listed product ids are handled. The return after the first match
                // means one device at most is enabled, and later matches are skipped.
                switch (detailProductId) {
                    case 1539:
                    case 1540:
                    case 1537:
                    case 1538:
                        Log.d(TAG, "TYPE_BRACELET bong device exist " + device.toString());
                        // The device is handed to BongManager2 before enable is called.
                        BongManager2.getInstance().enableDevice(device);
                        BongManager2.getInstance().enable();
                        return;
                }
            }
        }

    }

    /**
     * Screen on/off broadcasts are delivered only to receivers registered at runtime like this
     * one, alongside the scheduler and connectivity actions.
     */
    public void registerScreenReceiver() {
        if (screenReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("timescheduler.action_schedule_24_hour");
            intentFilter.addAction("timescheduler.action_schedule_8_hour");
            intentFilter.addAction("timescheduler.action_schedule_1_hour");
            intentFilter.addAction("timescheduler.action_schedule_1_minute");
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            screenReceiver = new LifeKitReceiver(this);
            registerReceiver(screenReceiver, intentFilter);
        }
    }

    @Deprecated
    public void setUnlockEnabled(boolean enabled) {
        // Does nothing until the bong SDK reports it is initialized.
        if (BongManager.isInitialized()) {
            BongTouchController.getInstance().setRssiListenEnabled(getApplicationContext(), enabled);
        }
    }

    public void unregisterScreenReceiver() {
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
    }

    @Deprecated
    public void setFlashOnEnabled(boolean enabled) {
        BongTouchController.getInstance().setTouchListenEnabled(getApplicationContext(), enabled);
    }

    /**
     * 确保功耗监测处于运行状态
     */
    public void startAutoUpdate(){
        // Checking first avoids starting DeviceSyncManager again while it is already running.
        if (!DeviceSyncManager.getInstance().isRunning()){
            DeviceSyncManager.getInstance().start();
        }
    }

    /**
     * 开启或关闭计步监听
     */
    public void setSensorEnabled(boolean enabled) {
        if (enabled) {
            StepManager.getInstance(LifeKitService.this).start();
        } else {
            StepManager.getInstance(LifeKitService.this).stop();
        }
    }

    /**
     * 开启或关闭定位监听
     */
    public void setLocationMonitorEnabled(boolean enabled) {
        HaierLocationManager.getInstance().switchLocation(getApplicationContext(), enabled);
    }

    public boolean isAutoUpdating(){
        return DeviceSyncManager.getInstance().isRunning();
    }

    public void stopAutoUpdate(){
        if (DeviceSyncManager.getInstance().isRunning()){
            DeviceSyncManager.getInstance().stop();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "Phone Model:" + Build.MODEL) ;
        if(AppConfig.isStepCounterEnabled(this) ){
            Log.i(TAG, "LifeKit StepCount Enable!") ;
            setSensorEnabled(true);
        }

        config = KanjiawangJfgManager.getInstance(LifeKitService.this);
        releaseWorker();
        initBraceletDevice();
        initGoodDriverDevices();
        initJfgCommand();
        registerScreenReceiver();
        RuleScheduler.scheduleRuleCheck(getApplicationContext());
        ScheduleManager.getInstance().start6(this);//schedule
        LocationHelper.getInstance().start();
    }

    @Override
    public void onDestroy() {
        // A new start of this service is requested before the receiver and location updates are
        // released.
        Intent restartIntent = new Intent(this, LifeKitService.class);
        startService(restartIntent);
        unregisterScreenReceiver();
        LocationHelper.getInstance().stop();
        super.onDestroy();
    }

    private static final String LIFEKIT_SERVICE_COMMAND_TAG = "LifeKitService_Command";
    /**
     * Values read from the LIFEKIT_SERVICE_COMMAND_TAG extra; a missing extra gives -1 and falls
     * to default.
     */
    private static final int COMMAND_DOWNLOAD_MEHOME_VIDEOS = 0x1001;
    private static final int COMMAND_INIT_JFG = 0x1002;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand ");
        if (intent != null) {
            switch (intent.getIntExtra(LIFEKIT_SERVICE_COMMAND_TAG, -1)) {
                case COMMAND_DOWNLOAD_MEHOME_VIDEOS:
                    // Download starts only if the flag is true and isMehomeSsid accepts the
                    // current SSID. For example, a true flag on another network still leads to
                    // cancelDownloads.
                    boolean enabled = intent.getBooleanExtra("download_mehome_video_enable_flag", false);
                    final String currentSsid = NetworkUtil2.getCurrentSsid(this);
                    if (enabled && MeHomeAlarmUtil.isMehomeSsid(currentSsid)) {
                        AlarmMediaManager.getInstance().downloadVideosAsync(currentSsid);
                    } else {
                        //stop downloading
                        AlarmMediaManager.getInstance().cancelDownloads();
                    }
                    break;
                case COMMAND_INIT_JFG:
                    initJfgCommand();
                    break;
                default:
                    break;
            }
        }

        // As in BgService, START_STICKY replaces the incoming flags and the base implementation
        // chooses the return value.
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

}
