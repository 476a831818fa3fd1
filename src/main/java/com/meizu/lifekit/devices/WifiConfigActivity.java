/*
 * Lets the user choose a Wi-Fi network and password, then returns them to the caller as the
 * activity result. onCreate first runs initData, which reads the current SSID, the saved configs
 * and the product id, turns Wi-Fi on and takes a first deduplicated scan. It then runs initViews,
 * which binds the views and preselects the current SSID, and finally registers WifiStateReceiver,
 * which refreshes the list and reselects the SSID as scans and connections change. Touching the
 * SSID field opens the system network picker through WifiPickerTouchListener. Tapping next packs
 * the SSID, password, local IP, BSSID and security type into the result intent, while back reports
 * result code 1000.
 */
package com.meizu.lifekit.devices;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.g.a.b_2;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.mehome.WifiHelper;
import com.meizu.lifekit.entity.WifiConfigInfo;
import com.meizu.lifekit.utils.WifiConfigStore;
import com.meizu.lifekit.utils.account.StatusBarUtil;
import com.meizu.lifekit.utils.device2.NetworkUtil;
import com.meizu.lifekit.utils.device2.NetworkUtil2;
import com.meizu.lifekit.utils.device2.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WifiConfigActivity extends Activity implements View.OnClickListener {

	private static final String TAG = WifiConfigActivity.class.getSimpleName();

	private EditText ssidEdit;
	private EditText passwordEdit;
	private CheckBox rememberPasswordCheck;

	private WifiManager wifiManager;
	private List<ScanResult> scanResults;
	/**
	 * Package-private because WifiStateReceiver reads it; every refresh in this file first checks
	 * it for null.
	 */
	WifiListAdapter wifiListAdapter;

	private WifiHelper wifiHelper;

	// 当前Wifi名称
	String currentSsid;

	/**
	 * Loaded once in initData; onSsidSelected searches it by SSID to prefill the password.
	 */
	private List<WifiConfigInfo> savedConfigs;

	/**
	 * Taken from the launching intent's detail_product_id extra, and 512 when the extra is absent.
	 */
	private int productId;

	private BroadcastReceiver wifiStateReceiver;

	/**
	 * The scan entry that last matched onSsidSelected; tapping next takes its BSSID and
	 * capabilities.
	 */
	private ScanResult selectedScanResult;

	/**
	 * Written by WifiPickerTouchListener so the picker opens at most once per second.
	 */
	long lastClickTime;

	/**
	 * Deduplicates the list in place by SSID. The map keeps the last result seen for each SSID.
	 * The list is refilled from the key set, empty SSIDs are dropped, and the current SSID is
	 * moved to the front. Example: [A, B1, B2, ""] with current B gives B2 first, then A. Apart
	 * from the current SSID, the order is the HashMap's order.
	 */
	private void sortScanResults(List<ScanResult> scanResults) {
		if (scanResults != null) {
			Map<String, ScanResult> map = new HashMap<String, ScanResult>();
			for (ScanResult result : scanResults) {
				String ssid = result.SSID;
				map.put(ssid, result);
			}
			Set<String> ssidSet = map.keySet();
			// The map is built before the clear because the same list object is refilled and later
			// handed to the adapter.
			scanResults.clear();
			for (String ssid : ssidSet) {
				if (!TextUtils.isEmpty(ssid)) {
					if (ssid.equals(currentSsid)) {
						scanResults.add(0, map.get(ssid));
					} else {
						scanResults.add(map.get(ssid));
					}
				}
			}
		}
	}

	/**
	 * Called when a scan finishes; it replaces scanResults with the fresh, sorted scan and pushes
	 * it to the adapter if there is one.
	 */
	final void updateWifiList() {
		if (wifiManager != null) {
			scanResults = wifiManager.getScanResults();
			sortScanResults(scanResults);
			if (wifiListAdapter != null) {
				wifiListAdapter.setScanResults(scanResults);
				wifiListAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * The null check makes repeated calls register only one receiver.
	 */
	public void registerWifiReceiver() {
		if (wifiStateReceiver == null) {
			IntentFilter wifiFilter = new IntentFilter();
			wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);// wifi开启状态监听器
			wifiFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);// wifi扫描结束时监听器
			wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);// 检测wifi是否已连接

			wifiStateReceiver = new WifiStateReceiver(this);
			registerReceiver(wifiStateReceiver, wifiFilter);
		}
	}

	/**
	 * Puts the SSID in the field and then looks up a password. The loop does not break, so when
	 * several saved configs share the SSID, the last one wins. The first scan entry with that SSID
	 * becomes selectedScanResult, and a tip appears if that network is open. This runs at start-up
	 * and after every network state broadcast.
	 */
	protected void onSsidSelected(String ssid) {
		ssidEdit.setText(ssid);
		// Cleared first so that a network with no saved password does not keep the previous
		// network's password.
		passwordEdit.setText("");
		if (savedConfigs != null) {
			for (WifiConfigInfo configInfo : savedConfigs) {
				if (configInfo.getSsid().equals(ssid)) {
					passwordEdit.setText(configInfo.getPassword());
				}
			}
		}
		if (scanResults != null && scanResults.size() > 0) {
			for (ScanResult result : scanResults) {
				if (result.SSID.equals(ssid)) {
					selectedScanResult = result;
					if (!NetworkUtil.isSecuredNetwork(result)) {
						ToastUtil.showToast(this,R.string.select_encrypted_wifi_tips);
					}
					break;
				}
			}
		}
		ssidEdit.requestFocus();
	}

	public void unregisterWifiReceiver() {
		if (wifiStateReceiver != null) {
			unregisterReceiver(wifiStateReceiver);
		}
	}

	/**
	 * Must follow initData, because onSsidSelected reads savedConfigs, scanResults and
	 * currentSsid.
	 */
	protected void initViews() {
		ssidEdit = (EditText) findViewById(R.id.haier_config_ssid_et);
		passwordEdit = (EditText) findViewById(R.id.haier_config_pwd_et);
		rememberPasswordCheck = (CheckBox) findViewById(R.id.ckb_remember_password);

		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);
		ssidEdit.setOnTouchListener(new WifiPickerTouchListener(this));
		onSsidSelected(currentSsid);
	}

	protected void initData() {
		currentSsid = NetworkUtil2.getCurrentSsid(this);
		savedConfigs = WifiConfigStore.getAllWifiConfigs();
		productId = getIntent().getIntExtra("detail_product_id", 512);
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

		//判断是否打开wifi
		if(!wifiManager.isWifiEnabled()){
			// Turns Wi-Fi on without asking. The getScanResults call below may still be empty
			// until SCAN_RESULTS_AVAILABLE arrives and updateWifiList runs.
			wifiManager.setWifiEnabled(true);
		}

		wifiHelper = new WifiHelper(this);
		scanResults = wifiManager.getScanResults();
		sortScanResults(scanResults);

	}

	@Override
	public void onBackPressed() {
		// Result code 1000 lets the caller tell a back navigation apart from a finished
		// configuration.
		setResult(1000);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.btn_next:

			String pwd = passwordEdit.getText().toString();
			String ssid = ssidEdit.getText().toString();
			// Both fields are required. If one is empty, the password is checked first: an empty
			// password shows the input hint, otherwise the missing SSID shows the turn-on-Wi-Fi
			// tip.
			if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(ssid)) {
				WifiConfigInfo wifiConfigInfo = new WifiConfigInfo();
				wifiConfigInfo.setSsid(ssid);
				wifiConfigInfo.setPassword(pwd);
				wifiConfigInfo.setIp(NetworkUtil.getLocalIpAddress());
				// The BSSID is copied only while the typed SSID still matches the selected entry,
				// so an edited name carries no BSSID from another network.
				if (selectedScanResult != null && ssid.equals(selectedScanResult.SSID)) {
					wifiConfigInfo.setBssid(selectedScanResult.BSSID);
				}
				String capabilities = "";
				if (selectedScanResult != null && ssid.equals(selectedScanResult.SSID)) {
					capabilities = selectedScanResult.capabilities;
				}
				
				// wifiHelper turns the capabilities string into the int that is returned under
				// key_config_wifitype.
				int type = wifiHelper.getSecurityType(capabilities);

				// The config is stored only when the remember box is checked, and this happens
				// before the activity finishes.
				if (rememberPasswordCheck.isChecked()) {
					WifiConfigStore.saveWifiConfig(wifiConfigInfo);
				}
				// The launching intent is reused as the result, so its own extras go back along
				// with the new ones.
				Intent intent = getIntent();
				intent.putExtra("wifi_info", wifiConfigInfo);
				intent.putExtra("key_config_wifitype", type);
				setResult(RESULT_OK, intent);
				finish();
			}else {
				if (TextUtils.isEmpty(pwd)){
					Toast.makeText(this,getString(R.string.hint_please_input_wifi_password),Toast.LENGTH_SHORT).show();
				}else {
					ToastUtil.showToast(this,R.string.turn_on_wifi_tips);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "start");
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wifi_config);

		StatusBarUtil.setStatusBarDarkIcon(getWindow(), true);

		initData();

		initViews();

		registerWifiReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the registration made in onCreate.
		unregisterWifiReceiver();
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
		Log.i(TAG, "end");
	}
}
