/*
 * Runs the second stage of camera setup while the phone is on the device's own wifi. It finds the
 * device's IP, cid and MAC over UDP, sends the device the home SSID and password, stores it
 * locally and binds it to the account. onCreate loads the wifi info and SDK handles, builds the
 * views, registers WifiStateReceiver to fill deviceIp, and starts a HandlerThread whose
 * ConfigHandler runs the steps by message code. After a successful UDP config, saveDeviceData
 * persists the device, posts the bind message and opens the device page. The handler thread
 * outlives this activity until binding succeeds.
 */
package com.meizu.lifekit.devices.jiafeigou.config;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talririo.jfglibrary.impl.UdpCmd;
import com.talririo.publicApi.JfgCommand;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.ProgressView;
import com.meizu.lifekit.devices.jiafeigou.KanJiaWangActivity;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.WifiConfigInfo;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.entity.jiafeigou.KanJiaWangData;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.NetworkUtil2;
import com.meizu.lifekit.utils.account.StatusBarUtil;
import com.meizu.lifekit.utils.widget.ConnectFailureView;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.List;

import org.litepal.crud.DataSupport;

public class KanjiaWangWifiActivity extends Activity implements View.OnClickListener {

   /**
    * Shared log tag; it is also the handler thread name and the page name for usage stats.
    */
   static String TAG = KanjiaWangWifiActivity.class.getSimpleName();
    /**
     * Keeps the 500 ms configDevice retry loop from calling finish more than once after wifi
     * drops.
     */
    private boolean finishRequested = false;

    /**
     * Written by WifiStateReceiver on the main thread and read on the handler thread; resetState
     * sets it to an empty string.
     */
    String deviceIp;
    String deviceMac;
    /**
     * Filled by DeviceInfoCallBack from the ping reply. It is also the key for the database rows
     * and the bind call.
     */
    String deviceCid;
    private String dogSsid;
    /**
     * Stays null until saveDeviceData runs; onDestroy uses this to decide whether to stop the
     * handler thread.
     */
    private NewHomeCard homeCard;
    private KanJiaWangData deviceData;

    Handler handler;
    HandlerThread handlerThread;
    Context context;

    ProgressView progressView;
    ConnectFailureView failureView;
    TextView titleText;
    TextView progressNumText;
    RelativeLayout progressLayout;

    JfgCommand jfgCommand;

    private WifiConfigInfo wifiConfig;
    private BroadcastReceiver wifiReceiver;
    /**
     * Retry budget for configDevice: 140 tries at 500 ms apart give about 70 seconds before
     * CleanupTask runs.
     */
    private int costCount = 140;
    private UdpCmd udpCmd;
    private KanjiawangJfgManager commandHelper;

    final void pingDevice(String deviceIp) {
        // The reply arrives asynchronously through DeviceInfoCallBack, which sets deviceCid.
        udpCmd.ping(deviceIp, new DeviceInfoCallBack(this));
    }

    final void fpingDevice(String deviceIp) {
        udpCmd.fping(deviceIp, new WifiUdpCallback(this));
    }



    private void registerWifiReceiver() {
        // The null check keeps a second call from registering another receiver; onDestroy
        // unregisters it.
        if (wifiReceiver == null) {
            IntentFilter wifiFilter = new IntentFilter();
            wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            wifiReceiver = new WifiStateReceiver(this);
            registerReceiver(wifiReceiver, wifiFilter);
        }
    }

    final void bindDevice(String cidValue) {
        // Non-forced bind that passes the cid as both identifiers; BindCallBack escalates to a
        // forced bind on code 8.
        jfgCommand.bindDevice(cidValue, cidValue, false, new BindCallBack(this, cidValue));

    }

    private void initData() {
        context = this;
        dogSsid = getIntent().getStringExtra("dogssid");
        Logger2.debug(TAG, "mDogSsid = " + dogSsid);
        wifiConfig = getIntent().getParcelableExtra("wifi_info");
        // A missing config or empty password calls finish, but finish does not return, so the SDK
        // handles below are still loaded and onCreate carries on.
        if (wifiConfig == null || TextUtils.isEmpty(wifiConfig.getPassword())) {
            finish();
        }
        udpCmd = UdpCmd.getInstace(context);
        commandHelper = KanjiawangJfgManager.getInstance(context);
        jfgCommand = commandHelper.loadCommand();
    }

     /**
      * Empty strings count as unknown both for configDevice's equals checks and for
      * TextUtils.isEmpty in ConfigHandler.
      */
     final void resetState() {
        deviceIp = "";
        deviceCid = "";
        deviceMac = "";
    }

    /**
     * Must run before onCreate sends 24577. All step messages are then handled on this background
     * thread.
     */
    private void initHandler() {
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new ConfigHandler(this, handlerThread.getLooper());
    }

     /**
      * Handles message 24579 on the handler thread.
      */
     final void configDevice() {
        if (deviceIp.equals("") || deviceCid.equals("") || deviceMac.equals("")) {
            // retry until ip, cid and mac are known, giving up when the counter runs out
            handler.sendEmptyMessageDelayed(24579, 500);
            costCount--;
            Logger2.debug(TAG, "mCost = " + costCount);
            // Leaving wifi ends setup; the flag stops later retries from finishing again.
            if (!NetworkUtil2.isWifiConnected(this) && !finishRequested) {
                finishRequested = true;
                finish();
            }
            // At zero, CleanupTask cancels the progress view and quits the handler thread, which
            // ends this loop.
            if (costCount == 0) {
                runOnUiThread(new CleanupTask(this));
            }
        } else {
            Logger2.debug(TAG, "mIp = " + deviceIp);
            Logger2.debug(TAG, "mDeviceCid = " + deviceCid);
            Logger2.debug(TAG, "mDeviceMac = " + deviceMac);
            // The server address and language are set before the credentials, each addressed by
            // ip, cid and mac. Only setWifiCfg takes a callback, and setup continues through
            // UdpConfigCallBack.
            udpCmd.setServerAddress(deviceIp, deviceCid, deviceMac);
            udpCmd.setLanguage(deviceIp, deviceCid, deviceMac);
            String wifiPassword = wifiConfig.getPassword();
            Logger2.debug(TAG, "连接到 : " + wifiConfig.getSsid());
            udpCmd.setWifiCfg(deviceIp, deviceCid, deviceMac, wifiConfig.getSsid(), wifiPassword, new UdpConfigCallBack(this));
        }
    }

     /**
      * Persists the device keyed by cid. The home card's mac column holds the cid, and the card is
      * saved only when none exists yet. KanJiaWangData is inserted, or updated by cid. A Device
      * record is saved on every call.
      */
     final void saveDeviceData() {
        List<NewHomeCard> homeCards = DataSupport.where("devicemac=?", deviceCid).find(NewHomeCard.class);
        List<KanJiaWangData> deviceDatas = DataSupport.where("devicecid=?", deviceCid).find(KanJiaWangData.class);
        List<RemovedDevice> removedDevices = DataSupport.findAll(RemovedDevice.class);

        homeCard = new NewHomeCard();

        homeCard.setDeviceMac(deviceCid);//<==判断是否已存在该设备使用的是CID
        homeCard.setDeviceType(2817);
        homeCard.setDeviceCategory(256);

        if (removedDevices.size() != 0) {
            for (RemovedDevice removedDevice : removedDevices) {
                if (removedDevice.getDeviceMac().equals(homeCard.getDeviceMac())) {

                }
            }
        }

        Device mmDevice = new Device(getString(R.string.kanjiawang_name), getString(R.string.kanjiawang_name), 256, 1, 2817, 263, 19);
        mmDevice.setMac(deviceCid);

        DeviceUtil.saveDevice(mmDevice);

        deviceData = new KanJiaWangData();
        deviceData.setDeviceCid(deviceCid);
        deviceData.setDeviceMac(deviceMac);
        deviceData.setDogSsid(dogSsid);
        deviceData.setDevice(mmDevice);
        deviceData.setType(2817);

        if (homeCards.isEmpty()) {
            homeCard.save();
        }

        if (deviceDatas.isEmpty()) {
            deviceData.save();
        } else {
            deviceData.updateAll("devicecid=?", deviceData.getDeviceCid());
        }

        Logger2.debug(TAG, "mDeviceCid save = " + deviceCid);
        Logger2.debug(TAG, "mDeviceMac save = " + deviceMac);

        jumpToDeviceList();
    }

     /**
      * Posts 24580 so the background thread starts binding after this activity finishes; homeCard
      * must already be set.
      */
     private void jumpToDeviceList() {

        Intent listIntent = new Intent(KanjiaWangWifiActivity.this, KanJiaWangActivity.class);
        listIntent.putExtra("mac", homeCard.getDeviceMac());
        handler.sendEmptyMessage(24580);
        startActivity(listIntent);
        finish();
    }

    /**
     * ProgressListener shows the number and the connect title, CancelListener shows the failure
     * view, and ReconnectListener restarts from the config screen.
     */
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_title_connect_device);
        progressNumText = (TextView) findViewById(R.id.tvProgressNum);
        failureView = (ConnectFailureView) findViewById(R.id.connect_failure_view);
        progressLayout = (RelativeLayout) findViewById(R.id.rl_progress);

        progressView = (ProgressView) findViewById(R.id.configProgressView);
        progressView.setOnProgressListener(new ProgressListener(this));
        progressView.setOnCancelListener(new CancelListener(this));

        findViewById(R.id.iv_back).setOnClickListener(this);
        failureView.setOnReconnectListener(new ReconnectListener(this));
        progressView.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initData loads wifiConfig and udpCmd that the steps use, and
        // initHandler must run before 24577 is sent.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_kanjia_wang_wifi);
        StatusBarUtil.setStatusBarDarkIcon(getWindow(), true);
        initData();
        initViews();
        registerWifiReceiver();
        initHandler();
        handler.sendEmptyMessage(24577);
    }

    @Override
    protected void onDestroy() {
        // 关闭百分比进度条
        if (progressView != null) {
            progressView.stopProgress();
        }

        // once the device is saved the thread stays for its binding and retries; BindCallBack quits it when bound
        if (handlerThread.isAlive() && homeCard == null) {
            handlerThread.quitSafely();
        }

        // Unregisters only when registerWifiReceiver created the receiver.
        if (wifiReceiver != null)
            this.unregisterReceiver(wifiReceiver);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        super.onStop();
    }
}
