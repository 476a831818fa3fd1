/*
 * Guides the user through putting the outlet on Wi-Fi and then saves it locally. onCreate wires
 * the views, and loadConfig looks up the stored config for the connected network, opening
 * WifiConfigActivity when no password is known. startProvision hands the SSID and password to
 * HFSmartlinkService along with startCallback. The listener objects built with this activity share
 * its package-visible views, homeCard, outletDevice and configuring flag. bindDevice stores the
 * device rows and moves on to the detail screen.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.alink.business.alink.ALinkBusiness;
import com.hf.smartlink.HFProvisonCallBack;
import com.hf.smartlink.HFSmartlinkService;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.ProgressView;
import com.meizu.lifekit.devices.WifiConfigActivity;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.WifiConfigInfo;
import com.meizu.lifekit.entity.alink.HuntKeyOutlet.OutletDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.WifiConfigStore;
import com.meizu.lifekit.utils.common.NetworkUtil2;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 亨科排插设备配置页面
 */
public class HuntKeyOutletConfigActivity extends Activity {
    public static final String logTag = HuntKeyOutletConfigActivity.class.getSimpleName();

    RelativeLayout progressLayout;
    TextView titleText;
    RelativeLayout configContent;
    private TextView networkText;
    View scanFailureView;
    private ImageView scanImage;
    ProgressView configProgressView;
    TextView progressNum;
    TextView scanTips;

    private int productId;
    private WifiConfigInfo wifiInfo;
    /**
     * Both must be filled before bindDevice runs, because it reads the mac from homeCard and saves
     * outletDevice.
     */
    NewHomeCard homeCard;
    OutletDevice outletDevice;
    HFSmartlinkService smartlinkService;
    /**
     * While true, a back press shows a "configuring" toast instead of leaving.
     */
    boolean configuring;
    String pendingPassword;

    /**
     * 点击事件监听器
     */
    private View.OnClickListener clickListener = new ConfigClickListener(this);

    /**
     * 启动回调
     */
    private HFProvisonCallBack startCallback = new ProvisionResultCallback(this);

    HFProvisonCallBack provisionCallback = new NoOpProvisionCallback(this);
    ALinkBusiness.IListener deviceListener = new CurUserBindListener(this);
    ALinkBusiness.IListener bindListener = new ConfigListener(this);

    /**
     * 初始化控件
     */
    private void initViews() {
        // 引导文字和图片
        findViewById(R.id.btn_start_config).setOnClickListener(clickListener);
        TextView tipsText = (TextView) findViewById(R.id.tv_guide_tips);
        tipsText.setText(R.string.huntkey_outlet_config_tips);
        ImageView devImage = (ImageView) findViewById(R.id.iv_guide_tips);
        devImage.setImageResource(R.drawable.img_huntkey_outlet);
        networkText = (TextView) findViewById(R.id.tv_guide_network);
        // 进度
        progressLayout = (RelativeLayout) findViewById(R.id.rl_progress);
        scanFailureView = findViewById(R.id.scan_failure_view);
        configProgressView = (ProgressView) findViewById(R.id.configProgressView);
        progressNum = (TextView) findViewById(R.id.tvProgressNum);
        titleText = (TextView) findViewById(R.id.tv_title);
        //内容
        configContent = (RelativeLayout) findViewById(R.id.rl_config_content);
        findViewById(R.id.tv_guide_network_change).setOnClickListener(clickListener);
        scanImage = (ImageView) findViewById(R.id.ivScan);
        scanImage.setOnClickListener(clickListener);
        scanTips = (TextView) findViewById(R.id.tv_scan_tips);
        TextView tips = (TextView) findViewById(R.id.tvProgressTips);
        tips.setText(R.string.configing);
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(HuntKeyOutletConfigActivity.this));
        configProgressView.setOnProgressListener(new ProvisionProgressCallback(HuntKeyOutletConfigActivity.this));
    }

    /**
     * 开始配置
     */
    final void startProvision() {
        // wifiInfo must be non-null here; it is set by loadConfig or onActivityResult, and a null
        // value makes getSsid throw.
        smartlinkService = HFSmartlinkService.getInstence();
        smartlinkService.startProvison(startCallback, wifiInfo.getSsid(), wifiInfo.getPassword(), HuntKeyOutletConfigActivity.this);
    }


    /**
     * 模拟绑定设备
     */
    final void bindDevice() {
        Device device = new Device(getString(R.string.huntkey_outlet), getString(R.string.huntkey_outlet), 256, 1, 2050, 257, 3);
        device.setMac(homeCard.getDeviceMac());
        // A home card is saved only when none exists for this mac, so configuring again does not
        // duplicate it. The outlet row is inserted when new; otherwise it is written over every
        // row with the same mac.
        List<NewHomeCard> newHomeCards = DataSupport.where("devicemac=?", homeCard.getDeviceMac()).find(NewHomeCard.class);
        List<OutletDevice> outletDevices = DataSupport.where("mac=?", homeCard.getDeviceMac()).find(OutletDevice.class);
        if (newHomeCards.size() == 0) {
            homeCard.save();
        }
        if (outletDevices.size() == 0) {
            outletDevice.save();
        } else {
            outletDevice.updateAll("mac=?", homeCard.getDeviceMac());
        }
        // The rows are stored before openDeviceDetail because HuntKeyOutletActivity.loadDevice
        // reads the first OutletDevice row for the mac and throws without one.
        DeviceUtil.saveDevice(device);

        openDeviceDetail();
    }

    /**
     * 跳转到设备详情页面
     */
    private void openDeviceDetail() {
        Intent intent = new Intent(HuntKeyOutletConfigActivity.this, HuntKeyOutletActivity.class);
        // Uses the "mac" key that HuntKeyOutletActivity.loadDevice reads.
        intent.putExtra("mac", homeCard.getDeviceMac());
        startActivity(intent);
        // finish removes this screen, so pressing back on the detail screen does not return to
        // configuration.
        finish();
    }



    /**
     * 打开设置wifi名称的页面
     */
    final void openWifiConfig() {
        Intent intent = new Intent(HuntKeyOutletConfigActivity.this, WifiConfigActivity.class);
        intent.putExtra("detail_product_id", productId);
        // Request code 4096 is matched in onActivityResult.
        startActivityForResult(intent, 4096);
    }

    /**
     * 加载设备配置信息
     */
    protected void loadConfig() {
        // Falls back to 768 when the caller gives no product id; the id is passed on to
        // WifiConfigActivity.
        productId = getIntent().getIntExtra("detail_product_id", 768);

        wifiInfo = WifiConfigStore.findOrCreateWifiConfig(NetworkUtil2.getConnectedWifi(this));
        // With no config or an empty password the Wi-Fi page opens, but an existing SSID is still
        // written into networkText.
        if (wifiInfo == null || TextUtils.isEmpty(wifiInfo.getPassword())) {
            // 无密码，打开wifi名称配置页面
            openWifiConfig();
        }
        if (wifiInfo != null) {
            networkText.setText(getString(R.string.brdlnk_config_network_tips) + wifiInfo.getSsid());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (4096 == requestCode) {
            // A returned "wifi_info" replaces the current config. Result code 1000 closes this
            // screen only while there is still no usable password. Other results leave wifiInfo
            // unchanged.
            if (resultCode == RESULT_OK) {
                wifiInfo = data.getParcelableExtra("wifi_info");
                if (wifiInfo != null) {
                    networkText.setText(getString(R.string.brdlnk_config_network_tips) + wifiInfo.getSsid());
                }
            } else if (resultCode == 1000 && (wifiInfo == null || TextUtils.isEmpty(wifiInfo.getPassword()))) {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (!configuring) {
            super.onBackPressed();
        } else {
            ToastUtil.show(this, R.string.configing);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_hunt_key_outlet_config);
        // initViews runs first because loadConfig writes into networkText.
        initViews();
        loadConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page timing uses the class simple name; onStop closes the same page.
        UsageStatsProxy.getInstance(this, true).onPageStart(logTag);

    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(logTag);
        super.onStop();
    }


}
