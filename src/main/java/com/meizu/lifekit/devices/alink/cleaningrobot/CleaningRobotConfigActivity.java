/*
 * Guides Wi-Fi setup of a new cleaning robot. initData loads stored credentials for the SSID the
 * phone is connected to and opens WifiConfigActivity when there are none or the password is empty.
 * startConfig passes the SSID, password and local address to SmartConfigManager with a callback.
 * saveDevice writes the Device, home card and robot records with LitePal, then opens
 * CleaningRobotActivity for the uuid and finishes. While isConfiguring is true, back is blocked
 * with a toast.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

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
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.ProgressView;
import com.meizu.lifekit.devices.WifiConfigActivity;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.WifiConfigInfo;
import com.meizu.lifekit.entity.alink.cleaningrobot.CleaningRobotData;
import com.meizu.lifekit.entity.alink.cleaningrobot.CleaningRobotDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.NetworkInfoUtil;
import com.meizu.lifekit.utils.WifiConfigStore;
import com.meizu.lifekit.utils.common.NetworkUtil2;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.d.d.SmartConfigCallback;
import com.d.d.SmartConfigManager;

import java.util.List;

import org.litepal.crud.DataSupport;

public class CleaningRobotConfigActivity extends Activity {
    RelativeLayout progressLayout;
    View scanFailureView;
    CleaningRobotDevice robotDevice;
    SmartConfigManager smartConfigManager;
    ProgressView configProgress;
    TextView progressNumText;
    TextView titleText;
    String TAG = "CleaningRobotConfigActivity";
    RelativeLayout configContent;
    private int productId;
    private TextView networkText;
    private ImageView scanImage;
    private WifiConfigInfo wifiInfo;
    TextView scanTipsText;
    boolean isConfiguring;
    private View.OnClickListener startClickListener = new CleaningRobotConfigClickListener(this);
    private NewHomeCard homeCard;
    private SmartConfigCallback smartConfigCallback = new CleaningRobotUuidListener(this);
    ALinkBusiness.IListener linkListener = new CleaningRobotConfigResultListener(this);

    // Pulls the uuid value out of the device's JSON response text.
    final String extractUuid(String response) {
        // Example: for text containing "N": "uuid", "C": "abc", …, the first split leaves abc", …
        // and the split on a quote followed by a comma gives "abc". It returns null if the marker,
        // with this exact spacing, is missing or if no quote-comma follows the value.
        String[] split = response.split("\"N\": \"uuid\", \"C\": \"");
        if (split.length >= 2) {
            String[] split2 = split[1].split("\",");
            if (split2.length >= 2) {
                return split2[0];
            }
        }
        return null;
    }

    private void initViews() {
        findViewById(R.id.btn_start_config).setOnClickListener(this.startClickListener);
        ((TextView) findViewById(R.id.tv_guide_tips)).setText(R.string.cleaning_robot_config_tip);
        ((ImageView) findViewById(R.id.iv_guide_tips)).setImageResource(R.drawable.cleaning_robot_config);
        this.networkText = (TextView) findViewById(R.id.tv_guide_network);
        this.progressLayout = (RelativeLayout) findViewById(R.id.rl_progress);
        this.scanFailureView = findViewById(R.id.scan_failure_view);
        this.configProgress = (ProgressView) findViewById(R.id.configProgressView);
        this.progressNumText = (TextView) findViewById(R.id.tvProgressNum);
        this.titleText = (TextView) findViewById(R.id.tv_title);
        this.configContent = (RelativeLayout) findViewById(R.id.rl_config_content);
        findViewById(R.id.tv_guide_network_change).setOnClickListener(this.startClickListener);
        this.scanImage = (ImageView) findViewById(R.id.ivScan);
        this.scanImage.setOnClickListener(this.startClickListener);
        this.scanTipsText = (TextView) findViewById(R.id.tv_scan_tips);
        ((TextView) findViewById(R.id.tvProgressTips)).setText(R.string.configing);
        findViewById(R.id.iv_back).setOnClickListener(new CleaningRobotConfigBackListener(this));
        this.configProgress.setOnProgressListener(new CleaningRobotConfigProgressListener(this));
    }

    final void startConfig() {
        Log.e(this.TAG, "cleaningRobot Config  ");
        this.smartConfigManager = SmartConfigManager.getInstance();
        // wifiInfo must hold the SSID and password by now, either loaded in initData or returned
        // from WifiConfigActivity.
        this.smartConfigManager.start5(this.wifiInfo.getSsid(), this.wifiInfo.getPassword(), NetworkInfoUtil.getLocalAddress(this), this.smartConfigCallback);
    }

    final void saveDevice() {
        // The home card below reuses 2049 as its type and 512 as its category.
        Device device = new Device(getString(R.string.cleaning_robot_name), getString(R.string.cleaning_robot_name), 512, 1, 2049, 521, 3);
        device.setMac(this.robotDevice.getMac());
        DeviceUtil.saveDevice(device);
        CleaningRobotData cleaningRobotData = new CleaningRobotData();
        cleaningRobotData.setUuid(this.robotDevice.getUuid());
        // A new data object carrying the robot's uuid is attached before the robot record is saved
        // or updated.
        this.robotDevice.setCleaningRobotDataObject(cleaningRobotData);
        this.homeCard = new NewHomeCard();
        this.homeCard.setDeviceType(2049);
        this.homeCard.setDeviceMac(this.robotDevice.getMac());
        this.homeCard.setDeviceCategory(512);
        List homeCards = DataSupport.where("devicemac=?", this.robotDevice.getMac()).find(NewHomeCard.class);
        List robotDevices = DataSupport.where("uuid=?", this.robotDevice.getUuid()).find(CleaningRobotDevice.class);
        // A home card is added only if none exists for this MAC, so reconfiguring does not create
        // a duplicate card.
        if (homeCards.size() == 0) {
            this.homeCard.save();
        }
        // A new uuid is inserted; a known uuid is updated in place.
        if (robotDevices.size() == 0) {
            this.robotDevice.save();
        } else {
            this.robotDevice.updateAll("uuid=?", this.robotDevice.getUuid());
        }
        // Saving must come before opening, because CleaningRobotActivity.loadRobot requires a
        // stored record for this uuid.
        openRobotActivity();
    }

    private void openRobotActivity() {
        Intent intent = new Intent(this, CleaningRobotActivity.class);
        intent.putExtra("uuid", this.robotDevice.getUuid());
        startActivity(intent);
        finish();
    }

    final void openWifiConfig() {
        Intent intent = new Intent(this, WifiConfigActivity.class);
        intent.putExtra("detail_product_id", this.productId);
        startActivityForResult(intent, 4096);
    }

    protected void initData() {
        this.robotDevice = new CleaningRobotDevice();
        // Defaults to 768 when the extra is missing; openWifiConfig passes the value on.
        this.productId = getIntent().getIntExtra("detail_product_id", 768);
        this.wifiInfo = WifiConfigStore.findOrCreateWifiConfig(NetworkUtil2.getConnectedSsid(this));
        if (this.wifiInfo == null || TextUtils.isEmpty(this.wifiInfo.getPassword())) {
            openWifiConfig();
        }
        this.networkText.setText(getString(R.string.brdlnk_config_network_tips) + this.wifiInfo.getSsid());
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // RESULT_OK replaces wifiInfo with the returned parcelable; result code 1000 closes this
        // screen if there is still no usable password.
        if (4096 == requestCode) {
            if (resultCode == RESULT_OK) {
                this.wifiInfo = (WifiConfigInfo) intent.getParcelableExtra("wifi_info");
                if (this.wifiInfo != null) {
                    this.networkText.setText(getString(R.string.brdlnk_config_network_tips) + this.wifiInfo.getSsid());
                }
            } else if (resultCode == 1000 && (this.wifiInfo == null || TextUtils.isEmpty(this.wifiInfo.getPassword()))) {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // isConfiguring blocks back so the user cannot leave mid-configuration.
        if (!this.isConfiguring) {
            super.onBackPressed();
        } else {
            ToastUtil.showToast(this, R.string.configing);
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_brdlnk_config);
        initViews();
        initData();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
    }
}
