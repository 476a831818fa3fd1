/*
 * Detail screen for one router, identified by the "routerMac" intent extra. It shows connection
 * status, online device count and upload and download speeds, and offers restart, connected-device
 * and Wi-Fi setting actions. Live data comes from the shared RouterManager, which the activity
 * joins as a speed listener in onCreate and leaves in onDestroy. Updates are ignored or zeroed
 * unless the manager reports a connection to this routerMac. Router requests are HTTP calls built
 * from the token and sysauth values stored in the "routertoken" preferences, and local records are
 * read and changed through LitePal.
 */
package com.meizu.lifekit.devices.mzhome.routermini;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.entity.mzhome.routerMini.DeviceDetails;
import com.meizu.lifekit.entity.mzhome.routerMini.RouterMiniDevice;
import com.meizu.lifekit.utils.router.RouterListener;
import com.meizu.lifekit.utils.router.RouterManager;
import com.meizu.lifekit.utils.timing.HttpClient2;
import com.meizu.lifekit.utils.widget.CircleProgressView;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.meizu.statsapp.UsageStatsProxy;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class RouterMiniActivity extends BaseActivity2 implements View.OnClickListener, RouterListener {

	static final String logTag = RouterMiniActivity.class.getSimpleName();
	private TextView deviceNumberView;
	private CircleProgressView speedProgressView;
	private TextView uploadUnitView;
	private TextView uploadSpeedView;
	/**
	 * Shared RouterManager instance, set by registerMonitor.
	 */
	RouterManager connectionMonitor;
	/**
	 * MAC of the router this screen is for; every connection check and database query is keyed by
	 * it.
	 */
	String routerMac;
	TextView titleView;
	TextView statusView;
    ProgressDialog progressDialog;
    /**
     * Static, so one value is shared by all instances; removeDevice sends it as the "v" parameter.
     */
    static String routerName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_router_mini);
		Intent intent = getIntent();
		routerMac = intent.getStringExtra("routerMac");
		// Must run before initViews, which calls connectionMonitor.isConnectedTo.
		registerMonitor();
		initViews();
        // Writes into titleView, which initTitleBar assigns.
        loadRouterName();
	}

    @Override
	public void initTitleBar() {
		titleView = (TextView) findViewById(R.id.tv_title);
		ImageView iv_title = (ImageView) findViewById(R.id.iv_title);
		statusView = (TextView) findViewById(R.id.tv_device_status);
		statusView.setVisibility(View.VISIBLE);
		// Starts as disconnected; initViews and onFlagChanged change it once the monitor reports
		// this router connected.
		statusView.setText(getString(R.string.disconnected_status));
		ImageView iv_function = (ImageView) findViewById(R.id.iv_function);
		iv_function.setVisibility(View.VISIBLE);
		iv_title.setVisibility(View.VISIBLE);
		iv_function.setImageResource(R.drawable.icon_router_restart);
		// This icon is the restart button handled in onClick, which asks for confirmation only
		// while connected.
		iv_function.setOnClickListener(this);
		List<String> items = new ArrayList<>();
		items.add(getString(R.string.rename));
		items.add(getString(R.string.remove_device));
		items.add(getString(R.string.help));
		// Menu positions are rename, remove device and help, in that order.
		setMenuItems(items, new RouterMiniItemClickListener(this));
	}

	private void initViews() {
		deviceNumberView = (TextView) findViewById(R.id.tv_device_number);
		RelativeLayout relativeLayout_connectedDevice = (RelativeLayout) findViewById(R.id.relative_layout_connected_device);
		RelativeLayout relativeLayout_wifiSetting = (RelativeLayout) findViewById(R.id.relative_layout_wifi_setting);
		uploadUnitView = (TextView) findViewById(R.id.tv_upload_speed_unit);
		speedProgressView = (CircleProgressView) findViewById(R.id.circle_progress_view);
		uploadSpeedView = (TextView) findViewById(R.id.tv_upload_speed);
		Typeface dinPro = Typeface.createFromAsset(getAssets(), "fonts/DINPro-Regular.otf");
		deviceNumberView.setTypeface(dinPro);
		uploadSpeedView.setTypeface(dinPro);
		relativeLayout_connectedDevice.setOnClickListener(this);
		relativeLayout_wifiSetting.setOnClickListener(this);
		// Shows the current state at once instead of waiting for the next flag callback.
		if (connectionMonitor.isConnectedTo(routerMac)) {
			statusView.setText(R.string.connected_status);
			deviceNumberView.setText(String.valueOf(connectionMonitor.getOnlineCount()));
		}
	}

	// sends the reboot request to the router
	final void updateStatus() {
        // Token and sysauth default to empty strings when absent. The token goes into the URL path
        // as stok, and the sysauth value is sent as a "sysauth=<value>" string.
        SharedPreferences sharedPreferences = getSharedPreferences("routertoken", MODE_PRIVATE);
        String authToken = sharedPreferences.getString("token", "");
        String sysauth = sharedPreferences.getString("sysauth", "");
        sysauth = "sysauth=" + sysauth;
        String url = String.format("http://%s/cgi-bin/luci/;stok=%s/api/reboot", getString(R.string.router_host_address), authToken);
		HttpClient2.getInstance(getApplicationContext()).getWithParam(url, sysauth, new RebootResultCallback(this));
	}
	
	final void removeDevice() {
		List<RouterMiniDevice> deviceList = DataSupport.where("mac=?", routerMac).find(
				RouterMiniDevice.class);
		// With no stored record for this MAC, the user gets a failure toast and no request is
		// sent.
		if (deviceList.isEmpty()) {
			Toast.makeText(this, R.string.failed_to_remove_device, Toast.LENGTH_SHORT).show();
			return;
		}
		// Uses the same token and sysauth handling as updateStatus, posting to setKV with key
		// "routername".
		SharedPreferences preferences = getSharedPreferences("routertoken", Context.MODE_PRIVATE);
		String token = preferences.getString("token", "");
		String sysauth = preferences.getString("sysauth", "");
		sysauth = "sysauth=" + sysauth;
		String url = String.format("http://%s/cgi-bin/luci/;stok=%s/api/setKV", getString(R.string.router_host_address), token);
		Map<String, String> params = new HashMap<>();
        params.put("k", "routername");
        params.put("v", routerName);
        HttpClient2.getInstance(this).sendRequestWithCookie(1, url, sysauth, params, new RenameResultCallback(this));
	}
	
	final void removeFromHome() {
		List<NewHomeCard> cardList = DataSupport.where("devicemac=?", routerMac)
				.find(NewHomeCard.class);
		List<Device> deviceList = DataSupport.where("mac=?", routerMac).find(Device.class);
		List<RouterMiniDevice> deviceList2 = DataSupport.where("mac=?", routerMac).find(RouterMiniDevice.class);
		// Both a RouterMiniDevice record and a home card for the MAC are required; otherwise
		// nothing is changed.
		if (deviceList2.isEmpty() || cardList.isEmpty()) {
			Toast.makeText(this, R.string.failed_to_remove_device, Toast.LENGTH_SHORT).show();
			return;
		}
		Device device;
		// An existing Device is flagged with removeflag 1 across all rows with this MAC. Otherwise
		// a Device is built from the RouterMiniDevice record and saved. Either way, the
		// RemovedDevice below has a source for its MAC and name.
		if (!deviceList.isEmpty()) {
			device = deviceList.get(0);
			device.setRemoveflag(1);
			device.updateAll("mac=?", routerMac);
			Log.d(logTag, "mDeviceMac device setRemoveflag 1 " + routerMac);
		} else {
            RouterMiniDevice miniDevice = deviceList2.get(0);
            device = new Device();
            device.setMac(miniDevice.getMac());
            device.setNickname(miniDevice.getName());
            device.setDetailProductId(257);
            device.setProductType(256);
			DeviceUtil.saveDevice(device);
		}
		// Only the first matching home card is deleted.
		cardList.get(0).delete();

		RemovedDevice removedDevice = new RemovedDevice();
		removedDevice.setDeviceMac(device.getMac());
		removedDevice.setDeviceName(device.getNickname());
		removedDevice.setDeviceType(257);
		removedDevice.setDeviceCategory(256);
		removedDevice.save();
		UsageStatsProxy.getInstance(this, true).onEvent("removeDeviceByUser", logTag, String.valueOf(257));
		onBackPressed();
	}

	private void showConfirmDialog(int title, int message) {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setButtonListener(new RouterMiniClickListener(this));
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.show();
	}

	private void registerMonitor() {
		connectionMonitor = RouterManager.getInstance(this);
        connectionMonitor.addSpeedListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each action needs a live connection to this router; otherwise an operation-failed toast
		// is shown.
		case R.id.iv_function:
			if (connectionMonitor.isConnectedTo(routerMac)) {
				showConfirmDialog(R.string.restart_router, R.string.restart_router_warning);
			} else {
				Toast.makeText(this, getString(R.string.operate_failed), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.relative_layout_connected_device:
			List<DeviceDetails> deviceDetailsList = DataSupport.findAll(DeviceDetails.class);
			if (connectionMonitor.isConnectedTo(routerMac)) {
				// The list opens only once the stored DeviceDetails count equals the online count;
				// until then the user sees a loading message.
				if (deviceDetailsList.size() == connectionMonitor.getOnlineCount()) {
					Intent intent = new Intent(this, ConnectedDeviceActivity.class);
					startActivity(intent);
				} else {
					Toast.makeText(this, getString(R.string.loading_data), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, getString(R.string.operate_failed), Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.relative_layout_wifi_setting:
			if (connectionMonitor.isConnectedTo(routerMac)) {
				Intent intent = new Intent(this, WifiSettingActivity.class);
				startActivity(intent);
			} else {
				Toast.makeText(this, getString(R.string.operate_failed), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	public void onFlagChanged(boolean connected) {
		// A connected flag counts only for this routerMac; any other case zeros the count, the
		// upload speed and the speed gauge.
		if (connected && connectionMonitor.isConnectedTo(routerMac)) {
			statusView.setText(R.string.connected_status);
			deviceNumberView.setText(String.valueOf(connectionMonitor.getOnlineCount()));
		} else {
			statusView.setText(R.string.disconnected_status);
			uploadSpeedView.setText("0");
			deviceNumberView.setText("0");
			speedProgressView.setProgressAndLabels(0, "0", String.format(getString(R.string.download_speed), "B/S"));

		}
	}

	@Override
	public void onStatus(int deviceNumber) {
		// Counts and speeds reported while not connected to this router are dropped.
		if (connectionMonitor.isConnectedTo(routerMac)) {
			deviceNumberView.setText(String.valueOf(deviceNumber));
		}
	}

	@Override
	public void onMeasured(int percent, String downloadSpeed, String downloadSpeedUnit, float uploadSpeed) {
		if (connectionMonitor.isConnectedTo(routerMac)) {
			speedProgressView.setProgressAndLabels(percent, downloadSpeed, String.format(getString(R.string.download_speed), downloadSpeedUnit));
			updateSpeedText(uploadSpeed);
		}
	}

	/**
	 * Picks a unit by decimal thousands. Below 1000 the value is truncated to whole B/s (999.9
	 * shows 999), 2500 shows 2.5 kB/s and 1500000 shows 1.5 MB/s. NaN matches no branch and leaves
	 * the text unchanged.
	 */
	private void updateSpeedText(float uploadSpeed) {
		DecimalFormat decimalFormat = new DecimalFormat(".0");
		if (uploadSpeed < 1000) {
			uploadSpeedView.setText(String.valueOf((int) uploadSpeed));
			uploadUnitView.setText(String.format(getString(R.string.meizu_router_upload_unit), "B/s"));
		} else if (uploadSpeed >= 1000 && uploadSpeed < 1000000) {
			uploadSpeedView.setText(decimalFormat.format(uploadSpeed / 1000));
			uploadUnitView.setText(String.format(getString(R.string.meizu_router_upload_unit), "kB/s"));
		} else if (uploadSpeed >= 1000000) {
			uploadSpeedView.setText(decimalFormat.format(uploadSpeed / 1000000));
			uploadUnitView.setText(String.format(getString(R.string.meizu_router_upload_unit), "MB/s"));
		}
	}

	@Override
	protected void onDestroy() {
		connectionMonitor.removeSpeedListener(this);
		super.onDestroy();
	}

    private void loadRouterName() {
        List<RouterMiniDevice> routerDevices = DataSupport.where("mac=?", routerMac).find(RouterMiniDevice.class);
        // Assumes at least one stored RouterMiniDevice for routerMac; the first one's name becomes
        // the title.
        RouterMiniDevice mRouterDevice = routerDevices.get(0);
        String name = mRouterDevice.getName();
        titleView.setText(name);
    }

	@Override
	protected void onStart() {
		super.onStart();
		// Page statistics are reported under the class's simple name between onStart and onStop.
		UsageStatsProxy.getInstance(this, true).onPageStart(logTag);
	}

	@Override
	protected void onStop() {
		UsageStatsProxy.getInstance(this, true).onPageStop(logTag);
		super.onStop();
	}

}
