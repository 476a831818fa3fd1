/*
 * Guide screen shown before a Haier appliance is configured: it settles which Wi-Fi to use, shows
 * product-specific instructions and launches HaierConfigProgressActivity. onCreate loads a stored
 * or new config for the current Wi-Fi; if no password is known, it opens WifiConfigActivity for a
 * result right away, and then initViews shows the SSID and the picture and tip chosen by
 * productId. onActivityResult updates the config, and the start button hands wifi_info and
 * detail_product_id to the progress screen and closes this one.
 */
package com.meizu.lifekit.devices.haier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.WifiConfigActivity;
import com.meizu.lifekit.entity.WifiConfigInfo;
import com.meizu.lifekit.utils.WifiConfigStore;
import com.meizu.lifekit.utils.common.DisplayUtil;
import com.meizu.lifekit.utils.common.NetworkUtil2;
import com.meizu.statsapp.UsageStatsProxy;

/**
 * 海尔设备配网引导页
 */
public class HaierDeviceConfig2Activity extends Activity implements View.OnClickListener {
    private static final String logTag = HaierDeviceConfig2Activity.class.getSimpleName();

    private int productId;

    private ImageView guideTipsImage;
    private TextView guideTipsView;
    private TextView guideNetworkView;

    /**
     * Needs a non-empty password before the start button will proceed, because the progress screen
     * finishes itself without one.
     */
    private WifiConfigInfo wifiConfig;

    /**
     * 打开wifi配置
     */
    private void openWifiConfig() {
        Intent intent = new Intent(this, WifiConfigActivity.class);
        intent.putExtra("detail_product_id", productId);
        // Request code 0x1000 is the code onActivityResult checks for.
        this.startActivityForResult(intent, 0x1000);
    }

    /**
     * 加载可用的wifi配置
     */
    protected void loadWifiConfig() {
        // Defaults to 512 when the extra is absent; 512 matches no case in initViews, so the
        // layout's own image and text stay.
        productId = getIntent().getIntExtra("detail_product_id", 512);
        // Runs from onCreate before initViews, so WifiConfigActivity may be launched before any
        // view is bound; its result only arrives later, after initViews has run.
        wifiConfig = WifiConfigStore.findOrCreateWifiConfig(NetworkUtil2.getCurrentWifi(this));
        if (wifiConfig == null || TextUtils.isEmpty(wifiConfig.getPassword())) {
            openWifiConfig();
        }
    }

    protected void initViews() {
        guideNetworkView = (TextView) findViewById(R.id.tv_guide_network);
        guideTipsImage = (ImageView) findViewById(R.id.iv_guide_tips);
        guideTipsView = (TextView) findViewById(R.id.tv_guide_tips);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_guide_network_change).setOnClickListener(this);
        findViewById(R.id.btn_start_config).setOnClickListener(this);
        if (wifiConfig != null) {
            guideNetworkView.setText(getString(R.string.brdlnk_config_network_tips) + wifiConfig.getSsid());
        }
        // Each product id picks a guide image and a tip, and 515 and 516 share one pair; for 519
        // the image is also widened to 311 dp converted to pixels.
        switch (productId) {
            case 513:
                guideTipsImage.setImageResource(R.drawable.ic_haier_airbox_config);
                guideTipsView.setText(R.string.haier_enter_config_state_tips);
                break;
            case 519:
                guideTipsImage.setImageResource(R.drawable.ic_haier_oven_config);
                ViewGroup.LayoutParams lp = guideTipsImage.getLayoutParams();
                lp.width = DisplayUtil.dpToPx(this, 311f);
                guideTipsImage.setLayoutParams(lp);
                guideTipsView.setText(R.string.haier_oven_config_state_tips);
                break;
            case 520:
                guideTipsImage.setImageResource(R.drawable.ic_haier_fridge_config);
                guideTipsView.setText(R.string.haier_fridge_config_state_tips);
                break;
            case 515:
            case 516:
                guideTipsImage.setImageResource(R.drawable.icon_air_cube_config);
                guideTipsView.setText(R.string.haier_air_cube_config_tips);
                break;
            case 514:
                guideTipsImage.setImageResource(R.drawable.icon_air_conditioner_guide);
                guideTipsView.setText(R.string.haier_air_conditioner_config_tips);
                break;
            case 518:
                guideTipsImage.setImageResource(R.drawable.ic_haier_pulsator_washing_config);
                guideTipsView.setText(R.string.haier_pulsator_washing_state_tips);
                break;
            case 521:
                guideTipsImage.setImageResource(R.drawable.ic_haier_water_heater_config);
                guideTipsView.setText(R.string.haier_water_heater_config_state_tips);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (0x1000 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK without a wifi_info extra sets wifiConfig to null and leaves the
                // network label unchanged.
                wifiConfig = data.getParcelableExtra("wifi_info");
                if (wifiConfig != null) {
                    guideNetworkView.setText(getString(R.string.brdlnk_config_network_tips) + wifiConfig.getSsid());
                }
            } else if (resultCode == 0x3e8) {
                if (wifiConfig == null || TextUtils.isEmpty(wifiConfig.getPassword())) {
                    finish();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_guide_network_change:
                openWifiConfig();
                break;
            case R.id.btn_start_config:
                // This is the same check the progress screen makes in initData, so a config that
                // passes here keeps that screen from finishing itself at once.
                if (wifiConfig == null || TextUtils.isEmpty(wifiConfig.getPassword())) {
                    Toast.makeText(this, getString(R.string.hint_please_input_wifi_password), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, HaierConfigProgressActivity.class);
                intent.putExtra("wifi_info", wifiConfig);
                intent.putExtra("detail_product_id", productId);
                startActivity(intent);
                // Finishing removes this guide from the back stack, so backing out of the progress
                // screen does not return here.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_haier_config_new);

        // Must run before initViews, because initViews reads productId and wifiConfig.
        loadWifiConfig();

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.g.a.b_2.b(logTag);
        com.g.a.b_2.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.g.a.b_2.a(logTag);
        com.g.a.b_2.b(this);
        Log.i(logTag, "end");
    }

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(logTag);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(logTag);
        super.onStop();
    }
}
