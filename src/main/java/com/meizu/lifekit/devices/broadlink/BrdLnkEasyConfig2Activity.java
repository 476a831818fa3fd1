/*
 * Confirms the Wi-Fi network and password before Broadlink device setup. readIntentExtras looks up
 * a stored WifiConfigInfo for the phone's current SSID. If none is stored or it has no password,
 * it opens WifiConfigActivity for a result. initViews shows the network name and a
 * product-specific picture and hint. When the start button is pressed with a password present, the
 * config, product id and device type go to BrdLnkConfigProgressActivity, and this screen closes.
 */
package com.meizu.lifekit.devices.broadlink;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.stats.agent.PageStatsHelper;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.WifiConfigActivity;
import com.meizu.lifekit.entity.WifiConfigInfo;
import com.meizu.lifekit.utils.WifiConfigStore;
import com.meizu.lifekit.utils.device2.NetworkUtil2;

public class BrdLnkEasyConfig2Activity extends Activity implements View.OnClickListener {
    private final static String TAG = BrdLnkEasyConfig2Activity.class.getSimpleName();

    private TextView networkText;
    private ImageView iconView;
    private TextView tipsText;

    private WifiConfigInfo wifiConfigInfo;
    private int productId;
    private int deviceType;

    /**
     * Request code 4096 is the value onActivityResult matches, so both must change together. The
     * product id is forwarded to the Wi-Fi screen.
     */
    private void openWifiConfig() {
        Intent intent = new Intent(this, WifiConfigActivity.class);
        intent.putExtra("detail_product_id", productId);
        startActivityForResult(intent, 4096);
    }

    protected void readIntentExtras() {
        productId = this.getIntent().getIntExtra("detail_product_id", 0x300);
        deviceType = this.getIntent().getIntExtra("devicetype=?", 0x305);
        String ssid = NetworkUtil2.getSsid(this);
        // Looks up the stored config for the SSID the phone is on now. A missing config or an
        // empty password sends the user straight to the Wi-Fi config screen.
        wifiConfigInfo = WifiConfigStore.findOrCreateWifiConfig(ssid);
        if (wifiConfigInfo == null || TextUtils.isEmpty(wifiConfigInfo.getPassword())) {
            openWifiConfig();
        }
    }

    protected void initViews() {
        networkText = (TextView) this.findViewById(R.id.tv_guide_network);
        iconView = (ImageView) this.findViewById(R.id.iv_guide_tips);
        tipsText = (TextView) this.findViewById(R.id.tv_guide_tips);
        this.findViewById(R.id.iv_back).setOnClickListener(this);
        this.findViewById(R.id.tv_guide_network_change).setOnClickListener(this);
        this.findViewById(R.id.btn_start_config).setOnClickListener(this);

        // The label is filled in only when a config exists. Otherwise it keeps its layout text
        // until onActivityResult supplies one.
        if (wifiConfigInfo != null) {
            networkText.setText(getString(R.string.brdlnk_config_network_tips) + wifiConfigInfo.getSsid());
        }

        // Picks the setup picture and hint by product id. 0x303 and 0x304 share the same hint text
        // with different images. Any other id leaves the layout's defaults.
        switch (productId) {
            case 0x303:
                iconView.setImageResource(R.drawable.ic_brdlnk_sp2_config);
                tipsText.setText(R.string.brdlnk_sp2_config_state_tips);
                break;
            case 0x304:
                iconView.setImageResource(R.drawable.ic_brdlnk_spmini_config);
                tipsText.setText(R.string.brdlnk_sp2_config_state_tips);
                break;
            case 0x305:
                iconView.setImageResource(R.drawable.ic_brdlnk_eair_config);
                tipsText.setText(R.string.brdlnk_eair_config_state_tips);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 4096:
                // RESULT_OK replaces the config with the one returned and refreshes the network
                // label. A result of 1000 closes this screen only when there is still no config
                // with a password. Any other result keeps the current config.
                if (Activity.RESULT_OK == resultCode) {
                    wifiConfigInfo = data.getParcelableExtra("wifi_info");
                    if (wifiConfigInfo != null) {
                        networkText.setText(getString(R.string.brdlnk_config_network_tips) + wifiConfigInfo.getSsid());
                    }
                } else if (resultCode == 1000) {
                    if (wifiConfigInfo == null || TextUtils.isEmpty(wifiConfigInfo.getPassword())) {
                        finish();
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_start_config:
                // The password is checked again here because the user may come back from the Wi-Fi
                // screen without entering one.
                if (TextUtils.isEmpty(wifiConfigInfo.getPassword())) {
                    Toast.makeText(this, getString(R.string.hint_please_input_wifi_password), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, BrdLnkConfigProgressActivity.class);
                    // These extra keys must match the ones
                    // BrdLnkConfigProgressActivity.readIntentExtras reads.
                    intent.putExtra("wifi_info", wifiConfigInfo);
                    intent.putExtra("detail_product_id", productId);
                    intent.putExtra("devicetype=?", deviceType);
                    startActivity(intent);
                    // Finishing here means back from the progress screen does not return to this
                    // step.
                    finish();
                }
                break;
            case R.id.tv_guide_network_change:
                openWifiConfig();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "start");
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_brdlnk_config);
        // readIntentExtras runs before initViews so the network label can show the found config.
        readIntentExtras();
        initViews();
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
