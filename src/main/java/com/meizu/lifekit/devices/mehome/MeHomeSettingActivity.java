/*
 * Settings page for the device: a snapshot-with-video switch, a volume seek bar and an
 * impact-sensitivity picker. Initial values come from the "MeHomeSettingInfo" parcel extra, and a
 * fresh config fetch starts on every resume. The activity registers itself as a setting listener
 * on the shared DeviceConnection between onResume and onPause. Volume changes are sent once the
 * user lifts their finger, and the sensitivity choice opens in a popup that is built on first use
 * and reused after that.
 */
package com.meizu.lifekit.devices.mehome;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.devices.mehome.connection.DeviceConnection;
import com.meizu.lifekit.devices.mehome.connection.SwitchStateListener;
import com.meizu.lifekit.entity.mehome.MHSettingInfo;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.widget.Switch;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置页
 */
public class MeHomeSettingActivity extends BaseActivity2 implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, SwitchStateListener {
	private RelativeLayout impactLayout;
	RelativeLayout settingsLayout;
	private Switch snapshotSwitch;
	private SeekBar volumeSeekBar;
	TextView impactLevelText;
	/**
	 * 冲击灵敏度相关
	 */
	private float dimmedAlpha = 0.1f;
	/**
	 * Alpha for the settings layout when no popup dims it; dimmedAlpha is what showImpactPopup
	 * applies.
	 */
	float normalAlpha = 1.0f;
	ListView smartModeList;
	PopupWindow impactPopup;
	Runnable smartModeRunnable = new HighlightRunnable(this);
	/**
	 * Listed from high to low sensitivity; indexes 0 to 2 match the popup rows and the thresholds
	 * in applySettingInfo.
	 */
	static final int[] impactLevelLabels = {R.string.impact_sensitivity_high, R.string.impact_sensitivity_middle,
			R.string.impact_sensitivity_low};
	static final int impactLevelCount = impactLevelLabels.length;
	private int volume;
	DeviceConnection settingsManager;
	MHSettingInfo settingInfo;

	/**
	 * A null argument leaves both the views and the stored settingInfo unchanged.
	 */
	void applySettingInfo(MHSettingInfo settingInfo) {
		if (settingInfo != null) {
			this.settingInfo = settingInfo;
			snapshotSwitch.setChecked(settingInfo.getSnapshotAssociateVideo() == 1);
			// The device volume is scaled by 5 for the seek bar, so volume 4 shows as progress 20;
			// onStopTrackingTouch divides by 5 again.
			volumeSeekBar.setProgress(settingInfo.getVolume() * 5);
			int gSensorLevel = settingInfo.getGensorLevel();
			Log.e(simpleName, "G Sensor Level: " + gSensorLevel);
			// A higher G-sensor level means lower sensitivity: 14 and above shows "low", 8 and
			// below shows "high", and anything in between shows "middle". For example, level 10
			// shows "middle".
			if (gSensorLevel >= 14) {
				impactLevelText.setText(impactLevelLabels[2]);
			} else if (gSensorLevel <= 8) {
				impactLevelText.setText(impactLevelLabels[0]);
			} else {
				impactLevelText.setText(impactLevelLabels[1]);
			}
		}
	}

	private void bindListeners() {
		volumeSeekBar.setOnSeekBarChangeListener(this);
		impactLayout.setOnClickListener(this);
		snapshotSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this));
	}

	private void bindViews() {
		impactLayout = (RelativeLayout) findViewById(R.id.relative_layout_impact_sensitivity);
		settingsLayout = (RelativeLayout) findViewById(R.id.relative_layout_settings);
		snapshotSwitch = (Switch) findViewById(R.id.switch_snapshot_associate_video);
		volumeSeekBar = (SeekBar) findViewById(R.id.seek_bar_volume);
		impactLevelText = (TextView) findViewById(R.id.tv_impact_sensitivity_level);
		// Runs after every view is found, because applySettingInfo writes to the switch, seek bar
		// and text view.
		applySettingInfo((MHSettingInfo) getIntent().getParcelableExtra("MeHomeSettingInfo"));
	}

	private void showImpactPopup() {
		// The popup, its list and its listeners are created only once; later calls just dim the
		// page and show the same popup again.
		if (impactPopup == null) {
			View popupView =
				LayoutInflater.from(this).inflate(R.layout.layout_smart_mode_pop_up_window, null);
			impactPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams
				.WRAP_CONTENT);
			smartModeList = (ListView) popupView.findViewById(R.id.lv_smart_mode);
			((TextView)popupView.findViewById(R.id.tv_title))
				.setText(R.string.impact_sensitivity);
			List<Map<String, Object>> data =
				new ArrayList<Map<String, Object>>();
			Map<String, Object> item;
			// Each of the three labels gets one row, and every row is given the same selected-mark
			// image.
			for (int i = 0; i < impactLevelCount; i++) {
				item = new HashMap<String, Object>();
				item.put("itemText", getString(impactLevelLabels[i]));
				item.put("itemImage", R.drawable.ic_encrypt_selected);
				data.add(item);
			}
			SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.item_fridge_smart_mode,
				new String[]{"itemText", "itemImage"}, new int[]{R.id.tv_fridge_smart_mode_item,
				R.id.img_view_encrypt_selected});
			smartModeList.setAdapter(adapter);
			impactPopup.setFocusable(true);
			impactPopup.setOutsideTouchable(false);
			impactPopup.setBackgroundDrawable(new BitmapDrawable());
			impactPopup.setOnDismissListener(new DismissListener(this));
			smartModeList.setOnItemClickListener(new ItemClickListener(this));
			// Posted rather than run directly, so HighlightRunnable runs after the list has been
			// attached and laid out.
			smartModeList.post(smartModeRunnable);
		}
		// The page behind is dimmed each time the popup opens; restoring it is left to
		// DismissListener.
		settingsLayout.setAlpha(dimmedAlpha);
		impactPopup.showAtLocation(settingsLayout, Gravity.CENTER, 0, 0);
		Log.d(simpleName, "mImpactPopupWindow is not null");
	}

	public void dismissPopup(PopupWindow popupWindows) {
		if (popupWindows != null && popupWindows.isShowing()) {
			popupWindows.dismiss();
		}
	}

	/**
	 * These connection callbacks only log their result; they change no views.
	 */
	@Override
	public void onPowerChanged(boolean isSuccess) {
		Log.e(simpleName, "onVolumeSet,isSuccess=" + isSuccess);
	}

	@Override
	public void onLedChanged(boolean isSuccess) {
		Log.e(simpleName, "onGsensorLevelSet,isSuccess=" + isSuccess);
	}

	@Override
	public void onSwitchChanged(boolean isSuccess) {
		Log.e(simpleName, "onSnapshotAssociateVideoSet,isSuccess=" + isSuccess);
	}

	@Override
	public void initTitleBar() {
		setTitleRes(R.string.action_settings);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_layout_impact_sensitivity:
			showImpactPopup();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_me_home_setting);
		settingsManager = DeviceConnection.getInstance();
		// Connects only when not already connected, because the DeviceConnection instance is
		// shared.
		if (!settingsManager.isConnected()) {
			settingsManager.connect();
		}
		bindViews();
		bindListeners();
	}

	@Override
	protected void onPause() {
		// Paired with addSettingListener in onResume, so callbacks stop while the page is not in
		// the foreground.
		settingsManager.removeSettingListener(this);
		super.onPause();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		settingsManager.addSettingListener(this);
		// Runs on every resume, not just in onCreate, so returning to the page loads the latest
		// config.
		AlarmMediaManager.getInstance().fetchIniConfig(this, new SettingParseCallback(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		UsageStatsProxy.getInstance(this, true).onPageStart(simpleName);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		Logger2.log(simpleName, "onStartTrackingTouch正在调节");
	}

	@Override
	protected void onStop() {
		UsageStatsProxy.getInstance(this, true).onPageStop(simpleName);
		super.onStop();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Integer division turns the bar back into a device volume: progress 23 becomes 4,
		// dropping the remainder. The value is sent only when the drag ends, not on each progress
		// change.
		volume = seekBar.getProgress() / 5;
		Logger2.log(simpleName, "onStopTrackingTouch停止调节,mVolume: " + volume);
		settingsManager.sendIntCommand(volume);
	}
}
