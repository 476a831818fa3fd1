/*
 * Shows the progress screen while a Wi-Fi setup task sends the chosen network's credentials to a
 * device. onCreate reads the passed WifiConfigInfo and product/device ids, wires the progress,
 * cancel and reconnect callbacks, registers a Wi-Fi state receiver and then starts an
 * EasyConfigTask. The task, the receiver and the progress view are held in fields so onDestroy can
 * stop all three. Pressing back launches a BrdLnkCheckWifiTask before closing the screen.
 */
package com.meizu.lifekit.devices.broadlink;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.stats.agent.PageStatsHelper;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.ProgressView;
import com.meizu.lifekit.entity.WifiConfigInfo;
import com.meizu.lifekit.utils.device2.NetworkUtil;
import com.meizu.lifekit.utils.device2.NetworkUtil2;
import com.meizu.lifekit.utils.device2.ToastUtil;
import com.meizu.lifekit.utils.widget.ConnectFailureView;

public class BrdLnkConfigProgressActivity extends Activity implements View.OnClickListener {
    private final static String TAG = BrdLnkConfigProgressActivity.class.getSimpleName();

    TextView titleText;
    TextView progressNumText;
    ProgressView progressView;
    ConnectFailureView connectFailureView;
    RelativeLayout progressLayout;

    private WifiConfigInfo wifiConfigInfo;
    private BroadcastReceiver wifiStateReceiver;
    private EasyConfigTask configTask;
    int deviceType;
    int productId;

    /**
     * The task starts only when Wi-Fi is available and the SSID, password and current BSSID are
     * all non-empty. It is kept in configTask so onDestroy can cancel it. When Wi-Fi is off, the
     * progress view is cancelled so it does not keep animating with no task behind it.
     */
    private void startConfig() {
        if (NetworkUtil.isWifiAvailable(this)) {
            String bssid = NetworkUtil2.getBssid(this);
            if (!TextUtils.isEmpty(wifiConfigInfo.getSsid()) && !TextUtils.isEmpty(wifiConfigInfo.getPassword()) && !TextUtils.isEmpty(bssid)) {
                configTask = new EasyConfigTask(this, this);
                // Arguments are passed in the order ssid, password, bssid.
                configTask.execute(wifiConfigInfo.getSsid(), wifiConfigInfo.getPassword(), bssid);
            } else {
                Toast.makeText(this, R.string.hint_please_input_wifi_ssid, Toast.LENGTH_SHORT).show();
            }
        } else {
            ToastUtil.show(this, R.string.turn_on_wifi_tips);
            if (progressView != null) {
                progressView.cancel();
            }
        }
    }

    /**
     * Uses the "wifi_info", "detail_product_id" and "devicetype=?" extras, the same keys
     * BrdLnkEasyConfig2Activity puts. Defaults are 0x300 and 0x305 when an id extra is absent.
     */
    protected void readIntentExtras() {
        wifiConfigInfo = getIntent().getParcelableExtra("wifi_info");
        if (wifiConfigInfo == null || TextUtils.isEmpty(wifiConfigInfo.getPassword())) {
            finish();
        }
        productId = getIntent().getIntExtra("detail_product_id", 0x300);
        deviceType = this.getIntent().getIntExtra("devicetype=?", 0x305);
    }

    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_title_connect_device);
        progressNumText = (TextView) findViewById(R.id.tvProgressNum);
        progressView = (ProgressView) findViewById(R.id.configProgressView);
        connectFailureView = (ConnectFailureView) findViewById(R.id.connect_failure_view);
        progressLayout = (RelativeLayout) findViewById(R.id.rl_progress);
        progressView = (ProgressView) findViewById(R.id.configProgressView);
        // Progress events go to BrdLnkProgressCallback and cancellation to BrdLnkFailCallback, and
        // each gets this activity.
        progressView.setOnProgressListener(new BrdLnkProgressCallback(this));
        progressView.setOnCancelListener(new BrdLnkFailCallback(this));
        this.findViewById(R.id.iv_back).setOnClickListener(this);
        connectFailureView.setOnReconnectListener(new BrdLnkEasyConfigJump(this));
    }

    public void registerWifiReceiver() {
        // The null check keeps repeated calls from registering a second receiver.
        if (wifiStateReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            wifiStateReceiver = new WifiStateReceiver(this);
            registerReceiver(wifiStateReceiver, filter);
        }
    }

    public void unregisterWifiReceiver() {
        if (wifiStateReceiver != null) {
            unregisterReceiver(wifiStateReceiver);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "start");
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_config_progress);
        // The order matters: wifiConfigInfo and the views must exist before startConfig reads the
        // credentials or cancels progressView.
        readIntentExtras();
        initViews();
        registerWifiReceiver();
        startConfig();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: stop listening for Wi-Fi changes, stop the progress animation, then
        // cancel the running task with interruption allowed.
        unregisterWifiReceiver();
        if (progressView != null) {
            progressView.stopProgress();
        }
        if (configTask != null && !configTask.isCancelled()) {
            configTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back runs a BrdLnkCheckWifiTask before closing. The method returns false for every
            // key, including back.
            new BrdLnkCheckWifiTask(this).execute();
            this.finish();
        }
        return false;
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
        Log.i(TAG, "end");
    }
}
