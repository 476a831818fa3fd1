/*
 * Final step of adding a box: stores it locally and starts connecting it either now or later. The
 * mark code and the device, vehicle and params strings arrive as extras from
 * BindGoodDriverBoxActivity. Both buttons first run saveDeviceToDb, which inserts a
 * GoodDriverDevice row and a NewHomeCard for the mark code only when absent, then initializes and
 * starts the shared GoodDriverDeviceManager. The connect listener is registered only while the
 * screen is resumed, and dismissProgressDialog is package-visible so the spinner can be closed
 * from outside this class.
 */
package com.meizu.lifekit.devices.gooddriver.addflow;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.meizu.lifekit.LifeKitActivity;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.devices.gooddriver.GoodDriverDeviceManager;
import com.meizu.lifekit.devices.gooddriver.GoodDriverListener;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.gooddriver.GoodDriverDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.device2.Logger2;

import org.litepal.crud.DataSupport;

import java.util.List;

public class ConnectSettingActivity extends BaseActivity2 implements View.OnClickListener {
    /**
     * The mark code doubles as the device mac throughout; it is null if the extra is missing.
     */
    String deviceMac = "";
    private Button btnConnectLater, btnConnectNow;
    private ProgressDialog progressDialog;
    private GoodDriverDeviceManager deviceManager;
    ConnectResultHandler resultHandler;
    String deviceInfo = "";
    private String vehicleInfo = "", paramsInfo = "";
    /**
     * Built once at field initialization, so the same instance is added in onResume and removed in
     * onPause.
     */
    private GoodDriverListener listener = new GoodDriverConnectListener(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContent(R.layout.activity_connect_setting);
        bindButtons();
        readIntentExtras();
    }

    private void bindButtons() {
        btnConnectLater = (Button) findViewById(R.id.btn_connect_later);
        btnConnectNow = (Button) findViewById(R.id.btn_connect_now);
        btnConnectNow.setOnClickListener(this);
        btnConnectLater.setOnClickListener(this);
    }

    private void readIntentExtras() {
        deviceMac = getIntent().getStringExtra("good_driver_markcode");
        deviceInfo = getIntent().getStringExtra("device_info");
        vehicleInfo = getIntent().getStringExtra("vehicle_info");
        paramsInfo = getIntent().getStringExtra("params_info");
        Logger2.logVerbose(simpleName, " initData mDeviceMac = " + deviceMac);
        Logger2.logVerbose(simpleName, " initData mDeviceStr = " + deviceInfo);
        Logger2.logVerbose(simpleName, " initData mVehicleStr = " + vehicleInfo);
        Logger2.logVerbose(simpleName, " initData mParamsStr = " + paramsInfo);
        // Obtained in onCreate so it is ready before any click or onResume uses it.
        deviceManager = GoodDriverDeviceManager.getInstance(this);
        resultHandler = new ConnectResultHandler(this);
        Logger2.logVerbose(simpleName, "ConnectManager init ");
    }

    @Override
    public void initTitleBar() {
        setTitle("\u8fde\u63a5\u8bbe\u7f6e");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_connect_later:
                connectLater();
                break;
            case R.id.btn_connect_now:
                connectNow();
                break;
            default:
                break;
        }
    }

    private void connectLater() {
        Logger2.logVerbose(simpleName, "connectLater ");
        // Must run before delayStartConnect because it initializes the manager with this device's
        // data.
        saveDeviceToDb();
        deviceManager.delayStartConnect();
        startActivity(new Intent(this, LifeKitActivity.class));
    }

    private void connectNow() {
        Logger2.logVerbose(simpleName, "connectDev ");
        saveDeviceToDb();
        // The spinner is shown before the connect starts so it is already visible if a result
        // arrives quickly.
        showProgressDialog();
        deviceManager.startConnectNow();
    }

    private void showProgressDialog() {
        // Built once and reused while it exists; dismissal nulls it, so the next show builds a new
        // dialog, and touches outside it are ignored.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getResources().getString(R.string.connecting_status));
        }
        progressDialog.show();
    }

    final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Repeated calls insert no duplicate rows, but the manager is initialized and its thread
     * started on every call; tapping connect twice gives one device row and two init calls.
     */
    public void saveDeviceToDb() {
        //1.存储Device到数据库
        List<GoodDriverDevice> list = DataSupport.where("mac=?", deviceMac).find(GoodDriverDevice.class);
        if (list.isEmpty()) {
            Log.d(simpleName,"GoodDriverDevice "+deviceMac+" in DB is Empty , save it");
            GoodDriverDevice mGDDevice = new GoodDriverDevice();
            // The numeric arguments are fixed; the card below reuses 8192 and 2305 for its
            // category and type.
            Device mDevice = new Device(getString(R.string.good_driver_name), getString(R.string.good_driver_name), 8192, 2, 2305, 8193, 4097);
            mDevice.setMac(deviceMac);
            //保存数据到数据库
            DeviceUtil.saveDevice(mDevice);
            mGDDevice.setMarkCode(deviceMac);
            mGDDevice.setMac(deviceMac);
            mGDDevice.setDevice(mDevice);
            mGDDevice.setDeviceinfo(deviceInfo);
            mGDDevice.setVehicleinfo(vehicleInfo);
            mGDDevice.setParamsinfo(paramsInfo);
            mGDDevice.save();
        }
        //2.插入新卡片
        List<NewHomeCard> newHomeCards = DataSupport.where("devicemac=?", deviceMac).find(NewHomeCard.class);
        if (newHomeCards.isEmpty()) {
            Log.d(simpleName,"HomeCardData "+deviceMac+" in DB is Empty , save it");
            NewHomeCard mCard = new NewHomeCard();
            mCard.setDeviceMac(deviceMac);
            mCard.setDeviceType(2305);
            mCard.setDeviceCategory(8192);
            mCard.save();
        }
        // Runs even when the rows already exist, so the manager gets the new strings while an
        // existing row keeps the ones it was first saved with.
        deviceManager.initConnectManager(deviceMac,deviceInfo,vehicleInfo,paramsInfo);
        deviceManager.startHandlerThread();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger2.logVerbose(simpleName, "onPause");
        deviceManager.removeListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger2.logVerbose(simpleName, "onResume");
        deviceManager.addListener(listener);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the spinner and stays on this screen; the connection attempt itself is
        // not stopped here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        } else {
            super.onBackPressed();
        }
    }
}
