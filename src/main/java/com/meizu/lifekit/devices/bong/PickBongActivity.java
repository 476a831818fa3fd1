/*
 * Scans for nearby bands of the product named in the intent and lets the user pick one to bind.
 * onCreate runs initData, which registers a receiver for classic discovery results and starts a
 * worker HandlerThread with PickBongHandler. It then runs initViews2, which builds the list and
 * the main-thread PickBongHandler2, and finally either asks to enable Bluetooth or starts
 * scanning. Starting a scan only posts messages to the two handlers. Results come in through
 * BongLeScanCallback and BtStateReceiver and reach addFoundDevice, which keeps each address in
 * deviceList once; bindBong then logs the chosen device in to the server.
 */
package com.meizu.lifekit.devices.bong;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meizu.lifekit.LifeKitActivity;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.devices.bong.sync.BongManager2;
import com.meizu.lifekit.utils.ProgressDialogs;
import com.meizu.lifekit.utils.bong.DeviceInfoMap;

import java.util.ArrayList;
import java.util.List;

public class PickBongActivity extends BaseActivity2 implements View.OnClickListener{
    static final String TAG = PickBongActivity.class.getSimpleName();

    ListView deviceListView;

    View failureView;

    View scanProgressView;

    BluetoothAdapter bluetoothAdapter;


    BluetoothDevice selectedDevice;

    /**
     * Guards stopping: setScanning(false) touches the adapter only while this flag is true.
     */
    boolean isScanning;

    ProgressDialog progressDialog;

    String bongName = "";

    String bindInfo;

    String deviceMac;

    List<BluetoothDevice> deviceList;

    BluetoothDeviceAdapter deviceAdapter;

    Handler uiHandler;

    Handler scanHandler;

    private HandlerThread handlerThread;

    private String productName;

    /**
     * -1 when the intent carries no detail_product_id; bindBong refuses to run in that case.
     */
    int productId;

    /**
     * Both discovery callbacks receive this activity and pass devices back to it.
     */
    BluetoothAdapter.LeScanCallback leScanCallback = new BongLeScanCallback(this);

    private BroadcastReceiver foundReceiver = new BtStateReceiver(this);

    // Lets helper classes of this package start or stop scanning.
    static void updateScanning(PickBongActivity activity, boolean isScanning) {
        activity.setScanning(isScanning);
    }

    /**
     * Starting posts 4114 to the main-thread handler and 4129 to the worker handler and does not
     * touch the adapter here. Stopping clears the flag, then ends both LE scanning and classic
     * discovery; when no scan is flagged it does nothing.
     */
    void setScanning(boolean isScanning) {
        if (isScanning) {
            Log.e(TAG, "SHOW_DIALOG");
            uiHandler.sendEmptyMessage(4114);
            scanHandler.sendEmptyMessage(4129);
        } else if (this.isScanning) {
            this.isScanning = false;
            bluetoothAdapter.stopLeScan(leScanCallback);
            bluetoothAdapter.cancelDiscovery();
        }
    }


    /**
     * Request code 4352 ties the enable-Bluetooth prompt to onActivityResult. A null adapter goes
     * straight to scanning.
     */
    private void showSettingPopup() {
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            Intent turnOnIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(turnOnIntent, 4352);
        } else {
            setScanning(true);
        }
    }


    private void initData() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        deviceList = new ArrayList<>();
        deviceAdapter = new BluetoothDeviceAdapter(this);
        deviceAdapter.setDevices(deviceList);
        productId = getIntent().getIntExtra("detail_product_id", -1);
        bindInfo = getIntent().getStringExtra("bong_phone");
        // The product name is looked up by id; addFoundDevice matches device names against it.
        productName = DeviceInfoMap.productNames.get(productId);
        Log.e(TAG, "ProductName "+productName+" Id "+productId+"\nmPhone "+bindInfo);

        // Regist the receiver to receive the Bluetooth Device which do not support BLE
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(foundReceiver, filter);

        // Worker messages run on this thread's looper, which onDestroy quits.
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        scanHandler = new PickBongHandler(this, handlerThread.getLooper());
    }

    private void initViews2() {
        //must be created in Main thread
        uiHandler = new PickBongHandler2(this);

        deviceListView = (ListView) findViewById(R.id.pick_bong_list);
        deviceListView.setAdapter(deviceAdapter);

        scanProgressView = findViewById(R.id.scan_progress_view);
        failureView = findViewById(R.id.scan_failure_view);
        TextView tips = (TextView) scanProgressView.findViewById(R.id.tv_progress_tips);
        tips.setText(R.string.scan_progress_tips);
        failureView.findViewById(R.id.ivScan).setOnClickListener(this);

        progressDialog = ProgressDialogs.createLoadingDialog(PickBongActivity.this);
        deviceListView.setOnItemClickListener(new PickBongItemClickListener(this));
    }

    final void showScanProgress() {
        failureView.setVisibility(View.GONE);
        scanProgressView.setVisibility(View.VISIBLE);
    }

    final void hideScanViews() {
        scanProgressView.setVisibility(View.GONE);
        failureView.setVisibility(View.GONE);
    }

    final void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * Accepts only devices whose name is longer than four characters and starts with productName.
     * For a product name "abc", a device named "abc12" passes, while "abc1" fails the length rule.
     * A device whose address is already in deviceList is dropped, so repeated scan results add it
     * once, and only a newly added device posts 4115 to the main handler.
     */
    public void addFoundDevice(BluetoothDevice device) {
        String name = device.getName();
        if (name != null && productName != null && name.length() > 4 && name.startsWith(productName)) {
            boolean exist = false;
            for (BluetoothDevice exDev : deviceList) {
                if (exDev.getAddress() != null && exDev.getAddress().equals(device.getAddress())) {
                    exist = true;
                }
            }

            if (!exist) {
                deviceList.add(device);
                uiHandler.sendEmptyMessage(4115);
            }
        }
    }

    /**
     * Both guards only log and return, so nothing is sent and no callback follows when the MAC is
     * empty or productId is -1. BindBongCallback is given the MAC along with the activity.
     */
    public void bindBong(String smsCode, String deviceMac) {
        if (TextUtils.isEmpty(deviceMac)) {
            Log.e(TAG, "deviceMac must not be empty!" + "bindBong return");
            return;
        }
        if (productId == -1) {
            Log.e(TAG, "mProduct == -1,please send this value from last activity");
            return;
        }
        Log.e(TAG, "bindBong: phoneNum" + smsCode + "deviceMac: " + deviceMac
                + "mProductId: " + productId);
        BongManager2 bongManager2 = BongManager2.getInstance();
        bongManager2.loginToServer(smsCode, deviceMac, productId, new BindBongCallback(this, deviceMac));
    }

    @Override
    public void initTitleBar() {
        setTitleBarText(R.string.select_a_device);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4352) {
            switch (resultCode) {
                case RESULT_OK:
                    setScanning(true);
                    break;
                case RESULT_CANCELED:
                    Intent mainIntent = new Intent(PickBongActivity.this, LifeKitActivity.class);
                    startActivity(mainIntent);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivScan:
                Log.e(TAG, "onClick ivScan");
                showSettingPopup();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContent(R.layout.activity_pick_bong);
        initData();
        initViews2();

        showSettingPopup();
    }

    @Override
    protected void onDestroy() {
        // Scanning is stopped before the adapter and callback references are cleared, because
        // stopping needs both of them.
        setScanning(false);
        unregisterReceiver(foundReceiver);
        if (leScanCallback != null)
            leScanCallback = null;
        if (bluetoothAdapter != null)
            bluetoothAdapter = null;
        if (handlerThread != null)
            handlerThread.quitSafely();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Stops any scan whenever the screen leaves the foreground.
        setScanning(false);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is cleared on every resume, and a visible failure view is swapped back for
        // the progress view.
        deviceAdapter.clearDevices();
        if (failureView.getVisibility() == View.VISIBLE) {
            failureView.setVisibility(View.GONE);
            scanProgressView.setVisibility(View.VISIBLE);
        }

    }
}
