/*
 * Lets the user pick a device hotspot from a Wi-Fi scan and join it. Scan results are cut down to
 * one entry per matching SSID, with the phone's current network first, and a receiver keeps the
 * list updated. startConfig enables Wi-Fi, starts a repeating 8-second WifiConnectTimerTask and
 * asks WifiHelper to connect. onDeviceFound acts only on its first call: it stops the timer task,
 * stores the device and its home card, then opens MeHomeActivity for that mac and closes this
 * page.
 */
package com.meizu.lifekit.devices.mehome;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.ProgressView;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.entity.mehome.MHDeviceInfo;
import com.meizu.lifekit.utils.DeviceCategoryMap;
import com.meizu.lifekit.utils.common.NetworkUtil2;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.crud.DataSupport;

/**
 * 选择美家联网
 */
public class MeHomeWifiConfigActivity extends Activity implements View.OnClickListener {
	static final String TAG = MeHomeWifiConfigActivity.class.getSimpleName();
	TextView titleText;
	TextView progressNumText;
	ProgressView progressView;
	ScanResult selectedResult;
	RelativeLayout progressLayout;
	View failureView;
	private ImageView scanButton;
	ListView deviceList;
	private BroadcastReceiver wifiReceiver;
	String currentSsid;
	private WifiManager wifiManager;
	List<ScanResult> scanResults;
	WifiScanResultAdapter deviceAdapter;
	int timeoutCounter;
	private Timer timer;
	private TimerTask timerTask;
	WifiHelper connector;
	/**
	 * Guarded by the synchronized onDeviceFound, so callbacks from several threads can save and
	 * launch the device only once.
	 */
	private boolean connecting = false;
	private int productId;

	/**
	 * For a given mac, a NewHomeCard row and the add-device stats event are created only when no
	 * card exists yet. Device info and the device record are saved on every first call.
	 */
	final synchronized void onDeviceFound(String mac, int security) {
		if (!connecting) {
			connecting = true;
			cancelTimeout();
			MHDeviceInfo newDevice = new MHDeviceInfo();
			newDevice.setDeviceSsid(mac);
			newDevice.setWifiType(security);
			newDevice.setDeviceName(getString(R.string.me_home));
			MeHomeAlarmUtil.saveDeviceInfo(newDevice);
			if (DataSupport.where("devicemac=?", mac).find(NewHomeCard.class).isEmpty()) {
				Log.d(TAG, "HomeCardData " + mac + " in DB is Empty , save it");
				NewHomeCard data = new NewHomeCard();
				data.setDeviceMac(mac);
				// Type 3585 is used here, in the stats map and in createAndSaveDevice, so all
				// three records must use the same value.
				data.setDeviceType(3585);
				data.setDeviceCategory(DeviceCategoryMap.commandBufferSizes.get(3585));
				data.save();
				Map<String, String> statsMap = new HashMap<>();
				statsMap.put("deviceType", String.valueOf(3585));
				statsMap.put("isAddSuccess", String.valueOf(true));
				UsageStatsProxy.getInstance(this, true).onEvent("addDeviceByUser", TAG, statsMap);
			}
			DeviceUtil.createAndSaveDevice(newDevice.getDeviceName(), newDevice.getDeviceName(), mac, 3585);
			Intent intent = new Intent(this, MeHomeActivity.class);
			intent.putExtra("mac", mac);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Works on the list in place, so the caller's list object stays the same. The map keeps the
	 * last result seen for each SSID; for example, a scan of A, B, A keeps the second A. Only
	 * SSIDs that pass isMehomeSsid are added back, and the current SSID goes to index 0. The rest
	 * follow HashMap key order, not scan order.
	 */
	private void filterScanResults(List<ScanResult> list) {
		if (list != null) {
			HashMap<String, ScanResult> map = new HashMap<>();
			for (ScanResult r : list) {
				map.put(r.SSID, r);
			}
			Set<String> ssids = map.keySet();
			list.clear();
			for (String sid : ssids) {
				if (MeHomeAlarmUtil.isMehomeSsid(sid)) {
					if (sid.equals(currentSsid))
						list.add(0, map.get(sid));
					else
						list.add(map.get(sid));
				}
			}
		}
	}


	final void refreshScanResults() {
		if (wifiManager != null) {
			// Takes a fresh list from the WifiManager and hands it to the adapter, replacing the
			// adapter's data rather than editing the old list.
			scanResults = wifiManager.getScanResults();
			filterScanResults(scanResults);
			if (deviceAdapter != null) {
				deviceAdapter.setScanResults(scanResults);
				deviceAdapter.notifyDataSetChanged();
			}
		}
	}

	public void registerWifiReceiver() {
		// The null check keeps the receiver from being registered twice when this is called again.
		if (wifiReceiver == null) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
			intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
			intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
			wifiReceiver = new WifiConfigReceiver(this);
			registerReceiver(wifiReceiver, intentFilter);
		}
	}

	public void scheduleTimeout(String ssid, String pwd, int security) {
		// A TimerTask cannot be scheduled again once it has run or been cancelled, so each attempt
		// cancels the old task and creates a new one. Nothing is created until initData has made
		// the timer.
		if (timer != null) {
			if (timerTask != null)
				timerTask.cancel();
			timerTask = new WifiConnectTimerTask(this, ssid, pwd, security);
		}
	}


	public void unregisterWifiReceiver() {
		if (wifiReceiver != null) {
			unregisterReceiver(wifiReceiver);
		}
	}

	/**
	 * 开始连接
	 */
	public void startConfig(String ssid, String pwd, int security) {
		// Order matters here: the counter is reset and a new task is created before timer.schedule
		// uses timerTask. The first timeout check runs after 8 s and then every 8 s while the
		// connection attempt goes on.
		connector.enableWifi();
		timeoutCounter = 0;
		scheduleTimeout(ssid, pwd, security);
		timer.schedule(timerTask, 8000, 8000);
		WifiConfiguration wifiConfig = connector.createConfiguration(ssid, pwd, security);
		connector.connectNetwork(wifiConfig);
	}

	protected void initViews() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		progressView = (ProgressView) findViewById(R.id.configProgressView);
		progressLayout = (RelativeLayout) findViewById(R.id.rl_progress);
		deviceList = (ListView) findViewById(R.id.pick_mehome_list);
		titleText = (TextView) findViewById(R.id.tv_title);
		progressNumText = (TextView) findViewById(R.id.tvProgressNum);
		failureView = findViewById(R.id.scan_failure_view);
		scanButton = (ImageView) findViewById(R.id.ivScan);
		scanButton.setOnClickListener(new WifiDeviceSelectListener(this));
		deviceAdapter = new WifiScanResultAdapter(this, this, scanResults);
		deviceList.setAdapter(deviceAdapter);
		deviceList.setOnItemClickListener(new WifiItemClickListener(this));
		progressView.setOnProgressListener(new WifiConfigCallback(this));
	}

	protected void initData() {
		timer = new Timer();
		currentSsid = NetworkUtil2.getCurrentSsid(this);
		productId = getIntent().getIntExtra("detail_product_id", 512);
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		connector = new WifiHelper(this);
		// Read once here so the list exists before initViews builds the adapter from it; the
		// receiver refreshes it later.
		scanResults = wifiManager.getScanResults();
		filterScanResults(scanResults);
	}

	/**
	 * Cancels only the task, so the Timer stays usable for later startConfig calls; the Timer
	 * itself is cancelled in onDestroy.
	 */
	public void cancelTimeout() {
		if (timer != null && timerTask != null)
			timerTask.cancel();
	}

	@Override
	public void onBackPressed() {
		// Result code 1000 is set before the default back handling finishes the activity, so the
		// caller receives it.
		setResult(1000);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "start");
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pick_mehome);
		// initData must run before initViews, because the adapter is built from scanResults and
		// the scan button needs the timer and connector.
		initData();
		initViews();
		registerWifiReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterWifiReceiver();
		if (timer != null)
			timer.cancel();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.g.a.b_2.b(TAG);
		com.g.a.b_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.g.a.b_2.a(TAG);
		com.g.a.b_2.b(this);
		Log.i(TAG, "end");
	}

	@Override
	protected void onStart() {
		super.onStart();
		UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
	}

	@Override
	protected void onStop() {
		UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
		// Stops the repeating timeout check while the page is not visible.
		cancelTimeout();
		super.onStop();
	}
}
