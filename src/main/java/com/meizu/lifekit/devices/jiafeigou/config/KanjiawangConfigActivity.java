/*
 * Runs the first setup screen. It confirms the home wifi and password, gets the Flyme account and
 * its token, then moves the phone onto the device's own wifi and opens KanjiaWangWifiActivity.
 * initData loads the saved wifi config, or opens WifiConfigActivity to get one, and starts the
 * account check. The wifi screen's result returns through onActivityResult, which saves it and
 * reruns the check. The token goes to DogWifiHandler on a background HandlerThread as message
 * 4098.
 */
package com.meizu.lifekit.devices.jiafeigou.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talririo.jfglibrary.entity.JfgDeviceType;
import com.talririo.jfglibrary.impl.UdpCmd;
import com.talririo.jfglibrary.utils.NetUtils;
import com.talririo.publicApi.JfgCommand;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.WifiConfigActivity;
import com.meizu.lifekit.entity.WifiConfigInfo;
import com.meizu.lifekit.utils.WifiConfigStore;
import com.meizu.lifekit.utils.haier.account.FlymeAccountHelper;
import com.meizu.lifekit.utils.haier.account.DeviceSyncManager;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.common.NetworkUtil2;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.account.FlymeAccount;
import com.meizu.lifekit.utils.account.FlymeAccountClient;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.ArrayList;

public class KanjiawangConfigActivity extends Activity implements View.OnClickListener {

    static final String TAG = KanjiawangConfigActivity.class.getSimpleName();

    private ImageView tipsIcon;
    private TextView tipsText;
    private TextView tipsNetworkText;

    /**
     * Falls back to 768 when the intent has no product id, for example when ReconnectListener
     * opens this screen; it is passed on to the wifi screens.
     */
    private int productId;
    private FlymeAccount flymeAccount;
    Context context;

    /**
     * Device network SSIDs from the SDK scan; only the first is used.
     */
    ArrayList<String> dogList;
    /**
     * Holds the Flyme id under the key flymeId.
     */
    SharedPreferences userPrefs;
    private SharedPreferences.Editor userEditor;

    /**
     * Holds the SSID, password and wifi type chosen in WifiConfigActivity.
     */
    private SharedPreferences wifiPrefs;
    private SharedPreferences.Editor wifiEditor;

    KanjiawangJfgManager commandHelper;

    private WifiConfigInfo wifiConfig;

    /**
     * The device network being joined, passed on as dogssid. It stays null if the phone was
     * already on a DOG network before any scan.
     */
    String dogSsid;

    private Handler handler;

    private HandlerThread handlerThread;

    UdpCmd udpCmd;

    private JfgCommand jfgCommand;

    private void initViews() {
        tipsIcon = (ImageView) findViewById(R.id.iv_guide_tips);
        tipsText = (TextView) findViewById(R.id.tv_guide_tips);
        tipsNetworkText = (TextView) findViewById(R.id.tv_guide_network);

        findViewById(R.id.iv_back).setOnClickListener(KanjiawangConfigActivity.this);
        findViewById(R.id.tv_guide_network_change).setOnClickListener(KanjiawangConfigActivity.this);
        findViewById(R.id.btn_start_config).setOnClickListener(KanjiawangConfigActivity.this);

        // Reads wifiConfig, so this must run after initData.
        tipsNetworkText.setText(getString(R.string.brdlnk_config_network_tips) + wifiConfig.getSsid());
    }

    protected void initData() {
        context = this;
        productId = getIntent().getIntExtra("detail_product_id", 768);
        String wifiSsid = NetworkUtil2.getWifiSsid(this);
        wifiConfig = WifiConfigStore.findOrCreateWifiConfig(wifiSsid);
        flymeAccount = FlymeAccountHelper.getFlymeUser(this);
        commandHelper = KanjiawangJfgManager.getInstance(context);
        jfgCommand = commandHelper.loadCommand();
        udpCmd = UdpCmd.getInstace(this);
        dogList = new ArrayList<>();
        // Without a stored password the user first picks a network; the account check then runs
        // from onActivityResult.
        if (wifiConfig != null
                && !TextUtils.isEmpty(wifiConfig.getPassword())) {
            checkNetworkAndConfig();
        } else {
            openWifiSettings();
        }

        userPrefs = getSharedPreferences("com_meizu_apps_lifekit_user_flyme", MODE_PRIVATE);
        userEditor = userPrefs.edit();

        wifiPrefs = getSharedPreferences("sp_kanjiawang_wifi_info", MODE_PRIVATE);
        wifiEditor = wifiPrefs.edit();

        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new DogWifiHandler(this, handlerThread.getLooper());

    }

    /**
     * Without an account, it requests authorization when online, with KanjiawangLoginCallback
     * taking the result, or shows a toast when offline. With an account, it fetches the token
     * using the account's phone value.
     */
    public void checkNetworkAndConfig() {
        if (flymeAccount == null) {
            if (NetworkUtil.isNetworkAvailable(this)) {
                DeviceSyncManager.getInstance((Context) this).authorizeAccount(KanjiawangConfigActivity.this, false, new KanjiawangLoginCallback(this));
            } else {
                Toast.makeText(KanjiawangConfigActivity.this, R.string.network_disconnect, Toast.LENGTH_SHORT).show();
            }
        } else {
            fetchToken(flymeAccount.getPhone());
        }
    }

    final void fetchToken(String flymeId) {
        // ConfigResultCallback receives the result together with the flymeId it was asked for.
        FlymeAccountClient.getInstance(context).fetchUserName(flymeId, new ConfigResultCallback(this, flymeId));
    }

    /**
     * Saves the id, then hands the token and id in a Bundle to DogWifiHandler as message 4098.
     */
    final void saveTokenAndNotify(final String token, final String flymeId) {
       userEditor.putString("flymeId", flymeId);
        userEditor.apply();

        Message msg = handler.obtainMessage();
        Bundle data = new Bundle();
        data.putString("token", token);
        data.putString("flymeId", flymeId);
        msg.obj = data;
        msg.what = 4098;
        handler.sendMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4096 is the request code openWifiSettings uses.
        if (4096 == requestCode) {
            if (resultCode == RESULT_OK) {
                wifiConfig = data.getParcelableExtra("wifi_info");
                // -1000 marks a missing wifi type.
                int wifiType = data.getIntExtra("key_config_wifitype", -1000);
                if (wifiConfig != null) {
                    tipsNetworkText.setText(getString(R.string.brdlnk_config_network_tips) + wifiConfig.getSsid());
                }
                wifiEditor.putString("key_config_ssid", wifiConfig.getSsid());
                wifiEditor.putString("key_config_pwd", wifiConfig.getPassword());
                wifiEditor.putInt("key_config_wifitype", wifiType);
                wifiEditor.apply();
                checkNetworkAndConfig();
            } else if (resultCode == 1000) {
                if (wifiConfig == null || TextUtils.isEmpty(wifiConfig.getPassword())) {
                    finish();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void openWifiSettings() {
        Intent wifiIntent = new Intent(KanjiawangConfigActivity.this, WifiConfigActivity.class);
        wifiIntent.putExtra("detail_product_id", productId);
        startActivityForResult(wifiIntent, 4096);
    }

    @Override
    public void onClick(View v) {
        // Off wifi, any click other than back finishes the screen.
        if (!NetworkUtil2.isWifiConnected(context) && v.getId() != R.id.iv_back) {
            finish();
        }
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_guide_network_change:
                //To Wifi Settings
                openWifiSettings();
                break;
            case R.id.btn_start_config:
                // An empty password stops here with a toast.
                if (TextUtils.isEmpty(wifiConfig.getPassword())) {
                    Toast.makeText(KanjiawangConfigActivity.this, getString(R.string.hint_please_input_wifi_password), Toast.LENGTH_SHORT).show();
                    return;
                } else if (NetworkUtil2.getWifiSsid(this).startsWith("DOG")) {
                    Intent intent = new Intent(KanjiawangConfigActivity.this, KanjiaWangWifiActivity.class);
                    intent.putExtra("wifi_info", wifiConfig);
                    intent.putExtra("detail_product_id", productId);
                    intent.putExtra("dogssid", dogSsid);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.show(context, R.string.wifi_error_try_again_later);
                    // Keeps the previous list when the scan returns nothing, then asks the SDK to
                    // join the first SSID with the fixed password.
                    ArrayList<String> devList = udpCmd.getDeviceList(JfgDeviceType.DOG);
                    if (devList.size() > 0) {
                        dogList.clear();
                        dogList.addAll(devList);
                    }
                    if (!dogList.isEmpty()) {
                        dogSsid = dogList.get(0);
                        NetUtils.getInstance(context).connect2Wifi(dogSsid, "11111111", 3);
                        Logger2.debug(TAG, "change the wifi to dog ssid");
                    }
                    // If the SSID now starts with DOG the next screen opens; otherwise the join is
                    // requested again for the same first SSID.
                    if (NetworkUtil2.getWifiSsid(this).startsWith("DOG")) {
                        Intent intent = new Intent(KanjiawangConfigActivity.this, KanjiaWangWifiActivity.class);
                        intent.putExtra("wifi_info", wifiConfig);
                        intent.putExtra("detail_product_id", productId);
                        intent.putExtra("dogssid", dogSsid);
                        startActivity(intent);
                        finish();
                    } else if (!dogList.isEmpty()) {
                        dogSsid = dogList.get(0);
                        NetUtils.getInstance(context).connect2Wifi(dogSsid, "11111111", 3);
                        Logger2.debug(TAG, "change the wifi to dog ssid");
                    }
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_kanjiawang_config);
        initData();
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // quit discards every pending message, including a 4098 token message not yet handled.
        handlerThread.quit();
        super.onDestroy();
    }
}
