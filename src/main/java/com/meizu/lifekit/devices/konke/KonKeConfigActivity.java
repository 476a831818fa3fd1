/*
 * Gathers Wi-Fi credentials and then starts device network configuration. onCreate looks up a
 * stored config for the current SSID and opens WifiConfigActivity (request 0xd00) when it has no
 * password. onActivityResult takes the returned WifiConfigInfo, or finishes if the user left
 * without one. The start button runs its checks and then opens KonkeConfigProgressActivity
 * (request 0x10), and this activity finishes when that screen returns RESULT_OK.
 */
package com.meizu.lifekit.devices.konke;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity;
import com.meizu.lifekit.devices.WifiConfigActivity;
import com.meizu.lifekit.entity.WifiConfigInfo;
import com.meizu.lifekit.utils.WifiConfigStore;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.common.WifiUtil;
import com.meizu.lifekit.utils.common.ToastUtil;

public class KonKeConfigActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = KonKeConfigActivity.class.getSimpleName();
    private TextView wifiHintView;
    private WifiConfigInfo wifiInfo;
    private int productId;

    /**
     * The product id from this screen's intent goes on to the Wi-Fi config screen.
     */
    private void startWifiConfig() {
        Log.d(TAG, "goWifiConfig");
        Intent intent = new Intent(KonKeConfigActivity.this, WifiConfigActivity.class);
        intent.putExtra("detail_product_id", productId);
        startActivityForResult(intent, 0xd00);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // From the Wi-Fi screen, RESULT_OK replaces wifiInfo and shows its SSID. Result code 0x3e8
        // closes this screen only when there is still no config with a password.
        if (0xd00 == requestCode) {
            if (resultCode == RESULT_OK) {
                wifiInfo = data.getParcelableExtra("wifi_info");
                if (wifiInfo != null) {
                    wifiHintView.setText(getString(R.string.brdlnk_config_network_tips) + wifiInfo.getSsid());
                }
            } else if (resultCode == 0x3e8) {
                if (wifiInfo == null || TextUtils.isEmpty(wifiInfo.getPassword())) {
                    this.finish();
                }
            }
        } else if (0x10 == requestCode && resultCode == RESULT_OK) {
            this.finish();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_start_config:
                // The checks run in order (stored password, Wi-Fi switched on, a saved
                // xAccessToken in the LifeKit_Setting preferences), and the first one that fails
                // shows a toast and stops.
                if (TextUtils.isEmpty(wifiInfo.getPassword())) {
                    ToastUtil.showText(this, getString(R.string.hint_please_input_wifi_password));
                    return;
                }
                boolean wifiOpen = NetworkUtil.isWifiEnabled(KonKeConfigActivity.this);
                if (!wifiOpen) {
                    ToastUtil.showTextRes(this, R.string.turn_on_wifi_tips);
                    return;
                }
                String xAccessToken = getSharedPreferences("LifeKit_Setting", MODE_PRIVATE).getString("xAccessToken", "");
                if (TextUtils.isEmpty(xAccessToken)) {
                    ToastUtil.showText(this, "请登录以配对控客插座");
                    return;
                }
                Intent intent = new Intent(KonKeConfigActivity.this, KonkeConfigProgressActivity.class);
                intent.putExtra("wifi_config_info", wifiInfo);
                startActivityForResult(intent, 0x10);
                break;
            case R.id.tv_guide_network_change:
                startWifiConfig();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_konke_config);
        wifiHintView = (TextView) this.findViewById(R.id.tv_guide_network);
        this.findViewById(R.id.btn_start_config).setOnClickListener(this);
        this.findViewById(R.id.iv_back).setOnClickListener(this);
        this.findViewById(R.id.tv_guide_network_change).setOnClickListener(this);
        // When the intent has no product id, 0x0C01 is used.
        productId = getIntent().getIntExtra("detail_product_id", 0x0C01);

        // A config that already has a password is shown at once. Otherwise the Wi-Fi config screen
        // opens straight away.
        wifiInfo = WifiConfigStore.findOrCreateWifiConfig(WifiUtil.getCurrentSsid(this));
        if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getPassword())) {
            Log.d(TAG, "WifiConfig " + wifiInfo.getSsid());
            wifiHintView.setText(getString(R.string.brdlnk_config_network_tips) + wifiInfo.getSsid());
        } else {
            startWifiConfig();
        }
    }

    @Override
    protected void onPause() {
        com.g.a.b_2.b(TAG);//统计页面
        com.g.a.b_2.a(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.g.a.b_2.a(TAG);//统计页面
        com.g.a.b_2.b(this);
    }
}
