/*
 * Hosts a screen that listens for driving start and stop broadcasts and implements the h interface
 * with empty callbacks. It registers a DrivingStateReceiver when created and unregisters it when
 * destroyed. It also reports page start and stop to usage statistics. On destruction it makes two
 * calls on the instance that g.a returns for this context.
 */
package com.meizu.lifekit.devices.gooddriver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.statsapp.UsageStatsProxy;

public class ConnectActivity extends BaseActivity2 implements View.OnClickListener,
        com.prirevan.gooddriver.manager.h {
    private static final String TAG = ConnectActivity.class.getSimpleName();
    private BluetoothAdapter bluetoothAdapter;

    private BroadcastReceiver drivingReceiver = null;

    private void initViews() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // One receiver object serves both actions. drivingReceiver stays null until this line
        // runs, and onDestroy unregisters it unconditionally, so this setup must happen in
        // onCreate.
        drivingReceiver=new DrivingStateReceiver(this);
        registerReceiver(drivingReceiver,new IntentFilter("com.prirevan.gooddriver.ACTION_DRIVING_START"));
        registerReceiver(drivingReceiver,new IntentFilter("com.prirevan.gooddriver.ACTION_DRIVING_STOP"));
    }

    @Override
    public void initTitleBar() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onEvent(int what) {

    }

    @Override
    public void a(com.prirevan.gooddriver.b.b_2 data) {

    }

    @Override
    public void a(com.prirevan.gooddriver.manager.i trip) {

    }

    @Override
    public void b(com.prirevan.gooddriver.manager.i trip) {

    }

    @Override
    public void a(com.prirevan.gooddriver.c.b.a_2 info) {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this,true).onPageStart(TAG);
    }

    @Override
    protected void onStop() {
        // Page tracking is keyed by the simple class name. Stop is reported before super.onStop,
        // mirroring onStart, which reports after super.onStart.
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        unregisterReceiver(drivingReceiver);

        com.prirevan.gooddriver.manager.g.a((Context) this).a();
        com.prirevan.gooddriver.manager.g.a((Context) this).b(this);
        super.onDestroy();
    }
}
