/*
 * Sends Wi-Fi credentials to Haier appliances through uSDK smart-config mode, then looks for the
 * device that joins by watching the SDK's device list. onCreate binds LifeKitService, reads the
 * requested type from the intent, creates the handlers and subscribes to list changes. It then
 * prefills the SSID and builds a non-cancelable progress dialog. The menu action snapshots the
 * supported devices the SDK already knows, starts smart config, shows the dialog and starts a
 * one-second CountdownTask from 60. findConfiguredDevice compares the live list with that snapshot
 * and records any match in the local HomeCardData and HaierDevice tables.
 */
package com.meizu.lifekit.devices.haier;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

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
import com.meizu.lifekit.base.BaseActivity;
import com.meizu.lifekit.data.localData.home.HomeCardData;
import com.meizu.lifekit.entity.haier.HaierDevice;
import com.meizu.lifekit.service.LifeKitService;
import com.meizu.lifekit.utils.ui.WindowUtils;
import com.meizu.lifekit.utils.wifi.WifiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.litepal.crud.DataSupport;

public class HaierDeviceConfigActivity extends BaseActivity {
    private uSDKDeviceManager deviceManager;
    static final String TAG = HaierDeviceConfigActivity.class.getSimpleName();
    private EditText ssidEditText;
    private EditText pwdEditText;
    Boolean configuring = false;
    Boolean pending = false;
    private String deviceType;
    /**
     * A snapshot of the supported devices, taken just before each config run. It is null until the
     * first run, and matchDevice dereferences it.
     */
    private ArrayList<HaierDeviceInfo> cachedDevices;
    Handler configHandler;
    private Handler deviceListHandler;
    Timer timer;
    ProgressDialog progressDialog;
    /**
     * The seconds budget for the current run. startSmartConfig resets it to 60 on every run.
     */
    int countdown;
    String pendingSsid;
    LifeKitService lifeKitService;
    boolean serviceBound = false;
    /**
     * Created when the field is initialised, so it already exists when onCreate passes it to
     * bindService.
     */
    private ServiceConnection serviceConnection = new LifeKitServiceConnection(this);
    LocationClient locationClient;

    /*匹配新设备*/
    private uSDKDevice matchDevice(String typeIdentifier, uSDKDevice newDevice) {

        /*新设备任然为该型号*/
        if (newDevice.getTypeIdentifier().equals(typeIdentifier)) {
            /*判断新设备是否为在线，或者为从本地新添加的设备，在线即为新设备*/
            if (cachedDevices.size() == 0) {
                // When the snapshot is empty, any device of the requested type that is online or
                // ready counts as the configured one.
                Log.e(TAG, "haier device == 0 ----->" + newDevice.getDeviceMac() + "---->" + newDevice.getStatus());
                if (newDevice.getStatus().equals(uSDKDeviceStatusConst.STATUS_ONLINE) ||
                        newDevice.getStatus().equals(uSDKDeviceStatusConst.STATUS_READY)) {
                    return newDevice;
                }
            } else {
                /*在缓存列表中查找该设备*/
                Boolean isNewDevice = false;
                // Walks the whole snapshot and compares MACs. A hit sets isNewDevice to true,
                // which here means the device was already known. It returns early only if the
                // known device was offline or unavailable before and is online or ready now.
                for (HaierDeviceInfo cachedDevice : cachedDevices) {
                    Log.e(TAG, "haier device old ----->" + cachedDevice.getDeviceMac() + "---->" + cachedDevice.getStatus());
                    Log.e(TAG, "haier device new ----->" + newDevice.getDeviceMac() + "---->" + newDevice.getStatus());
                    /*包含在缓存中则必不是新设备*/
                    if (newDevice.getDeviceMac().equals(cachedDevice.getDeviceMac())) {
                        isNewDevice = true;

                        /*判断该设备是否下网后再次上网*/
                        if ((cachedDevice.getStatus().equals(uSDKDeviceStatusConst.STATUS_OFFLINE) ||
                                cachedDevice.getStatus().equals(uSDKDeviceStatusConst.STATUS_UNAVAILABLE))
                                && (newDevice.getStatus().equals(uSDKDeviceStatusConst.STATUS_ONLINE) ||
                                newDevice.getStatus().equals(uSDKDeviceStatusConst.STATUS_READY))) {
                            return newDevice;
                        }
                    }
                }

                /*不在缓存列表中且在线的设备即为新设备*/
                if (!isNewDevice && (newDevice.getStatus().equals(uSDKDeviceStatusConst.STATUS_ONLINE) ||
                        newDevice.getStatus().equals(uSDKDeviceStatusConst.STATUS_READY))) {
                    return newDevice;
                }
            }
        }

        // Null is also the result when the type identifier differs, so findConfiguredDevice moves
        // on to the next device.
        return null;
    }

    private void startSmartConfig(String wifiPassword, Boolean isSnff) {
        uSDKDeviceConfigInfo configInfo = new uSDKDeviceConfigInfo();
        // Reads the SSID from the field at this moment, so any edits the user made to the
        // prefilled name are what gets sent.
        configInfo.setApSid(ssidEditText.getText().toString());
        configInfo.setApPassword(wifiPassword);
        // isSnff is passed straight to the SDK. The menu path always passes false.
        deviceManager.setDeviceConfigInfo(uSDKDeviceConfigModeConst.CONFIG_MODE_SMARTCONFIG, isSnff, configInfo);
        progressDialog.show();
        countdown = 60;
        timer = new Timer();
        // The first tick fires after 10 ms and then one fires every 1000 ms, with countdown
        // starting at 60. A fresh Timer is created on every run.
        timer.scheduleAtFixedRate(new CountdownTask(this), 10, 1000);
    }

    /**
     * Scans the SDK's current list in order and returns the first device that matchDevice accepts,
     * saving its record first. It returns null when nothing matches, including when the list is
     * empty. It requires cachedDevices to have been set by a config run.
     */
    final uSDKDevice findConfiguredDevice() {
        ArrayList deviceList = deviceManager.getDeviceList();
        for (Object o : deviceList) {
            uSDKDevice newDevice = (uSDKDevice) o;
            uSDKDevice uSDKDevice = matchDevice(deviceType, newDevice);
            if (uSDKDevice != null) {

                /*记录配置过的设备record信息*/
                saveDeviceRecord(uSDKDevice);

                /*找到配置过的设备则返回*/
                return uSDKDevice;
            }
        }
        return null;
    }

    /*保存设备基本信息*/
    private void saveDeviceRecord(uSDKDevice newDevice) {
        // Zero means unrecognised. Only a known signature in the device's toString gives a nonzero
        // code, and only then are any rows written.
        int deviceType = 0;
        // Existing rows for this MAC block duplicates. A card and a HaierDevice row are each
        // inserted only when none exists yet, and existing rows are never updated.
        List<HomeCardData> cardData = DataSupport.where("devicemac=?", newDevice.getDeviceMac()).find(HomeCardData.class);
        List<HaierDevice> cachedDevice = DataSupport.where("mac=?", newDevice.getDeviceMac()).find(HaierDevice.class);

        String deviceToString = newDevice.toString();
        // The signatures are tested in order and the first match wins. Each one maps to a single
        // type code.
        if (deviceToString.contains("111c120024000810330200118999990000000000000000000000000000000000")) {
            deviceType = 30001;
        } else if (deviceToString.contains("111c120024000810210100118999960000000000000000000000000000000000")) {
            deviceType = 30006;
        } else if (deviceToString.contains("00000000000000008080000000041410")) {
            deviceType = 30003;
        } else if (deviceToString.contains("101c120024000810140d00118003940000000000000000000000000000000000")) {
            deviceType = 30005;
        }

        if (deviceType != 0) {
            if (cardData.isEmpty()) {
                HomeCardData homeCardData = new HomeCardData();
                homeCardData.setDeviceMac(newDevice.getDeviceMac());
                homeCardData.setDeviceType(deviceType);
                homeCardData.save();
            }

            if (cachedDevice.isEmpty()) {
                HaierDevice device = new HaierDevice();
                device.setMac(newDevice.getDeviceMac());
                device.setType(deviceType);
                device.save();
            }
        }
    }


    /**
     * Builds the snapshot of already-known devices whose toString contains one of the listed
     * signatures, keeping each device's MAC and current status. It accepts one signature that
     * saveDeviceRecord does not map to a type code.
     */
    private ArrayList<HaierDeviceInfo> collectSupportedDevices() {
        ArrayList<HaierDeviceInfo> deviceInfoList = new ArrayList<>();
        ArrayList deviceList = deviceManager.getDeviceList();
        for (Object uDevice : deviceList) {
            uSDKDevice uSDKDevice = (uSDKDevice) uDevice;
            String deviceToString = uSDKDevice.toString();
            if (deviceToString.contains("111c120024000810330200118999990000000000000000000000000000000000")) {
                deviceInfoList.add(new HaierDeviceInfo(this, uSDKDevice.getDeviceMac(), uSDKDevice.getStatus()));
            } else if (deviceToString.contains("00000000000000008080000000041410")) {
                deviceInfoList.add(new HaierDeviceInfo(this, uSDKDevice.getDeviceMac(), uSDKDevice.getStatus()));
            } else if (deviceToString.contains("0000000000000000C040000000041410")) {
                deviceInfoList.add(new HaierDeviceInfo(this, uSDKDevice.getDeviceMac(), uSDKDevice.getStatus()));
            } else if (deviceToString.contains("101c120024000810140d00118003940000000000000000000000000000000000")) {
                deviceInfoList.add(new HaierDeviceInfo(this, uSDKDevice.getDeviceMac(), uSDKDevice.getStatus()));
            } else if (deviceToString.contains("111c120024000810210100118999960000000000000000000000000000000000")) {
                deviceInfoList.add(new HaierDeviceInfo(this, uSDKDevice.getDeviceMac(), uSDKDevice.getStatus()));
            }

        }
        return deviceInfoList;
    }


    protected void initViews() {
        ssidEditText = (EditText) findViewById(R.id.haier_config_ssid_et);
        pwdEditText = (EditText) findViewById(R.id.haier_config_pwd_et);
        String s = WifiUtils.getSsid(this);
        // Strips the first and last character of the current SSID, the same as on the BroadLink
        // screen, so a quoted "Home" shows as Home.
        ssidEditText.setText(s.substring(1, s.length() - 1));
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.configing));
        // Non-cancelable, so the back key cannot dismiss the dialog while it is shown.
        // startSmartConfig is what shows it.
        progressDialog.setCancelable(false);
    }

    protected void initData() {
        deviceType = getIntent().getStringExtra("type");
        deviceManager = uSDKDeviceManager.getSingleInstance();

        deviceListHandler = new DeviceListHandler(this);
        configHandler = new ConfigHandler(this);
        // Subscribes to changes for every device type and routes them to deviceListHandler.
        // onPause removes the subscription.
        uSDKNotificationCenter.defaultCenter().subscribeDeviceListChanged(deviceListHandler, uSDKDeviceTypeConst.ALL_TYPE);
    }

    protected void startLocation() {
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // Battery-saving mode with bd09ll coordinates and address lookup. The 1000 ms scan span
        // makes fixes repeat every second, and each one goes to LocationReceiver.
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll");

        int span = 1000;
        option.setScanSpan(span);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(false);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new LocationReceiver(this));
        locationClient.start();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_haier_config);
        WindowUtils.setStatusBarDarkIcon(getWindow(), true);
        // serviceBound is false on a fresh instance, so every creation binds LifeKitService with
        // auto-create.
        if (!serviceBound) {
            Intent intent = new Intent(this, LifeKitService.class);
            bindService(intent, serviceConnection, Activity.BIND_AUTO_CREATE);
        }
        initData();
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_haier_add_device_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Unbinds the service bound in onCreate and clears the handler references. The list
        // subscription has already been dropped in onPause.
        unbindService(serviceConnection);
        if (configHandler != null) {
            configHandler = null;
        }
        if (deviceListHandler != null) {
            deviceListHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.haier_config_menu: {
                String wifiPassword = pwdEditText.getText().toString();
                // An empty password is rejected here, whereas the BroadLink screen accepts one.
                if (wifiPassword.equals("")) {
                    Toast.makeText(HaierDeviceConfigActivity.this,
                            getString(R.string.hint_please_input_wifi_password), Toast.LENGTH_SHORT).show();
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(pwdEditText.getWindowToken(), 0);
                    configuring = true;
                    // The snapshot is taken before smart config starts, so devices already present
                    // can be told apart from the one being configured.
                    cachedDevices = collectSupportedDevices();
                    startSmartConfig(wifiPassword, false);
                }
                break;
            }
        }
        // Returns true for every item, so all of them count as handled and super is never called.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.c.a.b.b(TAG);
        com.c.a.b.a(this);
        // Drops the device list subscription made in initData.
        uSDKNotificationCenter.defaultCenter().unSubscribeDeviceListChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.c.a.b.a(TAG);
        com.c.a.b.b(this);
    }
}
