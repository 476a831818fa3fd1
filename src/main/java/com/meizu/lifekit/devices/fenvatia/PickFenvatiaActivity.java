/*
 * Lets the user pick a scale found by a Bluetooth scan and registers it. LE scanning runs on a
 * background HandlerThread, started through ScanRestartTask. Every resume or retry re-arms a
 * 30-second timeout message 21760 that PickTimeoutCallback handles. Discovered devices are checked
 * through FenvatiaManager with a DeviceRefreshCallback. addScannedDevice appends new ones to a
 * list shared with ScannedDeviceAdapter and signals uiHandler. Picking an entry creates the home
 * card, Device and FenvatiaDevice rows if needed, then opens FenvatiaActivity for that MAC.
 */
package com.meizu.lifekit.devices.fenvatia;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.entity.fenvatia.FenvatiaDevice;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class PickFenvatiaActivity extends BaseActivity2 implements View.OnClickListener, ItemSelectListener {
    static final String TAG = PickFenvatiaActivity.class.getSimpleName();
    private ListView deviceListView;
    private List<FenvatiaDevice> fenvatiaDevices;

    BluetoothAdapter bluetoothAdapter;
    ScannedDeviceAdapter deviceAdapter;
    List<ScannedDevice> scannedDevices;
    View scanProgressView;
    View scanFailureView;
    Handler uiHandler;
    /**
     * Created at construction, bound to this activity; it is passed to start and stop the LE scan
     * and is nulled in onDestroy.
     */
    BluetoothAdapter.LeScanCallback leScanCallback = new BleScanCallback(this);
    private HandlerThread scanThread;
    private Handler scanHandler;
    private View connectFailureView;

    /**
     * Starting sends message 13056 to the UI handler and schedules the LE scan on the scan thread
     * after 1 s. Stopping ends both the LE scan and classic discovery.
     */
    void setScanning(boolean scanning) {
        if (scanning) {
            // 开始扫描
            uiHandler.sendEmptyMessage(13056);
            scanHandler.postDelayed(new ScanRestartTask(this), 1000);
        } else {
            bluetoothAdapter.stopLeScan(leScanCallback);
            bluetoothAdapter.cancelDiscovery();
        }
    }

    /**
     * Adds a device only when no saved FenvatiaDevice has its address and no entry already in the
     * list has it. Message 8704 is sent before the append and 17408 after it.
     */
    void addScannedDevice(BluetoothDevice device) {
        // Re-read on every call, so a device saved by onItemSelected is excluded from later
        // results.
        fenvatiaDevices = DataSupport.findAll(FenvatiaDevice.class);

        if (scannedDevices != null) {
            boolean registered = false;
            // The OR keeps a match once found while the loop goes over every saved device.
            for (FenvatiaDevice fenvatiaDevice : fenvatiaDevices) {
                registered = fenvatiaDevice.getMac().equals(device.getAddress()) || registered;
            }
            boolean found = registered;
            if (!registered) {
                for (ScannedDevice scannedDevice : scannedDevices) {
                    if (scannedDevice.getDevice().getAddress().equals(device.getAddress())) {
                        found = true;
                    }
                }
            }
            if (!found) {
                Log.d(TAG, "bleDevice not contain, add it ");
                uiHandler.sendEmptyMessage(8704);
                ScannedDevice scannedDevice = new ScannedDevice();
                scannedDevice.setDevice(device);
                // New entries start selected.
                scannedDevice.setSelected(true);
                scannedDevices.add(scannedDevice);
                uiHandler.sendEmptyMessage(17408);
            }

        }
    }

    /**
     * 确保蓝牙是打开的
     */
    private void ensureBluetoothEnabled() {
        // With Bluetooth off, the user is asked to enable it under request code 0x1100. Otherwise
        // scanning starts immediately, including when no adapter exists.
        if ((bluetoothAdapter != null) && (!bluetoothAdapter.isEnabled())) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 0x1100);
        } else
            setScanning(true);
    }

    /**
     * scannedDevices is created before the adapter because the adapter keeps this same list
     * instance. uiHandler uses the calling thread's looper, here the main thread in onCreate.
     */
    private void initBluetooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        IntentFilter discoveryFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(discoveryReceiver, discoveryFilter);
        uiHandler = new Handler(new PickUiCallback(this));
        scannedDevices = new ArrayList<>();
        deviceAdapter = new ScannedDeviceAdapter(this, scannedDevices);
        deviceAdapter.setListener(this);
    }

    private void initViews() {
        deviceListView = ((ListView) findViewById(R.id.pick_fenvatia_list));
        deviceListView.setAdapter(deviceAdapter);

        // 进度显示
        scanProgressView = findViewById(R.id.scan_progress_view);
        scanFailureView = findViewById(R.id.scan_failure_view);
        connectFailureView = findViewById(R.id.connect_failure_bluetooth_view);
        ((TextView) scanProgressView.findViewById(R.id.tv_progress_tips)).setText(R.string.scan_progress_tips);
        // The scan icon inside the failure view is the retry button handled in onClick.
        scanFailureView.findViewById(R.id.ivScan).setOnClickListener(this);

    }

    final void showScanProgress() {
        scanProgressView.setVisibility(View.VISIBLE);
    }

    final void hideScanProgress() {
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        scanProgressView.setVisibility(View.INVISIBLE);
    }


    /**
     * Field initializers run at construction, so this receiver exists before initBluetooth
     * registers it; onDestroy unregisters it.
     */
    private BroadcastReceiver discoveryReceiver = new BtStateReceiver(this);

    /**
     * 检查扫描到的蓝牙设备
     */

    public void checkDevice(BluetoothDevice bluetoothDevice) {
        Logger2.log(TAG, "check device === " + bluetoothDevice.getName());

        FenvatiaManager.getInstance().checkFenvatiaDevice(bluetoothDevice.getName(), new DeviceRefreshCallback(this, bluetoothDevice));

    }

    /**
     * An address with exactly one home card reopens that device with a toast. Any other count
     * saves a new card, Device and FenvatiaDevice and logs a stats event, then opens the detail
     * screen. Both branches call onBackPressed after starting it.
     */
    @Override
    public void onItemSelected(ScannedDevice item) {
        String deviceName = item.getDevice().getName();
        String mac = item.getDevice().getAddress();
        Logger2.log(TAG, "onSelect fenvatia " + deviceName + " mac " + mac);
        List<NewHomeCard> deviceCards = DataSupport.where("devicemac=?", String.valueOf(mac)).find(NewHomeCard.class);
        if (deviceCards.size() == 1) {
            ToastUtil.show(this, getString(R.string.ryfit_exist));
            Intent fenvatia = new Intent(this, FenvatiaActivity.class);
            fenvatia.putExtra("deviceMac", mac);
            startActivity(fenvatia);
            onBackPressed();
        } else {
            NewHomeCard newHomeCard = new NewHomeCard();
            newHomeCard.setDeviceMac(mac);
            // The same 3329 and 2048 values appear in the card, the stats map and the Device
            // constructor, so they must be changed together.
            newHomeCard.setDeviceType(3329);
            newHomeCard.setDeviceCategory(2048);
            newHomeCard.save();
            Map<String, String> map = new HashMap<>();
            map.put("deviceType", String.valueOf(3329));
            map.put("isAddSuccess", String.valueOf(true));
            UsageStatsProxy.getInstance(this, true).onEvent("addDeviceByUser", TAG, map);
            Device device = new Device(deviceName, getString(R.string.fenvatia_name), 2048, 2, 3329, 2051, 3);
            device.setMac(mac);
            DeviceUtil.saveDevice(device);

            FenvatiaDevice fenvatiaDevice = new FenvatiaDevice();
            fenvatiaDevice.setDevice(device);
            fenvatiaDevice.setMac(mac);
            fenvatiaDevice.save();

            Intent fenvatia = new Intent(this, FenvatiaActivity.class);
            fenvatia.putExtra("deviceMac", mac);
            startActivity(fenvatia);
            onBackPressed();
        }
    }

    @Override
    public void initTitleBar() {
        setTitleRes(R.string.select_a_device);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivScan:
                setScanning(true);
                scanProgressView.setVisibility(View.VISIBLE);
                scanFailureView.setVisibility(View.GONE);
                // Removing first leaves a single pending timeout, restarted at 30 s.
                scanHandler.removeMessages(21760);
                scanHandler.sendEmptyMessageDelayed(21760, 30000);
                break;
        }

    }

    /**
     * The scan thread and scanHandler must exist before anything schedules work; initBluetooth
     * must precede initViews, which attaches deviceAdapter to the list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainLayout(R.layout.activity_pick_fenvatia);
        scanThread = new HandlerThread(TAG);
        scanThread.start();
        scanHandler = new Handler(scanThread.getLooper(), new PickTimeoutCallback(this));
        initBluetooth();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Scanning is stopped before the adapter and callback are nulled, because setScanning
        // dereferences both.
        setScanning(false);
        unregisterReceiver(discoveryReceiver);
        if (leScanCallback != null) {
            leScanCallback = null;
        }
        if (bluetoothAdapter != null)
            bluetoothAdapter = null;
        if (scanThread != null)
            scanThread.quitSafely();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        setScanning(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter holds the same list as scannedDevices, so this also empties it for a fresh
        // scan on each resume.
        deviceAdapter.clearDevices();
        ensureBluetoothEnabled();
        if (scanFailureView.getVisibility() == View.VISIBLE) {
            scanFailureView.setVisibility(View.GONE);
            scanProgressView.setVisibility(View.VISIBLE);
        }
        scanHandler.removeMessages(21760);
        scanHandler.sendEmptyMessageDelayed(21760, 30000);
    }

}
