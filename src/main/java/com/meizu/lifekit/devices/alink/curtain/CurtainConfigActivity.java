/*
 * Runs setup for a new curtain. On create it binds the guide screen to shared click, back and
 * progress listeners, then loads stored Wi-Fi credentials for the current network. If there are no
 * credentials, or the password is empty, it opens the Wi-Fi screen and waits for a result.
 * startConfig passes the SSID, password and connection info to the smart-config manager, with
 * ConfigMtuListener as the callback. onConfigFailed stops the manager and shows the failure view.
 * saveCurtain stores a device record, a home card and the CurtainData row, then opens the curtain
 * screen and finishes.
 */
package com.meizu.lifekit.devices.alink.curtain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.alink.business.alink.ALinkBusiness;
import com.d.d.SmartConfigCallback;
import com.d.d.SmartConfigManager;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.ProgressView;
import com.meizu.lifekit.devices.WifiConfigActivity;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.WifiConfigInfo;
import com.meizu.lifekit.entity.alink.curtain.CurtainData;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.NetworkInfoUtil;
import com.meizu.lifekit.utils.WifiConfigStore;
import com.meizu.lifekit.utils.common.NetworkUtil2;
import com.meizu.lifekit.utils.common.ToastUtil;

import org.litepal.crud.DataSupport;

public class CurtainConfigActivity extends Activity {
    String TAG = "CurtainConfigActivity";
    private TextView networkTipView;
    RelativeLayout progressLayout;
    View failureView;
    ProgressView progressView;
    TextView progressNumView;
    TextView titleView;
    RelativeLayout configLayout;
    private ImageView scanIcon;
    TextView scanTipView;
    /**
     * True while setup runs: onBackPressed checks it and onConfigFailed clears it.
     */
    boolean configuring;
    int productId;

    CurtainData curtainData;
    private WifiConfigInfo wifiInfo;
    private NewHomeCard homeCard;

    SmartConfigManager connector;

    private View.OnClickListener clickListener = new CurtainConfigClickListener(this);

    private SmartConfigCallback configCallback = new ConfigMtuListener(this);

    ALinkBusiness.IListener aLinkListener = new CurtainConfigListener(this);

    /**
     * Splits on the literal key "N": "uuid", "C": " and keeps the text up to the next quote-comma.
     * For {"N": "uuid", "C": "ab12", "x": 1} the first split leaves ab12", "x": 1} and the second
     * yields ab12. It returns null when the key or a following quote-comma is missing. On any
     * exception, null input included, it logs and returns null.
     */
    final String parseUuid(String info) {
        try {
            String key = "\"N\": \"uuid\", \"C\": \"";
            String[] segments = info.split(key);
            if (segments.length >= 2) {
                segments = segments[1].split("\",");
                if (segments.length >= 2) {
                    return segments[0];
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "getUuidFrom" + info, ex);
        }
        return null;
    }

    private void bindViews(){
        findViewById(R.id.btn_start_config).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.tv_guide_tips)).setText(R.string.curtain_config_tip);
        ((ImageView) findViewById(R.id.iv_guide_tips)).setImageResource(R.drawable.curtain_config_icon);
        networkTipView = (TextView) findViewById(R.id.tv_guide_network);
        progressLayout = (RelativeLayout) findViewById(R.id.rl_progress);
        failureView = findViewById(R.id.scan_failure_view);
        progressView = (ProgressView) findViewById(R.id.configProgressView);
        progressNumView = (TextView) findViewById(R.id.tvProgressNum);
        titleView = (TextView) findViewById(R.id.tv_title);
        configLayout = (RelativeLayout) findViewById(R.id.rl_config_content);
        findViewById(R.id.tv_guide_network_change).setOnClickListener(clickListener);
        scanIcon = (ImageView) findViewById(R.id.ivScan);
        scanIcon.setOnClickListener(clickListener);
        scanTipView = (TextView) findViewById(R.id.tv_scan_tips);
        ((TextView) findViewById(R.id.tvProgressTips)).setText(R.string.configing);
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        progressView.setOnProgressListener(new ConfigProgressListener(this));
    }

    /**
     * SSID and password come from wifiInfo, which initData or onActivityResult has set; the
     * outcome arrives through configCallback.
     */
    final void startConfig() {
        Log.e(TAG, "curtain Config  ");
        connector = SmartConfigManager.getInstance();
        connector.start5(wifiInfo.getSsid(), wifiInfo.getPassword(), NetworkInfoUtil.getConnectionInfo(this), configCallback);
    }

    /**
     * Stops the manager taken in startConfig, swaps the progress view for the failure view, and
     * clears configuring so the back key works again.
     */
    final void onConfigFailed() {
        connector.stop();
        titleView.setText(R.string.config_failed);
        scanTipView.setText(R.string.config_failed);
        progressLayout.setVisibility(View.GONE);
        failureView.setVisibility(View.VISIBLE);
        configuring = false;
    }

    /**
     * The curtain's uuid serves as the device MAC and as the card's device MAC. The row is
     * inserted when no CurtainData has this uuid, and otherwise the matching rows are updated, so
     * repeating setup adds no duplicate.
     */
    final void saveCurtain() {
        Device device = new Device(getString(R.string.curtain_name),
                getString(R.string.curtain_name),
                256, 1, 2051, 260,
                3);
        device.setMac(curtainData.getUuid());
        DeviceUtil.saveDevice(device);

        homeCard = new NewHomeCard();
        homeCard.setDeviceType(2051);
        homeCard.setDeviceMac(curtainData.getUuid());
        homeCard.setDeviceCategory(256);
        AppConfig.saveHomeCard(homeCard);
        if (DataSupport.where("uuid=?", curtainData.getUuid()).find(CurtainData.class).size() == 0) {
            curtainData.save();
        } else {
            curtainData.updateAll("uuid=?", curtainData.getUuid());
        }
        openCurtainPage();
    }

    private void openCurtainPage() {
        Intent intent = new Intent(this, CurtainActivity.class);
        intent.putExtra("uuid", curtainData.getUuid());
        startActivity(intent);
        // Finishing here means back from the curtain screen does not return to setup.
        finish();
    }

    final void openWifiConfig() {
        Intent intent = new Intent(this, WifiConfigActivity.class);
        intent.putExtra("detail_product_id", productId);
        // Request code 1 << 12, which is 4096, is matched again in onActivityResult.
        startActivityForResult(intent, 1 << 12);
    }

    protected void initData() {
        curtainData = new CurtainData();
        // Falls back to 768 when the caller passed no product id.
        productId = getIntent().getIntExtra("detail_product_id", 768);
        wifiInfo = WifiConfigStore.findOrCreateWifiConfig(NetworkUtil2.getCurrentSsid(this));
        // The Wi-Fi screen opens for a missing record or an empty password, yet the tip text below
        // is still set whenever a record exists.
        if (wifiInfo == null || TextUtils.isEmpty(wifiInfo.getPassword())) {
            openWifiConfig();
        }
        if (wifiInfo != null) {
            networkTipView.setText(getString(R.string.brdlnk_config_network_tips) + wifiInfo.getSsid());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // RESULT_OK replaces wifiInfo with the returned parcel. Result code 1000 closes this
        // screen only if usable credentials are still missing. Any other result is ignored.
        if (1 << 12 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                wifiInfo = data.getParcelableExtra("wifi_info");
                if (wifiInfo != null) {
                    networkTipView.setText(getString(R.string.brdlnk_config_network_tips) + wifiInfo.getSsid());
                }
            } else if (resultCode == 1000) {
                if (wifiInfo == null || TextUtils.isEmpty(wifiInfo.getPassword())) {
                    finish();
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // While setup is running, back shows a toast instead of leaving.
        if (!configuring) {
            super.onBackPressed();
        } else {
            ToastUtil.show(this, R.string.configing);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_brdlnk_config);
        // bindViews must come first because initData writes into networkTipView.
        bindViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
