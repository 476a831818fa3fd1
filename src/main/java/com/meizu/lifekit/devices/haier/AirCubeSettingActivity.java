/*
 * Settings screen for one device, chosen by the "deviceMac" extra, which is a different key from
 * the "mac" read by AirCubeActivity. setupDevice resolves the uSDKDevice, its AirCubeController
 * and the DistancePicker. setupViews then shows the stored HaierDevicePosition for that mac, and
 * bindListeners attaches the handlers last.
 */
package com.meizu.lifekit.devices.haier;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.entity.haier.HaierDevicePosition;
import com.meizu.lifekit.utils.device2.NetworkUtil;
import com.meizu.lifekit.utils.account.StatusBarUtil;
import com.meizu.lifekit.utils.widget.Switch;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.List;

import org.litepal.crud.DataSupport;

public class AirCubeSettingActivity extends BaseActivity2 implements View.OnClickListener {
    static final String TAG = AirCubeSettingActivity.class.getSimpleName();
    private RelativeLayout distanceLayout;
    String deviceMac;
    TextView distanceView;
    Context context;
    private uSDKDevice device;
    Switch autoTurnOnSwitch, autoPurifySwitch;
    com.meizu.lifekit.devices.haier.control.AirCubeController deviceWrapper;
    /**
     * The picker for the distance setting; setupViews gives it the stored distance, and onClick
     * runs it.
     */
    DistancePicker distanceTask;
    private uSDKDeviceManager deviceManager;

    private void setupViews() {
        distanceLayout = (RelativeLayout) findViewById(R.id.rl_distance_setting);
        distanceView = (TextView) findViewById(R.id.tv_distance);
        autoTurnOnSwitch = (Switch) findViewById(R.id.sw_auto_turnon);
        autoPurifySwitch = (Switch) findViewById(R.id.sw_auto_purify);
        final List<HaierDevicePosition> devicePositionList =
                DataSupport.where("mac=?", deviceMac).find(HaierDevicePosition.class);
        // Stored values are shown only when the network is available and the wrapper reports
        // ready, and only if a position row exists; otherwise the views keep their layout
        // defaults.
        if (NetworkUtil.isNetworkAvailable(context) && deviceWrapper.isReady()) {
            if (!devicePositionList.isEmpty()) {
                HaierDevicePosition devicePosition = devicePositionList.get(0);
                distanceView.setText(devicePosition.getDistance() + getString(R.string.kilometre));
                // The picker gets the same text as the view, for example a stored distance of 5
                // becomes "5" followed by the kilometre string.
                distanceTask.selectItem(devicePosition.getDistance() + getString(R.string.kilometre));
                // Switches are only ever turned on here, when the stored string is exactly "true",
                // and then shown at 0.8 alpha; nothing here turns them off.
                if (devicePosition.getStartStatus().equals("true")) {
                    autoTurnOnSwitch.setChecked(true);
                    autoTurnOnSwitch.setAlpha(0.8f);
                }
                if (devicePosition.getIntelligentStatus().equals("true")) {
                    autoPurifySwitch.setChecked(true);
                    autoPurifySwitch.setAlpha(0.8f);
                }

            }

        }
    }

    /**
     * Must run before setupViews, which reads context, deviceMac, deviceWrapper and distanceTask.
     */
    private void setupDevice() {
        context = this;
        deviceMac = getIntent().getStringExtra("deviceMac");
        deviceManager = uSDKDeviceManager.getSingleInstance();
        device = deviceManager.getDeviceByMac(deviceMac);
        deviceWrapper = new com.meizu.lifekit.devices.haier.control.AirCubeController(device);
        distanceTask = new DistancePicker(this);
        Log.d(TAG, deviceMac);
    }

    /**
     * Runs after setupViews, so the setChecked calls there happen before these check listeners
     * exist.
     */
    private void bindListeners(){
        distanceLayout.setOnClickListener(this);
        autoTurnOnSwitch.setOnCheckedChangeListener(new AutoTurnOnCheckListener(this));
        autoPurifySwitch.setOnCheckedChangeListener(new IntelligentModeCheckListener(this));

    }


    @Override
    public void initTitleBar() {
        setTitleRes(R.string.action_settings);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_distance_setting:
                // onClick runs on the main thread, so runOnUiThread runs the picker at once rather
                // than queuing it.
                runOnUiThread(distanceTask);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "start");
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkIcon(getWindow(), true);
        addContent(R.layout.activity_aircube_setting);
        setupDevice();
        setupViews();
        bindListeners();

    }

    @Override
    protected void onResume() {
        super.onResume();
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
        super.onStop();
    }
}
