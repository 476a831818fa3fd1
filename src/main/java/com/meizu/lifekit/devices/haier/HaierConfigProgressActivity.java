/*
 * Runs the smart-config step that joins a Haier appliance to the user's Wi-Fi, then records the
 * appliance and opens its control screen. onCreate reads the Wi-Fi settings and product id, binds
 * LifeKitService and subscribes to device-list changes. If Wi-Fi is connected, it snapshots the
 * statuses of already known devices and then starts smart config with a countdown task that runs
 * every second. The receiver, handlers, timer task and progress callbacks are each given this
 * activity, so they can reach its package-visible fields such as countdown, timer, mac and
 * isConfigured. findConfiguredDevice treats a device as configured when a device of the wanted
 * type is online but was absent or offline in the snapshot; it saves that device to the local
 * database, and onConfigSuccess then starts location and opens the product's activity.
 */
package com.meizu.lifekit.devices.haier;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigModeConst;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKDeviceTypeConst;
import com.galdarix.uhome.usdk.api.uSDKNotificationCenter;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.DeviceCatalog;
import com.meizu.lifekit.devices.ProgressView;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.WifiConfigInfo;
import com.meizu.lifekit.entity.haier.HaierDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.service.LifeKitService;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.account.StatusBarUtil;
import com.meizu.lifekit.utils.widget.ConnectFailureView;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.litepal.crud.DataSupport;

public class HaierConfigProgressActivity extends Activity implements View.OnClickListener {
    static final String logTag = HaierConfigProgressActivity.class.getSimpleName();

    TextView titleView;
    ProgressView progressView;
    TextView progressNumView;
    RelativeLayout progressLayout;
    ConnectFailureView connectFailureView;

    LifeKitService service;
    private WifiConfigInfo wifiConfig;
    /**
     * No method of this class assigns it, yet startLocation and jumpToDeviceActivity both read it,
     * so it must be set before onConfigSuccess runs.
     */
    String mac;

    LocationClient locationClient;

    // 海尔设备配置相关
    private uSDKDeviceManager deviceManager;
    private Handler deviceListCallback;
    /**
     * Comes from the "detail_product_id" extra and defaults to 512; it selects deviceName through
     * DeviceCatalog and the target screen in jumpToDeviceActivity.
     */
    int productId;
    /**
     * Compared against each device's getTypeIdentifier() in findMatchingDevice, so it must hold a
     * type identifier.
     */
    private String deviceName;
    /**
     * MAC and status of known devices, captured just before smart config starts; it stays null
     * until checkWifiAndConfig finds Wi-Fi connected, so findMatchingDevice depends on that having
     * run.
     */
    private ArrayList<DeviceStatusHolder> snapshots;
    private ServiceConnection serviceConnection = new ConfigServiceConnection(this);

    private BroadcastReceiver wifiReceiver;

    // 配网中
    int countdown = 60;
    Handler progressHandler;
    Timer timer;
    /**
     * Set to true by checkWifiAndConfig and startSmartConfig once Wi-Fi was found connected and
     * the SDK was told to start.
     */
    Boolean wifiChecked = false;
    Boolean smartConfigRunning = false;
    boolean isConfigured;


    /**
     * 获取真正配置成功的设备
     */
    final uSDKDevice findConfiguredDevice() {
        // Walks the SDK's current device list and returns the first device that findMatchingDevice
        // accepts, saving its database records on the way; returns null when no device qualifies.
        ArrayList<uSDKDevice> deviceList = deviceManager.getDeviceList();
        for (uSDKDevice device : deviceList) {
            uSDKDevice newDevice = findMatchingDevice(deviceName, device);
            if (newDevice != null) {
                saveDeviceRecords(newDevice);
                return newDevice;
            }
        }
        return null;
    }

    /**
     * 查找匹配配置产品
     */
    private uSDKDevice findMatchingDevice(String matchingId, uSDKDevice device2Check) {
        // A device qualifies only if its type identifier equals matchingId, its status is online
        // or ready, and it was either missing from the snapshot or snapshotted as offline or
        // unavailable. Example: the snapshot holds MAC A as offline, and A now reports ready, so A
        // is returned. MAC B, snapshotted online and still online, is rejected, because
        // deviceAdded becomes true and the offline-to-online test fails.
        Boolean deviceAdded = false;
        if (device2Check.getTypeIdentifier().equals(matchingId)) {
            // With an empty snapshot, any online or ready device of the type matches straight
            // away; this gives the same result the later !deviceAdded check would give.
            if (snapshots.size() == 0) {
                Log.e(logTag, "haier device == 0 ----->" + device2Check.getDeviceMac() + "---->" + device2Check.getStatus());
                if (device2Check.getStatus().equals(uSDKDeviceStatusConst.STATUS_ONLINE) ||
                        device2Check.getStatus().equals(uSDKDeviceStatusConst.STATUS_READY)) {
                    return device2Check;
                }
            }
            for (DeviceStatusHolder ssDevice : snapshots) {
                Log.e(logTag, "haier device old ----->" + ssDevice.getDeviceId() + "---->" + ssDevice.getStatus());
                Log.e(logTag, "haier device new ----->" + device2Check.getDeviceMac() + "---->" + device2Check.getStatus());
                // Snapshot entries are matched by MAC, and a known device counts only when it
                // moved from offline or unavailable to online or ready.
                if (device2Check.getDeviceMac().equals(ssDevice.getDeviceId())) {
                    deviceAdded = true;
                    if ((ssDevice.getStatus().equals(uSDKDeviceStatusConst.STATUS_OFFLINE) || ssDevice.getStatus().equals(uSDKDeviceStatusConst.STATUS_UNAVAILABLE)) &&
                            (device2Check.getStatus().equals(uSDKDeviceStatusConst.STATUS_ONLINE) || device2Check.getStatus().equals(uSDKDeviceStatusConst.STATUS_READY))) {
                        return device2Check;
                    }
                }
            }
            // A device that was not seen before configuration counts as new as soon as it is
            // online or ready.
            if (!deviceAdded && (device2Check.getStatus().equals(uSDKDeviceStatusConst.STATUS_ONLINE) || device2Check.getStatus().equals(uSDKDeviceStatusConst.STATUS_READY))) {
                return device2Check;
            }
        }
        return null;
    }


    /**
     * 保存海尔设备
     * 1. 新增Device记录
     * 2. 检查并新增NewHomeCard
     * 3. 检查并新增HaierDevice
     *
     * @param haierDevice
     */
    private void saveDeviceRecords(uSDKDevice haierDevice) {
        // 采集数据
        List<NewHomeCard> existsHC = DataSupport.where("devicemac=?", haierDevice.getDeviceMac()).find(NewHomeCard.class);
        // Both lookups run before anything is written, so the emptiness checks further down
        // reflect the database as it was before this call.
        List<HaierDevice> existsHD = DataSupport.where("mac=?", haierDevice.getDeviceMac()).find(HaierDevice.class);

        // The kind of device is chosen by searching this text for fixed substrings; the first
        // branch that matches wins, so the order of the branches matters.
        String beanInfo = haierDevice.toString();
        // deviceCategory
        int deviceCategory = 1024;
        // deviceType
        int deviceType = 0;
        // Device
        Device device = null;
        // 氧立方
        if (beanInfo.contains("111c120024000810330200118999990000000000000000000000000000000000")) {
            deviceCategory = 1024;
            // The deviceType numbers set in these branches are the same values
            // jumpToDeviceActivity switches on.
            deviceType = 515;
            device = new Device(getString(R.string.air_cube_name),
                    "",
                    1024,
                    1,
                    515,
                    1027,
                    3);
            device.setMac(haierDevice.getDeviceMac());
            DeviceUtil.saveDevice(device);

        } else if (beanInfo.contains("111c120024000810210100118999960000000000000000000000000000000000")) {
            deviceCategory = 1024;
            deviceType = 516;
            device = new Device(getString(R.string.air_cube_2_name),
                    "",
                    1024,
                    1,
                    516,
                    1027,
                    3);
            device.setMac(haierDevice.getDeviceMac());
            DeviceUtil.saveDevice(device);

        } else if (beanInfo.contains("00000000000000008080000000041410")) {
            deviceCategory = 1024;
            deviceType = 514;
            device = new Device(getString(R.string.air_cabinet_conditioning_name),
                    "",
                    1024,
                    1,
                    514,
                    1025,
                    3);
            device.setMac(haierDevice.getDeviceMac());
            DeviceUtil.saveDevice(device);

        } else if (beanInfo.contains("101c120024000810140d00118003940000000000000000000000000000000000")) {
            deviceCategory = 1024;
            deviceType = 513;
            device = new Device(getString(R.string.air_box_name),
                    "",
                    1024,
                    1,
                    513,
                    1026,
                    1);
            device.setMac(haierDevice.getDeviceMac());
            DeviceUtil.saveDevice(device);

            // 冰箱
        } else if (beanInfo.contains("111c120024000810010400618002760000000000000000000000000000000000")) {
            deviceCategory = 512;
            deviceType = 520;
            device = new Device(getString(R.string.fridge_name),
                    "",
                    512,
                    1,
                    520,
                    518,
                    35);
            device.setMac(haierDevice.getDeviceMac());
            DeviceUtil.saveDevice(device);
            // 烤箱
        } else if (beanInfo.contains("101c1200240008101e0500000141414100000000000000000000000000000001")) {
            deviceCategory = 512;
            deviceType = 519;
            device = new Device(getString(R.string.oven_name),
                    "",
                    512,
                    1,
                    519,
                    513,
                    35);
            device.setMac(haierDevice.getDeviceMac());
            DeviceUtil.saveDevice(device);
            // 洗衣机
        } else if (beanInfo.contains("101c120024000810040100318000690000000100000000000000000000000000")) {
            deviceCategory = 512;
            deviceType = 518;
            device = new Device(getString(R.string.pulsator_washing_name),
                    "",
                    512,
                    1,
                    518,
                    520,
                    35);
            device.setMac(haierDevice.getDeviceMac());
            DeviceUtil.saveDevice(device);
            // 热水器
        } else if (beanInfo.contains("111c120024000810060500418001840000000000000000000000000000000000")) {
            deviceCategory = 512;
            deviceType = 521;
            device = new Device(getString(R.string.water_heater_name),
                    "",
                    512,
                    1,
                    521,
                    519,
                    131);
            device.setMac(haierDevice.getDeviceMac());
            DeviceUtil.saveDevice(device);
        } else {
            // Unrecognized text leaves deviceType at 0 and device at null, so the block below
            // writes no card and no HaierDevice.
            deviceCategory = 0;
        }

        if (deviceType != 0) {
            // 新增NewHomeCard
            if (existsHC.isEmpty()) {
                NewHomeCard haierHomeCard = new NewHomeCard();
                haierHomeCard.setDeviceMac(haierDevice.getDeviceMac());
                haierHomeCard.setDeviceType(deviceType);
                haierHomeCard.setDeviceCategory(deviceCategory);
                haierHomeCard.save();
            }

            // 新增HaierDevice
            if (existsHD.isEmpty()) {
                String mac = haierDevice.getDeviceMac();
                HaierDevice hDevice = new HaierDevice();
                hDevice.setMac(mac);
                hDevice.setType(deviceType);
                hDevice.setDevice(device);
                // wifiConfig is non-null here, because onCreate stops before configuration
                // whenever initData found it missing.
                hDevice.setWifiBssid(wifiConfig.getBssid());
                hDevice.save();
            }
        }
    }

    /**
     * 开始配网
     *
     * @param ssid            wifi ssid
     * @param pwd             wifi密码
     */
    private void startSmartConfig(String ssid, String pwd, Boolean setFastSmartCfg) {
        uSDKDeviceConfigInfo configInfo = new uSDKDeviceConfigInfo();
        configInfo.setApSid(ssid);
        configInfo.setApPassword(pwd);
        // SSID and password go to the SDK in smart-config mode; setFastSmartCfg is passed straight
        // through, and checkWifiAndConfig always passes false.
        deviceManager.setDeviceConfigInfo(uSDKDeviceConfigModeConst.CONFIG_MODE_SMARTCONFIG, setFastSmartCfg, configInfo);
        smartConfigRunning = true;

        progressView.start(); // 初始化进度
        // 配网中
        countdown = 60;
        timer = new Timer();
        // The task first runs after 10 ms and then every 1000 ms, on the Timer's own background
        // thread rather than the UI thread.
        timer.scheduleAtFixedRate(new ConfigCountdownTask(this), 10, 1000);
    }

    /**
     * 配网前检查wifi是否打开，连接正常
     */
    private void checkWifiAndConfig() {
        // The snapshot must be taken before startSmartConfig; otherwise devices that are already
        // online would look newly configured to findMatchingDevice.
        if (NetworkUtil.isWifiConnected(this)) {
            // wifi
            wifiChecked = true;
            snapshots = collectDeviceSnapshots();
            startSmartConfig(wifiConfig.getSsid(), wifiConfig.getPassword(), false);
        } else {
            // Without Wi-Fi nothing is sent to the SDK, the snapshot stays unset and the progress
            // view is cancelled.
            ToastUtil.show(this, R.string.turn_on_wifi_tips);
            if (progressView != null) {
                progressView.cancel();
            }
        }
    }

    /**
     * 配网前采集下已有设备数据
     */
    private ArrayList<DeviceStatusHolder> collectDeviceSnapshots() {
        // Records MAC and status only for devices whose toString text contains one of these
        // identifier substrings; any other device is left out and therefore counts as unseen in
        // findMatchingDevice.
        ArrayList<uSDKDevice> deviceList = deviceManager.getDeviceList();
        ArrayList<DeviceStatusHolder> snapshots = new ArrayList<DeviceStatusHolder>();
        for (uSDKDevice device : deviceList) {
            String beanInfo = device.toString();
            if (beanInfo.contains("111c120024000810330200118999990000000000000000000000000000000000")) {
                snapshots.add(new DeviceStatusHolder(device.getDeviceMac(), device.getStatus()));
            } else if (beanInfo.contains("00000000000000008080000000041410")) {
                snapshots.add(new DeviceStatusHolder(device.getDeviceMac(), device.getStatus()));
            } else if (beanInfo.contains("0000000000000000C040000000041410")) {
                snapshots.add(new DeviceStatusHolder(device.getDeviceMac(), device.getStatus()));
            } else if (beanInfo.contains("101c120024000810140d00118003940000000000000000000000000000000000")) {
                snapshots.add(new DeviceStatusHolder(device.getDeviceMac(), device.getStatus()));
            } else if (beanInfo.contains("111c120024000810210100118999960000000000000000000000000000000000")) {
                snapshots.add(new DeviceStatusHolder(device.getDeviceMac(), device.getStatus()));
            } else if (beanInfo.contains("111c120024000810010400618002760000000000000000000000000000000000")) {
                snapshots.add(new DeviceStatusHolder(device.getDeviceMac(), device.getStatus()));
            } else if (beanInfo.contains("101c1200240008101e0500000141414100000000000000000000000000000001")) {
                snapshots.add(new DeviceStatusHolder(device.getDeviceMac(), device.getStatus()));
            } else if (beanInfo.contains("111c120024000810060500418001840000000000000000000000000000000000")) {
                snapshots.add(new DeviceStatusHolder(device.getDeviceMac(), device.getStatus()));
            }
        }
        return snapshots;
    }

    public void registerWifiReceiver() {
        // The null check prevents a second registration; the filter catches both Wi-Fi on/off
        // changes and connection-state changes.
        if (wifiReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            wifiReceiver = new WifiStateReceiver(this);
            this.registerReceiver(wifiReceiver, intentFilter);
        }
    }

    public void unregisterWifiReceiver() {
        // The field keeps its value after unregistering, so a second call would make
        // unregisterReceiver throw; onDestroy is the only caller here.
        if (wifiReceiver != null) {
            this.unregisterReceiver(wifiReceiver);
        }
    }

    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title_connect_device);
        progressNumView = (TextView) findViewById(R.id.tvProgressNum);
        connectFailureView = (ConnectFailureView) findViewById(R.id.connect_failure_view);
        progressLayout = (RelativeLayout) findViewById(R.id.rl_progress);
        progressView = (ProgressView) findViewById(R.id.configProgressView);
        // The progress, cancel and reconnect listeners each receive this activity rather than
        // capturing views.
        progressView.setOnProgressListener(new ConfigProgressCallback(this));
        progressView.setOnCancelListener(new ConfigFailCallback(this));

        findViewById(R.id.iv_back).setOnClickListener(this);

        // 重连
        connectFailureView.setOnReconnectListener(new ConfigRetryCallback(this));
    }

    protected void initData() {
        Intent intent = new Intent(this, LifeKitService.class);
        // The binding is released in onDestroy, which runs even after the early finish below,
        // because binding happens first.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);

        wifiConfig = getIntent().getParcelableExtra("wifi_info");
        // finish() does not return, so the rest of this method still runs; onCreate then stops on
        // isFinishing before views or configuration are set up.
        if (wifiConfig == null || TextUtils.isEmpty(wifiConfig.getPassword())) {
            finish();
        }

        // When the extra is missing the value is 512, which matches no case in
        // jumpToDeviceActivity.
        productId = getIntent().getIntExtra("detail_product_id", 512);
        this.deviceName = DeviceCatalog.getDefaultDeviceData(productId);
        deviceManager = uSDKDeviceManager.getSingleInstance();

        // 注册设备状态推送接口
        deviceListCallback = new DeviceListHandler(this);
        progressHandler = new ConfigResultHandler(this);

        // Subscribed here and again in onResume, and unsubscribed in onPause, so list-change
        // callbacks arrive only while the activity is in the foreground.
        uSDKNotificationCenter.defaultCenter().subscribeDeviceListChanged(deviceListCallback, uSDKDeviceTypeConst.ALL_TYPE);
    }

    /**
     * 本地记录设备位置信息
     */
    protected void startLocation() {
        // Requests a fix every 1000 ms in battery-saving mode, in bd09ll coordinates and with an
        // address; the listener receives the current mac so each fix can be tied to that device.
        locationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//低功耗定位模式
        option.setCoorType("bd09ll");//返回百度经纬度坐标
        option.setScanSpan(1000);//定位请求间隔1000ms
        option.setIsNeedAddress(true);//需要地址信息
        option.setNeedDeviceDirect(false);//不需要设备方向
        locationClient.setLocOption(option);
        LocationSaveListener locationListener = new LocationSaveListener(this, mac);
        locationClient.registerLocationListener(locationListener);    //注册监听函数
        locationClient.start();
    }

    void stopConfig() {
        deviceManager.stopDeviceConfig();
    }

    void onConfigSuccess() {
        startLocation();
        jumpToDeviceActivity();
    }

    protected void jumpToDeviceActivity() {
        Intent intent = new Intent();
        Map<String, String> map = new HashMap<>();
        map.put("isAddSuccess", Boolean.toString(true));
        // Each known productId sets both the stats deviceType and the target activity class; any
        // other id, including the default 512, sets no class, and the map then carries only
        // isAddSuccess.
        switch (productId) {
            case 514:
                map.put("deviceType", Integer.toString(514));
                intent.setClass(this, AirConditionerActivity.class);
                break;
            case 515:
                map.put("deviceType", Integer.toString(515));
                intent.setClass(this, AirCubeActivity.class);
                break;
            case 516:
                map.put("deviceType", Integer.toString(516));
                intent.setClass(this, AirCube2Activity.class);
                break;
            case 513:
                map.put("deviceType", Integer.toString(513));
                intent.setClass(this, AirBoxActivity.class);
                break;
            case 520:
                map.put("deviceType", Integer.toString(520));
                intent.setClass(this, FridgeActivity.class);
                break;
            case 519:
                map.put("deviceType", Integer.toString(519));
                intent.setClass(this, OvenActivity.class);
                break;
            case 518:
                map.put("deviceType", Integer.toString(518));
                intent.setClass(this, PulsatorWashingActivity.class);
                break;
            case 521:
                map.put("deviceType", Integer.toString(521));
                intent.setClass(this, WaterHeaterActivity.class);
                break;
            default:
                break;
        }

        // The usage event is sent before the activity starts, for known and unknown products
        // alike.
        UsageStatsProxy.getInstance(this, true).onEvent(
                "addDeviceByUser", logTag, map);

        intent.putExtra("mac", mac);

        this.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(logTag, "start");
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_config_progress);
        StatusBarUtil.setStatusBarDarkIcon(getWindow(), true);

        // initData may finish the activity when the Wi-Fi info or password is missing; returning
        // here skips building views, registering the receiver and starting configuration.
        initData();
        if (isFinishing()) {
            return;
        }
        initViews();

        // The receiver is registered before checkWifiAndConfig, so Wi-Fi changes during
        // configuration reach WifiStateReceiver.
        registerWifiReceiver();

        checkWifiAndConfig();
    }

    @Override
    protected void onDestroy() {
        unregisterWifiReceiver();
        unbindService(serviceConnection);

        if (progressHandler != null) {
            progressHandler = null;
        }
        if (deviceListCallback != null) {
            deviceListCallback = null;
        }
        // timer is null when Wi-Fi was off at start, because only startSmartConfig creates it;
        // cancelling it stops the countdown task once the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        if (progressView != null) {
            progressView.stopProgress();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.g.a.b_2.b(logTag);
        com.g.a.b_2.a(this);
        // This pairs with the subscription in onResume.
        uSDKNotificationCenter.defaultCenter().unSubscribeDeviceListChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.g.a.b_2.a(logTag);
        com.g.a.b_2.b(this);
        uSDKNotificationCenter.defaultCenter().subscribeDeviceListChanged(deviceListCallback, uSDKDeviceTypeConst.ALL_TYPE);
        Log.i(logTag, "end");
    }

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(logTag);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(logTag);
        super.onStop();
    }
}
