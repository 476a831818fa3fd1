/*
 * Scans for monitors and binds the one the user picks. initScanner creates the manager, a Timer,
 * and a HandlerThread whose looper backs workHandler. onResume registers a Bluetooth state
 * receiver and either asks for Bluetooth or sends 6101 to workHandler. Found devices enter the
 * shared list through addDevice, and a row click calls connectDevice with a DeviceBindCallback.
 * openBloodPressureDetail passes the MAC address to BloodPressureActivity. onStop sends 6102 and
 * 2202 and unregisters the receiver; onDestroy quits the thread and cancels the timer.
 */
package com.meizu.lifekit.devices.bloodpressure;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.g.a.b_2;
import com.meizu.lifekit.R;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PickBloodPressureActivity extends Activity implements View.OnClickListener,
        OnDeviceSelectedListener {

    static final String TAG = PickBloodPressureActivity.class.getSimpleName();
    private ListView listView;
    private List<BloodPressureDevice> devices = new ArrayList<BloodPressureDevice>();
    private DeviceListAdapter adapter;
    private View progressView;
    TextView titleView;
    Handler workHandler;
    View failureView;
    private BluetoothAdapter bluetoothAdapter;
    BloodPressureManager bloodPressureManager;

    Timer timer;
    /**
     * addDevice sets scanReady to true for every found device.
     */
    Boolean scanning = false;
    boolean scanReady = true;
    private HandlerThread handlerThread;

    /**
     * Registered in onResume and unregistered in onStop, so each visible period has one matching
     * pair.
     */
    BroadcastReceiver receiver  =  new  BluetoothStateReceiver(this);

    /**
     * addDevice sets this field to null once a device arrives.
     */
    TimerTask timeoutTask;


    /**
     * Adds the device unless a listed entry's getDeviceInfo().b() equals its own under ==, then
     * refreshes the adapter. Either way it marks scanReady and drops timeoutTask.
     */
    final void addDevice(BloodPressureDevice device) {
        if (device != null && devices != null) {
            boolean flag = false;
            Iterator iter = devices.iterator();
            while (iter.hasNext()) {
                BloodPressureDevice item = (BloodPressureDevice) iter.next();
                // The loop keeps scanning after a match; flag only records that one was seen.
                if (item.getDeviceInfo().b() == device.getDeviceInfo()
                        .b()) {
                    flag = true;
                }
            }
            if (!flag) {
                devices.add(device);
                adapter.notifyDataSetChanged();
            }
            scanReady = true;
            if (timeoutTask != null) {
                timeoutTask = null;
            }

        } else {
            Log.w(TAG, "refreshList  list is empty ");
            // A null device or list does not add anything; instead it sends 6101 to workHandler
            // again.
            workHandler.sendEmptyMessage(6101);
        }
    }

    Handler uiMessageHandler = new UiMessageHandler(this);

    /**
     * Posts a ShowMessageRunnable carrying the address to the UI thread, so this can be called
     * from a background thread.
     */
    public void navigateToDetailOnUi(String macAdress) {

        runOnUiThread(new ShowMessageRunnable(this, macAdress));
    }

    public void openBloodPressureDetail(String macAdress) {

        // Sends 2202 before leaving, the same code onStop sends.
        uiMessageHandler.sendEmptyMessage(2202);
        Intent detailIntent = new Intent(this,
                BloodPressureActivity.class);
        detailIntent.putExtra("macAddress", macAdress);
        startActivity(detailIntent);
        this.finish();

        Map<String, String> params = new HashMap<>();
        // The analytics event records a successful add for device type 2561, with both values sent
        // as strings.
        params.put("deviceType", String.valueOf(2561));
        params.put("isAddSuccess", String.valueOf(true));
        UsageStatsProxy.getInstance(this, true).onEvent("addDeviceByUser", TAG, params);
    }


    private void initScanner() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        bloodPressureManager = BloodPressureManager.getInstance(PickBloodPressureActivity.this);
        timer = new Timer();
        handlerThread = new HandlerThread(TAG);
        // The thread must be started before getLooper, which waits until the looper exists and
        // then backs workHandler.
        handlerThread.start();
        workHandler = new ThreadMessageHandler(this,handlerThread.getLooper());

    }

    /**
     * Runs on every onResume, so it repeats when the screen returns, including after the enable
     * dialog closes. No adapter finishes the screen, a disabled adapter prompts with request code
     * 4097, and otherwise 6101 goes to workHandler.
     */
    private void checkBluetoothEnabled() {
        if (bluetoothAdapter == null) {
            this.finish();
        } else {
            if (!bluetoothAdapter.isEnabled()) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent,
                        4097);
            } else {

                workHandler.sendEmptyMessage(6101);
            }
        }
    }


    final void showProgressView() {

        TextView text = (TextView) progressView.findViewById(R.id.tv_progress_tips);
        text.setText(R.string.scan_progress_tips);
        progressView.setVisibility(View.VISIBLE);
    }

    final void hideProgressView() {
        progressView.setVisibility(View.GONE);

    }

    /**
     * Unlike showProgressView, this also hides the list.
     */
    final void showProgressAndHideList() {
        TextView text = (TextView) progressView
                .findViewById(R.id.tv_progress_tips);
        text.setText(R.string.scan_progress_tips);
        progressView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);

    }

    final void hideProgressIndicator() {
        progressView.setVisibility(View.GONE);

    }



    final void startScan() {
        // Each call builds a new DeviceFoundCallback; the manager's startScan calls g() and f()
        // before scanning.
        bloodPressureManager.startScan(new DeviceFoundCallback(this));
    }




    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        listView = (ListView) findViewById(R.id.pick_bloodpressure_list);
        failureView = findViewById(R.id.scan_failure_view);
        progressView = findViewById(R.id.scan_progress_view);
        // The adapter shares the devices list instance, so addDevice appends directly to what the
        // list shows.
        adapter = new DeviceListAdapter(PickBloodPressureActivity.this, devices);
        listView.setAdapter(adapter);
        adapter.setOnDeviceSelectedListener(this);
        this.findViewById(R.id.iv_back).setOnClickListener(this);
        this.findViewById(R.id.ivScan).setOnClickListener(this);

    }

    @Override
    public void onDeviceSelected(BloodPressureDevice device) {
        connectDevice(device);
    }

    public void connectDevice(BloodPressureDevice device) {
        if (device != null) {
            // Sends 2201 to uiMessageHandler before connecting; the DeviceBindCallback carries the
            // chosen device into the result.
            uiMessageHandler.sendEmptyMessage(2201);
            bloodPressureManager.connectDevice(device.getDeviceInfo(),(new DeviceBindCallback(PickBloodPressureActivity.this, device)));

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refusing to enable Bluetooth closes the picker. On success, onResume runs
        // checkBluetoothEnabled again.
        if (4097 == requestCode){
            if (resultCode != RESULT_OK) {
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back always reopens BloodPressureGuide2Activity before finishing, and both the back icon
        // and the scan icon route through here.
        startActivity(new Intent(PickBloodPressureActivity.this, BloodPressureGuide2Activity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ivScan:
                onBackPressed();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pick_bloodpressure);
        initViews();
        initScanner();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "mBtAdapter and mHandlerThread relaese");
        if ( bluetoothAdapter!= null){
            bluetoothAdapter = null;
        }
        if (handlerThread!=null) {
            // quitSafely still handles messages already due, such as the 6102 sent from onStop,
            // before the looper stops.
            handlerThread.quitSafely();
            handlerThread = null;
        }
        if (timer != null) {
            // Stops the Timer's background thread.
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        b_2.b(TAG);
        b_2.a(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        b_2.a(TAG);
        b_2.b(this);
        registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        checkBluetoothEnabled();

    }

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        unregisterReceiver(receiver);
        // Sent after the receiver is unregistered; the worker thread keeps running until
        // onDestroy.
        workHandler.sendEmptyMessage(6102);
        uiMessageHandler.sendEmptyMessage(2202);
        super.onStop();
    }

}
