/*
 * Shows and controls one networked air-quality device, chosen by the "mac" intent extra. onCreate
 * resolves the uSDKDevice and its AirCubeController wrapper and starts a background HandlerThread
 * whose AirCubeDataHandler carries out commands. It then builds the views and fills them from the
 * live attribute map when the device reports STATUS_READY, or from the stored AirCubeData row
 * otherwise, and queues an AttributeLoadTask for a reload. The power button goes through
 * sendCommand, which shows a non-cancelable progress dialog and starts an OperateTimeoutTask timer
 * before forwarding the message to the control thread. The pickers are posted to the main-thread
 * AirCubeHandler instead. Device-list changes are delivered to a StatusHandler only between
 * onResume and onPause.
 */
package com.meizu.lifekit.devices.haier;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.g.a.b_2;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKDeviceTypeConst;
import com.galdarix.uhome.usdk.api.uSDKNotificationCenter;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.haier.AirCubeData;
import com.meizu.lifekit.entity.haier.AirCubeSetting;
import com.meizu.lifekit.utils.device2.Logger2;
import com.meizu.lifekit.utils.device.AirCubeHelper;
import com.meizu.lifekit.utils.widget.Switch;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.litepal.crud.DataSupport;

public class AirCubeActivity extends BaseActivity2 implements View.OnClickListener {
    static final String TAG = AirCubeActivity.class.getSimpleName();
    String activityTitle;
    String deviceMac;
    /**
     * Main-thread handler that the mode, humidity and fan-speed pickers are posted to from
     * onClick; it is created in initViews.
     */
    AirCubeHandler uiPoster;
    AirCubeData cubeData;
    AirCubeSetting cubeSetting;
    ImageView closeButton;
    TextView airQualityLevelView, airQualityValueView, humidityView, temperatureView, pm25View,
            airQualityUnitView, humidityUnitView;
    TextView modelTitleView, humidityTitleView, fanSpeedTitleView;
    private RelativeLayout runModeLayout, humiditySettingLayout, fanSpeedLayout;
    Switch sleepSwitch;
    /**
     * Handler on controlThread's looper; every command accepted by sendCommand is queued here, so
     * device calls run off the main thread.
     */
    AirCubeDataHandler controlHandler;
    private HandlerThread controlThread;
    AirCubeMenu airCubeMenu;
    uSDKDevice device;
    com.meizu.lifekit.devices.haier.control.AirCubeController deviceWrapper;

    /**
     * Static, so every instance shares one font; initDevice reloads it from assets each time.
     */
    private static Typeface digitTypeface;
    private AirCubeModeSelector runModeTask;
    private FanSpeedPicker fanSpeedTask;
    private HumidityPicker humiditySettingTask;
    private ProgressDialog operateDialog;
    private Handler deviceListHandler;

    /**
     * Timer, pending code and success flag are all rewritten by sendCommand each time a command
     * passes its guards.
     */
    Timer pollTimer;
    int pendingState;
    Boolean operateSuccess = false;

    /**
     * Each call builds a new AttributeLoadTask with the given delay; onCreate passes 1 and
     * refreshSoon passes 1500.
     */
    private void scheduleRefresh(long delay) {
        new AttributeLoadTask(this, delay).execute();
    }

    void sendCommand(Message message, Boolean isOnCommand) {
        // With no device, or one not in STATUS_READY, the command is rejected with a toast and no
        // dialog or timer is started.
        if ((device == null) || (device.getStatus() != uSDKDeviceStatusConst.STATUS_READY)) {
            Toast.makeText(this, R.string.operate_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        //当设备关机时，屏蔽所有的命令
        if (!deviceWrapper.isPowerOn() && !isOnCommand) {
            Toast.makeText(this, R.string.operate_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // Both fields are set before the timer is scheduled, so they already hold this command's
        // values when OperateTimeoutTask first runs 10 ms later.
        pendingState = 0x04;

        operateSuccess = false;
        Logger2.logVerbose(TAG, "mIsOperateSuccess = false");
        showOperateDialog();
        // A new Timer is made per command; its first tick comes after 10 ms, then one follows
        // every 1000 ms until it is cancelled.
        pollTimer = new Timer();
        pollTimer.scheduleAtFixedRate(
                new OperateTimeoutTask(this), 10, 1000);
        // Only what and obj are copied onto a message for controlHandler, and the caller's Message
        // is never sent itself; with obj null an empty message with the same what is queued.
        if (message.obj == null) {
            Logger2.logVerbose(TAG, "message . what ===" + message.what);
            controlHandler.sendEmptyMessage(message.what);
        } else {
            Logger2.logVerbose(TAG, "message . what ===" + message.what);
            Logger2.logVerbose(TAG, "message . obj ===" + message.obj);
            controlHandler.obtainMessage(message.what, message.obj).sendToTarget();
        }
    }


    /**
     * Must run before initViews: it loads digitTypeface, which initViews applies to the number
     * views, and it creates deviceWrapper and the pickers that onClick uses.
     */
    private void initDevice() {
        uSDKDeviceManager deviceManager = uSDKDeviceManager.getSingleInstance();
        deviceListHandler = new StatusHandler(this);
        deviceMac = getIntent().getStringExtra("mac");
        // device may be null; later code checks device != null before using it, but deviceWrapper
        // is built from it either way.
        device = deviceManager.getDeviceByMac(deviceMac);
        deviceWrapper = new com.meizu.lifekit.devices.haier.control.AirCubeController(device);
        Log.d(TAG, deviceMac);

        // Commands run on this thread's looper; onDestroy ends it with quitSafely.
        controlThread = new HandlerThread("AirCubeControlThread");
        controlThread.start();
        controlHandler = new AirCubeDataHandler(controlThread.getLooper(), this);
        cubeData = AirCubeHelper.loadAirCubeData(deviceMac);
        cubeSetting = AirCubeHelper.loadAirCubeSetting(deviceMac);
        runModeTask = new AirCubeModeSelector(this);
        humiditySettingTask = new HumidityPicker(this);
        fanSpeedTask = new FanSpeedPicker(this);
        digitTypeface = Typeface.createFromAsset(getAssets(), "fonts/DINPro-Regular.otf");

    }

    /**
     * Reads the live attribute map only when the device is READY; otherwise it only marks the
     * title-bar menu offline. In both cases the title becomes the stored nickname, or the default
     * device name when there is none.
     */
    private void updateDeviceState() {
        final uSDKDeviceAttribute airQuality, sleepMode;
        if (device != null &&
                device.getStatus() == uSDKDeviceStatusConst.STATUS_READY) {
            HashMap attributeMap = device.getAttributeMap();
            airQuality = (uSDKDeviceAttribute) attributeMap.get("62100a");
            sleepMode = (uSDKDeviceAttribute) attributeMap.get("221008");
            airCubeMenu.updateMenu(true);
            // The sleep switch is checked and fully opaque only when attribute "221008" equals
            // "321001"; any other value unchecks it and dims it to 0.5 alpha.
            if (sleepMode.getAttrvalue().equals("321001")) {
                sleepSwitch.setChecked(true);
                sleepSwitch.setAlpha(1.0f);
            } else {
                sleepSwitch.setChecked(false);
                sleepSwitch.setAlpha(0.5f);
            }
            airQualityValueView.setText(AirCubeHelper.getSensorValue(
                    airQuality.getAttrvalue()));
        } else {
            airCubeMenu.updateMenu(false);
        }
        final String name = loadDeviceNickname();
        if (name == null || name.equals("")) {
            setTitleText(getResources().getString(R.string.air_cube_name));
        } else {
            setTitleText(name);
        }
    }

    /**
     * Returns the nickname of the first stored Device row with this mac, or "" when there is no
     * row; a null nickname is passed through, so callers test for both null and empty.
     */
    final String loadDeviceNickname() {
        final List<Device> deviceList =
                DataSupport.where("mac=?", deviceMac).find(Device.class);
        if (!deviceList.isEmpty()) {
            final Device device = deviceList.get(0);
            return device.getNickname();
        }
        return "";
    }

    /**
     * Fills the readings from the live attribute map when the device is READY, and falls back to
     * the first stored AirCubeData row for this mac otherwise.
     */
    final void updateDisplay() {
        final uSDKDeviceAttribute airQuality, power,
                pmStatus, temperature, humidity;
        if (device != null &&
                device.getStatus() == uSDKDeviceStatusConst.STATUS_READY) {

            HashMap attributeMap = device.getAttributeMap();
            airQuality = (uSDKDeviceAttribute) attributeMap.get("62100a");
            power = (uSDKDeviceAttribute) attributeMap.get("221001");
            pmStatus = (uSDKDeviceAttribute) attributeMap.get("62100b");
            temperature = (uSDKDeviceAttribute) attributeMap.get("621007");
            humidity = (uSDKDeviceAttribute) attributeMap.get("621008");

            // The temperature is cut at its first '.', so a value of "23.5" is shown as "23"
            // followed by the unit string.
            String tempV = temperature.getAttrvalue();
            int dotIndex = tempV.indexOf(".");
            temperatureView.setText(
                    (dotIndex < 0 ? tempV : tempV.substring(0, dotIndex)) +
                            getString(R.string.temperature_unit));
            pm25View.setText(pmStatus.getAttrvalue());
            humidityView.setText(humidity.getAttrvalue());
            humidityUnitView.setVisibility(View.VISIBLE);
            String airQualityText = getString(R.string.air_quality) + " "
                    + AirCubeHelper.getAirQualityName(
                    this,
                    airQuality.getAttrvalue());
            airQualityLevelView.setText(airQualityText);
            airQualityLevelView.setVisibility(View.VISIBLE);
            airQualityUnitView.setVisibility(View.VISIBLE);
            airQualityValueView.setText(AirCubeHelper.getSensorValue(
                    airQuality.getAttrvalue()));
            // When the power attribute equals "221001" the turn_on drawable is shown; any other
            // value shows close.
            if (power.getAttrvalue().equals("221001")) {
                closeButton.setImageResource(R.drawable.turn_on);
            } else {
                closeButton.setImageResource(R.drawable.close);
            }
            airQualityValueView.setVisibility(View.VISIBLE);
            airQualityLevelView.setVisibility(View.VISIBLE);
        } else {
            // The stored data uses getPmValue for the large number instead of getSensorValue, and
            // the humidity unit visibility is left unchanged; when no row exists, only the close
            // icon is set.
            final List<AirCubeData> airCubeDataList =
                    DataSupport.where("mac=?", deviceMac).find(AirCubeData.class);
            if (!airCubeDataList.isEmpty()) {
                AirCubeData storedData = airCubeDataList.get(0);
                temperatureView.setText(
                        storedData.getTemperature() +
                                getString(R.string.temperature_unit));
                pm25View.setText(storedData.getPm2_5());
                humidityView.setText(storedData.getHumidity());
                airQualityValueView.setText(AirCubeHelper.getPmValue(storedData.getAirQuality()));
                airQualityLevelView.setText(
                        getString(R.string.air_quality) + " " +
                                AirCubeHelper.getAirQualityName(this,
                                        storedData.getAirQuality())
                );
                airQualityUnitView.setVisibility(View.VISIBLE);
            } else {
                closeButton.setImageResource(R.drawable.close);
            }
        }

        final String name = loadDeviceNickname();
        if (name == null || name.equals("")) {
            setTitleRes(R.string.air_cube_name);
        } else {
            setTitleText(name);
        }
    }

    /**
     * Schedules a single reload 1500 ms from now through scheduleRefresh.
     */
    final void refreshSoon() {

        scheduleRefresh(1500);
    }

    /**
     * Shows the shared progress dialog only if it exists and is not already visible; an
     * IllegalArgumentException from show is logged, not rethrown.
     */
    private void showOperateDialog() {
        try {
            if (null != operateDialog && !operateDialog.isShowing()) {
                operateDialog.show();
                Logger2.logVerbose(TAG, "mOperateDialog show");
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Counterpart of showOperateDialog: it cancels the dialog only while it is visible, and logs
     * rather than rethrows an IllegalArgumentException.
     */
    final void hideOperateDialog() {
        try {
            if (null != operateDialog && operateDialog.isShowing()) {
                operateDialog.cancel();
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage());
        }

    }

    @Override
    public void setTitleText(CharSequence title) {
        super.setTitleText(title);
        activityTitle = title.toString();
    }

    protected void initViews() {
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setVisibility(View.VISIBLE);
        modelTitleView = (TextView) findViewById(R.id.tv_model_title);
        humidityTitleView = (TextView) findViewById(R.id.tv_humidity_title);
        fanSpeedTitleView = (TextView) findViewById(R.id.tv_fan_speed_title);
        airQualityValueView = (TextView) findViewById(R.id.tv_air_quality_value);
        airQualityValueView.setTypeface(digitTypeface);
        temperatureView = (TextView) findViewById(R.id.tv_temperature_value);
        temperatureView.setTypeface(digitTypeface);
        pm25View = (TextView) findViewById(R.id.tv_pm25_value);
        pm25View.setTypeface(digitTypeface);
        humidityView = (TextView) findViewById(R.id.tv_humidity_value);
        humidityView.setTypeface(digitTypeface);
        humidityUnitView = (TextView) findViewById(R.id.tv_humidity_unit);
        airQualityLevelView = (TextView) findViewById(R.id.tv_air_quality_level);
        airQualityUnitView = (TextView) findViewById(R.id.tv_air_quality_unit);
        //交互操作设置
        sleepSwitch = (Switch) findViewById(R.id.sw_sleep);
        runModeLayout = (RelativeLayout) findViewById(R.id.rl_run_model);
        humiditySettingLayout = (RelativeLayout) findViewById(R.id.rl_setting_humidity);
        fanSpeedLayout = (RelativeLayout) findViewById(R.id.rl_fan_speed);
        //操作对话框
        operateDialog = new ProgressDialog(this);
        operateDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        operateDialog.setMessage(getString(R.string.operating));
        operateDialog.setCancelable(false);
        uiPoster = new AirCubeHandler(this);

    }

    /**
     * Attaches every click and check listener. onCreate calls it last, so the setChecked calls
     * made by updateDeviceState run before ConnectSwitchListener is installed.
     */
    protected void initListeners() {
        closeButton.setOnClickListener(this);
        sleepSwitch.setOnCheckedChangeListener(new ConnectSwitchListener(this));
        runModeLayout.setOnClickListener(this);
        humiditySettingLayout.setOnClickListener(this);
        fanSpeedLayout.setOnClickListener(this);
    }

    @Override
    public void initTitleBar() {
        // updateDeviceState uses airCubeMenu to show whether the device is online.
        airCubeMenu = new AirCubeMenu(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close: {
                Message message = Message.obtain();
                // toggle power: turn off when on, turn on when off
                if (deviceWrapper.isPowerOn()) {
                    message.what = 20992;
                    sendCommand(message, false);
                } else {
                    message.what = 20736;
                    sendCommand(message, true);
                }
                break;
            }
            case R.id.rl_run_model: {
                // Each picker takes the current title text as its label before it is posted to run
                // on the main thread through uiPoster.
                runModeTask.selectItem(modelTitleView.getText().toString());
                uiPoster.post(runModeTask);
                break;
            }
            case R.id.rl_setting_humidity: {
                humiditySettingTask.selectItem(humidityTitleView.getText().toString());
                uiPoster.post(humiditySettingTask);
                break;
            }
            case R.id.rl_fan_speed: {
                fanSpeedTask.selectItem(fanSpeedTitleView.getText().toString());
                uiPoster.post(fanSpeedTask);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "start");
        super.onCreate(savedInstanceState);
        addContent(R.layout.activity_aircube_new);
        // Order matters: device setup, then views, then the first display from live or stored
        // data, then an AttributeLoadTask after 1 ms, and listeners last.
        initDevice();
        initViews();
        updateDeviceState();
        updateDisplay();
        scheduleRefresh(1);
        initListeners();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_haier_device_activity, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Lets the command thread finish the messages already due, then stops it.
        controlThread.quitSafely();
        deviceListHandler = null;
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        b_2.b(TAG);
        b_2.a(this);
        // Pairs with the subscription in onResume, so device-list changes reach deviceListHandler
        // only while the screen is in front.
        uSDKNotificationCenter.defaultCenter().unSubscribeDeviceListChanged();
    }


    @Override
    protected void onResume() {
        super.onResume();
        b_2.a(TAG);
        b_2.b(this);
        uSDKNotificationCenter.defaultCenter().subscribeDeviceListChanged(deviceListHandler,
                uSDKDeviceTypeConst.ALL_TYPE);
        Log.i(TAG, "end");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Usage-statistics page timing keyed by TAG is started in onStart and stopped in onStop.
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        super.onStop();
    }
}
