/*
 * Lets the user scan for a Bluetooth device, pick one and try to connect to it. Each resume either
 * asks the user to turn Bluetooth on or starts a timed scan through RyfitManager, passing a
 * PickRyfitCallback. Found devices go into a list with no duplicate addresses, and picking one
 * starts a connection. The progress, scan-failure and connect-failure views are shown or hidden at
 * each stage. onStop stops scanning and unregisters the Bluetooth state receiver that onResume
 * registered.
 */
package com.meizu.lifekit.devices.ryfit;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.analytics.agent.PageStatsHelper;
import com.meizu.lifekit.R;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.ArrayList;
import java.util.List;

public class PickRyfitActivity extends Activity implements View.OnClickListener, OnItemSelectedListener {

    /**
     * Request code for the enable-Bluetooth prompt; onActivityResult closes the screen unless it
     * returns RESULT_OK.
     */
    private static final int REQUEST_ENABLE_BT = 4097;
    /**
     * 30 * 1000 = 30000, passed to RyfitManager.startScan as the scan timeout.
     */
    private static final int SCAN_TIME_OUT = 30 * 1000;
    static final String TAG = PickRyfitActivity.class.getSimpleName();
    private Handler handler;
    private RyfitManager scanner;

    private TextView titleView;
    private View scanProgressView;
    private View scanFailureView;
    private View connectFailureView;
    private ListView deviceList;
    private DeviceListAdapter deviceAdapter;
    /**
     * Shared with deviceAdapter. It is created in initViews and set to null in onDestroy, after
     * which addDevice ignores calls.
     */
    private List<SelectableDevice> devices;

    private BluetoothAdapter bluetoothAdapter;


    /**
     * Listens for Bluetooth state changes; it is registered in onResume and unregistered in
     * onStop.
     */
    BroadcastReceiver stateReceiver = new StateChangeReceiver(
            PickRyfitActivity.this);

    /**
     * Adds a device only if no listed device has the same address, so two results for one address
     * keep the first. A null device or list is ignored, and the adapter is notified only when the
     * list grows.
     */
    final void addDevice(SelectableDevice device) {
        if (device == null || devices == null) {
            return;
        }

        boolean deviceExist = false;
        for (SelectableDevice dev : devices) {
            if (dev.getDevice().getAddress().equals(device.getDevice().getAddress())) {
                deviceExist = true;
            }
        }

        if (!deviceExist) {
            devices.add(device);
            deviceAdapter.notifyDataSetChanged();
        }
    }

    private void showScanProgress() {
        TextView scanTips = (TextView) scanProgressView.findViewById(R.id.tv_progress_tips);
        scanTips.setText(R.string.scan_progress_tips);
        scanProgressView.setVisibility(View.VISIBLE);
    }

    /**
     * Like showScanProgress, but also hides the device list while connecting.
     */
    private void showConnectingProgress() {
        TextView scanTips = (TextView) scanProgressView.findViewById(R.id.tv_progress_tips);
        scanTips.setText(R.string.scan_progress_tips);
        scanProgressView.setVisibility(View.VISIBLE);
        deviceList.setVisibility(View.GONE);
    }

    /**
     * Resets the title and the failure views to the scanning state, then clears the adapter and
     * starts a new scan. If scanner is null, only the screen changes.
     */
    final void startScan() {
        showScanProgress();
        titleView.setText(R.string.select_a_device);
        scanFailureView.setVisibility(View.GONE);
        connectFailureView.setVisibility(View.GONE);

        if (scanner != null) {
            deviceAdapter.clear();
            scanner.startScan(SCAN_TIME_OUT, new PickRyfitCallback(this));
        }
    }

    final void hideScanProgress() {
        scanProgressView.setVisibility(View.GONE);
    }

    /**
     * The scan-failure view appears only when the list exists and is empty. Scanning stops and the
     * connection callback is unregistered whenever a scanner exists.
     */
    final void stopScanAndShowResult() {
        hideScanProgress();

        if (devices != null && devices.size() < 1) {
            scanFailureView.setVisibility(View.VISIBLE);
            titleView.setText(R.string.scan_fail);
        }
        if (scanner != null) {
            scanner.stopScan();
            scanner.unregisterConnectionCallback();
        }
    }

    protected void initViews() {
        devices = new ArrayList<SelectableDevice>();
        titleView = (TextView) findViewById(R.id.tv_title);
        deviceList = (ListView) findViewById(R.id.pick_ryfit_list);
        scanFailureView = findViewById(R.id.scan_failure_view);
        connectFailureView = findViewById(R.id.connect_failure_bluetooth_view);
        scanProgressView = findViewById(R.id.scan_progress_view);
        deviceAdapter = new DeviceListAdapter(this, devices);
        deviceList.setAdapter(deviceAdapter);
        deviceAdapter.setListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ivScan).setOnClickListener(this);
        findViewById(R.id.ivReconnect).setOnClickListener(this);
    }

    @Override
    public void onItemSelected(SelectableDevice device) {
        connectDevice(device);
    }

    private void initBluetooth() {
        // getDefaultAdapter returns null on hardware without Bluetooth; startScanOrEnableBluetooth
        // then skips the prompt and scans directly.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        handler = new PickRyfitHandler(this);
        scanner = new RyfitManager(PickRyfitActivity.this, handler);
    }

    private void startScanOrEnableBluetooth() {
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        } else {
            startScan();
        }
    }

    /**
     * A null selection is ignored; otherwise the progress view replaces the list while scanner
     * connects.
     */
    public void connectDevice(SelectableDevice device) {
        if (device != null) {
            showConnectingProgress();
            scanner.connect(device.getDevice());
        }
    }

    /**
     * On success the device is disconnected again and only the progress view is hidden. On failure
     * the list is cleared and the connect-failure view and title are shown. The connection
     * callback is unregistered either way.
     */
    void showConnectResult(boolean success) {
        if (scanner != null) {
            if (success) {
                scanner.disconnect();
            }
            scanner.unregisterConnectionCallback();
        }

        if (!success) {
            deviceAdapter.clear();
        }

        if (!success) {
            connectFailureView.setVisibility(View.VISIBLE);
            titleView.setText(R.string.config_fail);
        }

        scanProgressView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                // Any result other than RESULT_OK, such as a refusal, closes this screen. On OK
                // nothing is started here; onResume runs afterwards and scans.
                if (RESULT_OK != resultCode) finish();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // Reconnect and scan share one action: prompt for Bluetooth or rescan.
            case R.id.ivReconnect:
                startScanOrEnableBluetooth();
                break;
            case R.id.ivScan:
                startScanOrEnableBluetooth();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pick_ryfit);
        initViews();
        // Views and scanner must exist before onResume, which scans with both.
        initBluetooth();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "mBtAdapter and mHandlerThread relaese");
        if (bluetoothAdapter != null) {
            bluetoothAdapter = null;
        }
        // The scanner is released and the list cleared, so late results find nothing to update.
        if (scanner != null) {
            scanner.release();
            scanner = null;
        }

        if (devices != null) {
            devices.clear();
            devices = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        PageStatsHelper.onPageEnd(TAG);
        PageStatsHelper.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatsHelper.onPageStart(TAG);
        PageStatsHelper.onResume(this);
        // Registered on each resume, and paired with the unregister in onStop.
        registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        // Each resume starts a fresh scan or prompt, so returning to the screen rescans.
        startScanOrEnableBluetooth();
    }

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        unregisterReceiver(stateReceiver);
        // Leaving the screen stops any scan and shows the failure view if nothing was found.
        stopScanAndShowResult();
        super.onStop();
    }
}
