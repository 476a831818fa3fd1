/*
 * Opening screen for adding a monitor, with a Bluetooth path and a network path. The Bluetooth
 * path requires isSdkReady. If Bluetooth is off it asks the user to turn it on and continues from
 * onActivityResult when the answer is RESULT_OK. Otherwise it goes straight to
 * BloodPressureGuide2Activity. The network path opens BindLeXinActivity only when a network is
 * available. Every forward move finishes this screen, and the lifecycle callbacks report the page
 * to UsageStatsProxy and b_2.
 */
package com.meizu.lifekit.devices.bloodpressure;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.g.a.b_2;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.bloodpressure.netversion.BindLeXinActivity;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.statsapp.UsageStatsProxy;

public class BloodPressureGuideActivity extends Activity implements View.OnClickListener {
    private BluetoothAdapter bluetoothAdapter;
    private static final String TAG = BloodPressureGuideActivity.class.getSimpleName();


    private BloodPressureManager bloodPressureManager;

    private void initBluetooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The first getInstance call creates the manager with the application context, and onClick
        // depends on it for isSdkReady.
        bloodPressureManager = BloodPressureManager.getInstance(BloodPressureGuideActivity.this);
    }

    private void bindClickListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.pick_device_bloodpressure_web).setOnClickListener(this);
        findViewById(R.id.pick_device_bloodpressure_bluetooth).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code matches the one sent with ACTION_REQUEST_ENABLE in onClick. A refusal
        // or cancel leaves the user on this screen.
        if(requestCode == 0x1100 && resultCode == RESULT_OK){
            startActivity(new Intent(BloodPressureGuideActivity.this, BloodPressureGuide2Activity.class));
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.pick_device_bloodpressure_bluetooth:
                // When the SDK is not ready, a not-supported toast is shown and the screen does
                // not move on.
                if (bloodPressureManager.isSdkReady()){
                    // A null adapter skips the enable prompt and falls through to the next screen.
                    if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, 0x1100);
                    }else{
                        startActivity(new Intent(BloodPressureGuideActivity.this, BloodPressureGuide2Activity.class));
                        finish();
                    }
                }else{
                    ToastUtil.show(this, R.string.not_surport_bluetooth4);
                }
                break;
            case R.id.pick_device_bloodpressure_web:
                if (NetworkUtil.isNetworkAvailable(this)){
                    startActivity(new Intent(BloodPressureGuideActivity.this, BindLeXinActivity.class));
                    finish();
                }else{
                    ToastUtil.showText(this, "无网络，请确认网络是否畅通");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bloodpressure_guide);

        bindClickListeners();
        // Sets bloodPressureManager, which the Bluetooth click path dereferences.
        initBluetooth();
    }

    @Override
    protected void onPause() {
        super.onPause();
        b_2.b(TAG);
        b_2.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        b_2.a(TAG);
        b_2.b(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
    }

    @Override
    protected void onStop() {
        // The stop is recorded before super.onStop, mirroring onStart, which records after
        // super.onStart.
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        super.onStop();
    }
}
