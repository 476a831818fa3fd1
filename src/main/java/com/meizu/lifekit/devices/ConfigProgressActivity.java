/*
 * Shows a progress screen while a device is being set up. onCreate reads the product id and the
 * optional forward intent, loads the DIN font, wires the ProgressView listeners and registers a
 * Wi-Fi state receiver. Each onResume checks Wi-Fi. If it is available, a one-second progress run
 * starts; if not, a toast asks the user to turn Wi-Fi on and the bar is cancelled. Back presses
 * are ignored. onDestroy unregisters the receiver and stops the bar's pending ticker.
 */
package com.meizu.lifekit.devices;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.stats.agent.PageStatsHelper;
import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device2.NetworkUtil;
import com.meizu.lifekit.utils.device2.ToastUtil;
import com.meizu.lifekit.utils.widget.ConnectFailureView;

public class ConfigProgressActivity extends Activity implements OnClickListener {

	private static final String logTag = ConfigProgressActivity.class
			.getSimpleName();
	TextView progressNumView, titleView;
	private TextView progressPercentView;
	private Typeface typeface;
	ConnectFailureView connectFailureView;
	RelativeLayout progressLayout;
	private BroadcastReceiver wifiStateReceiver;
	private ProgressView progressView;
	private int productId;
	/**
	 * Intent taken from the "forward_intent" extra; it stays null when the launcher sets no such
	 * extra.
	 */
	Intent forwardIntent;

	private void checkWifiAndStart() {
		if (NetworkUtil.isWifiAvailable(this)) {
			// Passing 1000 ms makes ProgressView step every 10 ms (1000 / 100), and true sets its
			// autoComplete flag.
			progressView.startProgress(1000L, true);
		} else {
			ToastUtil.show(this, R.string.turn_on_wifi_tips);
			if (progressView != null)
				progressView.cancel();
		}
	}

	protected void initData() {
		// Falls back to 768 when the launching intent carries no "detail_product_id" extra.
		productId = getIntent().getIntExtra("detail_product_id", 768);
		forwardIntent = getIntent().getParcelableExtra("forward_intent");
		// initViews applies this typeface to the number and percent texts, so initData must run
		// before initViews.
		typeface = Typeface.createFromAsset(getAssets(),
				"fonts/DINPro-Regular.otf");
	}

	protected void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title_connect_device);
		progressNumView = (TextView) findViewById(R.id.tvProgressNum);
		// Both labels share the typeface loaded once in initData.
		progressNumView.setTypeface(typeface);
		progressPercentView = (TextView) findViewById(R.id.tvProgressPersent);
		progressPercentView.setTypeface(typeface);

		progressView = (ProgressView) findViewById(R.id.configProgressView);
		connectFailureView = (ConnectFailureView) findViewById(R.id.connect_failure_view);
		progressLayout = (RelativeLayout) findViewById(R.id.rl_progress);

		progressView = (ProgressView) findViewById(R.id.configProgressView);
		progressView.setOnProgressListener(new VideoLoaderThread(this));
		progressView.setOnCancelListener(new PlayerInitTask(this));

		findViewById(R.id.iv_back).setOnClickListener(this);
	}

	public void registerWifiReceiver() {
		// The null check keeps repeated calls from registering a second receiver.
		if (wifiStateReceiver == null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
			wifiStateReceiver = new SurfaceCallback(this);
			registerReceiver(wifiStateReceiver, filter);
		}
	}

	public void unregisterWifiReceiver() {
		if (wifiStateReceiver != null) {
			unregisterReceiver(wifiStateReceiver);
		}
	}

	@Override
	public void onBackPressed() {
		// Back navigation is disabled on this screen.
	}

	@Override
	public void onClick(View view) {
		view.getId();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(logTag, "start");
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or the framework rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_config_progress);
		initData();
		initViews();
		registerWifiReceiver();
	}

	@Override
	protected void onDestroy() {
		unregisterWifiReceiver();
		// Removing the pending ticker keeps the bar from posting further steps after the activity
		// is gone.
		if (progressView != null)
			progressView.stopProgress();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		PageStatsHelper.onPageEnd(logTag);
		PageStatsHelper.onActivityPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageStatsHelper.onPageStart(logTag);
		PageStatsHelper.onActivityResume(this);
		Log.i(logTag, "end");
		// This runs on every resume, and startProgress resets the bar to 0, so coming back to this
		// screen restarts the run from the beginning.
		checkWifiAndStart();
	}

}
