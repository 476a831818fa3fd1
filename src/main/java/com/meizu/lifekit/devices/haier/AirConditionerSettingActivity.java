/*
 * Shows and wires the settings screen for one air conditioner, chosen by the MAC in the
 * "deviceMac" intent extra. onCreate runs setup in a fixed order. initData sets the
 * context and creates the distance picker. initViews binds the views, builds the controller
 * and fills the controls from the stored HaierDevicePosition row. initListeners then hooks up the
 * distance row. Tapping that row runs the picker, and onStart and onStop report page visibility to
 * the usage stats proxy.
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
import com.meizu.lifekit.devices.haier.control.AirConditionerController;
import com.meizu.lifekit.entity.haier.HaierDevicePosition;
import com.meizu.lifekit.utils.account.StatusBarUtil;
import com.meizu.lifekit.utils.device2.NetworkUtil;
import com.meizu.lifekit.utils.widget.Switch;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.List;

import org.litepal.crud.DataSupport;

public class AirConditionerSettingActivity extends BaseActivity2 implements View.OnClickListener {
    final static String TAG = AirConditionerSettingActivity.class.getSimpleName();

    TextView distanceText;


    String deviceMac;
    AirConditionerController deviceController;
    Switch autoTurnOnSwitch;
    Switch autoTemperatureSwitch;
    /**
     * Created in initData and seeded with the stored distance in initViews; it is
     * run as a Runnable when the distance row is tapped.
     */
    DistancePicker2 distanceClickTask;
    Context context;



    private android.widget.RelativeLayout distanceLayout;

    private uSDKDeviceManager deviceManager;
    private uSDKDevice device;

    /**
     * Reads context and distanceClickTask, so initData must have run first or the network
     * check and picker call would work on unset fields.
     */
    private void initViews() {
        distanceLayout = (RelativeLayout)findViewById(R.id.rl_distance_setting);
        distanceText = (TextView) findViewById(R.id.tv_distance);
        autoTurnOnSwitch = (Switch)findViewById(R.id.sw_auto_turnon);
        autoTemperatureSwitch = (Switch)findViewById(R.id.sw_auto_temperature);


        deviceMac = getIntent().getStringExtra("deviceMac");
        deviceManager = uSDKDeviceManager.getSingleInstance();
        device = deviceManager.getDeviceByMac(deviceMac);
        deviceController = new AirConditionerController(device);
        Log.d(TAG, "aircondition mDeviceMac" + deviceMac);

        // Only the first stored row for this MAC is used. The controls are filled only when such a
        // row exists, the network is available and the controller reports ready; otherwise they
        // keep their layout defaults.
        List<HaierDevicePosition> devicePositions = DataSupport.where("mac=?", deviceMac).find(HaierDevicePosition.class);
        if (!devicePositions.isEmpty() && NetworkUtil.isNetworkAvailable(context) && deviceController.isReady()) {
            HaierDevicePosition devicePosition = devicePositions.get(0);
            // For example, a stored distance of 3 shows as 3 followed by the kilometre string, and
            // the picker starts at that same text.
            distanceText.setText(devicePosition.getDistance() + getString(R.string.kilometre));
            distanceClickTask.selectItem(devicePosition.getDistance() + getString(R.string.kilometre));

            // Status is stored as text: only the exact string "true" checks the switch and dims it
            // to 0.8 alpha, and any other value leaves the switch as laid out.
            if (devicePosition.getStartStatus().equals("true")) {
                autoTurnOnSwitch.setChecked(true);
                autoTurnOnSwitch.setAlpha(0.8f);

            }

            if (devicePosition.getIntelligentStatus().equals("true")) {
                autoTemperatureSwitch.setChecked(true);
                autoTemperatureSwitch.setAlpha(0.8f);

            }
        }


        // Listeners are attached after the initial setChecked calls, so loading the stored state
        // does not trigger them.
        autoTurnOnSwitch.setOnCheckedChangeListener(new StartSwitchListener(this));
        autoTemperatureSwitch.setOnCheckedChangeListener(new IntelligentSwitchListener(this));

    }

    /**
     * Must run before initViews, which reads both fields set here.
     */
    private void initData() {
        this.context = this;

        distanceClickTask = new DistancePicker2(this);


    }

    /**
     * Depends on distanceLayout, which initViews assigns, so it is called last in onCreate.
     */
    private void initListeners() {


        this.distanceLayout.setOnClickListener(this);
    }

    @Override
    public void initTitleBar() {
        setTitleRes(R.string.action_settings);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rl_distance_setting:
                // The click already arrives on the UI thread, so runOnUiThread runs the picker
                // immediately rather than queueing it.
                runOnUiThread(this.distanceClickTask);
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
        addContent(R.layout.activity_air_conditioner_setting_new);
        initData();
        initViews();
        initListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "end");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onPageStop in onStop, both keyed by TAG.
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);

    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        super.onStop();
    }
}
