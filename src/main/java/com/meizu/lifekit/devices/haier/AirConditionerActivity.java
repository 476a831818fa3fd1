/*
 * Controls one air conditioner, picked by the "mac" intent extra. onCreate runs initData,
 * initViews and initListeners in that order: the first resolves the uSDK device and its
 * wrapper, starts a HandlerThread whose AirConditionerHandler carries commands, and loads stored
 * data; the second binds views, fills them from the live device or the stored record, and starts a
 * status task; the third wires up clicks. Every command goes through sendCommand, which checks
 * readiness and power, shows a progress dialog, posts the message code to the control thread and
 * starts a one-second timer task. Device-list changes reach the static notificationHandler only
 * between onResume and onPause.
 */
package com.meizu.lifekit.devices.haier;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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
import com.meizu.lifekit.devices.haier.control.AirConditionerController;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.common.Weather;
import com.meizu.lifekit.entity.haier.AirConditionerData;
import com.meizu.lifekit.entity.haier.AirConditionerSetting;
import com.meizu.lifekit.utils.device.AirConditionerHelper;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.litepal.crud.DataSupport;

public class AirConditionerActivity extends BaseActivity2 implements View.OnClickListener {
    static final String TAG = AirConditionerActivity.class.getSimpleName();
    /**
     * Static, so it outlives instances; initData replaces it on each creation, onDestroy clears
     * it, and onResume subscribes it to device-list changes.
     */
    private static Handler notificationHandler;
    /**
     * Reloaded by initData on each creation; initViews applies it, so initData must run first.
     */
    private static Typeface dinTypeface;

    String macAddress;
    String deviceName;
    uSDKDevice device;
    Activity activity;
    /**
     * operateSuccess and pendingState are reset together in sendCommand, just before the countdown task is
     * scheduled.
     */
    Boolean operateSuccess = false;
    /**
     * A new Timer is created for each command sent; this field holds only the latest one.
     */
    Timer pollTimer;
    int pendingState;
    /**
     * Wraps device even when it is null; sendCommand relies on its isReady and isPowerOn.
     */
    AirConditionerController deviceWrapper;
    AirConditionerData airConditionerData;
    AirConditionerSetting airConditionerSetting;
    AirConditionerFanSpeedPicker fanSpeedTask;

    /**
     * Runs on controlThread, so posted commands are handled off the main thread.
     */
    AirConditionerHandler controlHandler;
    AirConditionerHandler2 fanHandler;
    private HandlerThread controlThread;
    private uSDKDeviceManager deviceManager;

    ModelIconController modelSelector;
    /**
     * Created only in initTitleBar; updateStatus calls it without a null check.
     */
    DeviceMenu2 statusHelper;
    private TextView outsideTemperatureText;
    private ImageView raiseButton;
    private ImageView reduceButton;
    private RelativeLayout fanSpeedLayout;
    TextView fanSpeedTitle;
    ImageView closeButton;
    private RelativeLayout intelligenceLayout;
    private RelativeLayout refrigerationLayout;
    private RelativeLayout dehumidificationLayout;
    private RelativeLayout heatingLayout;
    private RelativeLayout windLayout;

    TextView indoorTemperatureText;
    TextView temperatureText;
    private ProgressDialog progressDialog;

    /**
     * Runs a new AirConditionerStatusTask built with the delay ms. The execute argument is always
     * 1000 whatever ms is; for example, refreshStatus passes 1500 and initViews passes 0.
     */
    private void refreshAfter(long ms) {
        new AirConditionerStatusTask(this, ms).execute(1000);
    }

    /**
     * Sends one device command. The device must be ready, and powered on unless enforce is true;
     * otherwise only an operate_failed toast appears. On success it resets pendingState and operateSuccess,
     * shows the progress dialog, posts msg.what (with msg.obj when present) to controlHandler, and
     * schedules AirConditionerCountdownTask every 1000 ms, starting after 10 ms.
     */
    void sendCommand(final Message msg, Boolean enforce) {
        if (deviceWrapper.isReady()) {
            if (deviceWrapper.isPowerOn() || enforce) {
                pendingState = 4;
                operateSuccess = false;
                showProgress();
                pollTimer = new Timer();
                // With no obj, only the code is sent as an empty message; otherwise code and obj
                // are copied into a fresh message from controlHandler, since msg from
                // Message.obtain() has no target.
                if (msg.obj == null) {
                        controlHandler.sendEmptyMessage(msg.what);
                } else {
                        controlHandler.obtainMessage(msg.what, msg.obj).sendToTarget();
                }
                pollTimer.scheduleAtFixedRate(new AirConditionerCountdownTask(this), 10, 1000);
            } else {
                Toast.makeText(this, R.string.operate_failed, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.operate_failed, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Must run first in onCreate: it sets the MAC, device, wrapper, handlers, stored data and
     * typeface that initViews and the click paths read.
     */
    private void initData() {
        activity  = this;
        notificationHandler = new AirConditionerNotifyHandler(this, activity);

        deviceManager = uSDKDeviceManager.getSingleInstance();
        Intent intent = getIntent();
        macAddress = intent.getStringExtra("mac");
        // A missing extra becomes "", so the log call and the later MAC queries always receive a
        // string.
        macAddress = (macAddress != null) ? macAddress : "";
        Log.d(TAG, macAddress);

        // Null when the manager holds no device with this MAC; updateStatus then shows the stored
        // record.
        device = deviceManager.getDeviceByMac(macAddress);
        deviceWrapper = new AirConditionerController(device);
        fanHandler = new AirConditionerHandler2(activity);

        // The thread is started before its looper is handed to the handler, because getLooper
        // returns null for a thread that is not alive.
        controlThread = new HandlerThread(TAG);
        controlThread.start();
        controlHandler = new AirConditionerHandler(controlThread.getLooper(), activity);

        airConditionerData = AirConditionerHelper.loadAirConditionerData(macAddress);
        airConditionerSetting = AirConditionerHelper.loadAirConditionerSetting(macAddress);

        fanSpeedTask = new AirConditionerFanSpeedPicker(this);
        modelSelector = new ModelIconController(this);
        dinTypeface = Typeface.createFromAsset(getAssets(), "fonts/DINPro-Regular.otf");
    }

    /**
     * 16 and 30 are the ends of the settable range: the reduce button is hidden at 16 and the
     * raise button at 30. Any other value, even one outside the range, shows both.
     */
    private void updateButtonVisibility(int temperature) {
        if (temperature == 16) {
            reduceButton.setVisibility(View.INVISIBLE);
        } else {
            reduceButton.setVisibility(View.VISIBLE);
        }
        if (temperature == 30) {
            raiseButton.setVisibility(View.INVISIBLE);
        } else {
            raiseButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the dialog only if it exists and is not already up; an IllegalArgumentException from
     * show is logged, not thrown. progressDialog stays null until initViews creates it.
     */
    private void showProgress() {
        try {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * The temperature travels as a decimal string in msg.obj; enforce is false, so a powered-off
     * unit gets only the failure toast.
     */
    private void sendTemperature(int temperature) {
        final Message msg = Message.obtain();
        // set-temperature command
        msg.what = 9728;
        msg.obj = String.valueOf(temperature);
        sendCommand(msg, false);
    }

    /**
     * Counterpart of showProgress: it cancels only a dialog that is showing and logs an
     * IllegalArgumentException instead of throwing it.
     */
    final void hideProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    final void refreshStatus() {
        refreshAfter(1500);
    }

    /**
     * With a ready device, fills the screen from its live attribute map; otherwise it falls back
     * to the stored AirConditionerData row for this MAC. The title is set afterwards in both
     * cases.
     */
    final void updateStatus() {
        if (device != null && device.getStatus() == uSDKDeviceStatusConst.STATUS_READY) {
            HashMap<String , uSDKDeviceAttribute> attributes = device.getAttributeMap();
            // Attribute 20200E is shown as both the indoor and the large temperature, 202002
            // drives the power icon, 20200D the mode mark, and 20200F the fan speed.
            uSDKDeviceAttribute attribute= attributes.get("20200E");
            uSDKDeviceAttribute switchstatus=attributes.get("202002");
            uSDKDeviceAttribute settemperature=attributes.get("20200D");
            uSDKDeviceAttribute fans=attributes.get("20200F");


            statusHelper.updateMenu(true);

            String temperature = attribute.getAttrvalue().concat(activity.getString(R.string.temperature_unit));
            indoorTemperatureText.setText(temperature);
            // temperatureText is the value raiseTemperature and reduceTemperature step from, so
            // the arrows start from this reading.
            temperatureText.setText(attribute.getAttrvalue());
            // Integer.valueOf needs a plain integer string here; anything else throws
            // NumberFormatException.
            updateButtonVisibility(Integer.valueOf(attribute.getAttrvalue()));
            fanSpeedTitle.setText(AirConditionerHelper.getFanSpeedName(activity, fans.getAttrvalue()));
            fanSpeedTask.selectItem(AirConditionerHelper.getFanSpeedName(activity, fans.getAttrvalue()));
            modelSelector.selectModel(AirConditionerHelper.getModelName(activity, settemperature.getAttrvalue()));

            // the switch attribute holds its own key while the device is on
            if (switchstatus.getAttrvalue().equals("202002")) {
                closeButton.setImageResource(R.drawable.turn_on);
            } else {
                closeButton.setImageResource(R.drawable.close);
            }

        } else {
            // Offline, the first stored row for this MAC supplies the temperature, and this local
            // shadows the airConditionerData field. With no row, the texts keep their previous
            // values.
            List<AirConditionerData> list = DataSupport.where("mac=?", macAddress).find(AirConditionerData.class);
            if (!list.isEmpty()) {
                AirConditionerData airConditionerData = list.get(0);
                temperatureText.setText(airConditionerData.getIndoorTemperature());
                String temperature = airConditionerData.getIndoorTemperature().concat(getString(R.string.temperature_unit));
                updateButtonVisibility(Integer.valueOf(airConditionerData.getIndoorTemperature()));
                indoorTemperatureText.setText(temperature);
            }
            statusHelper.updateMenu(false);
        }
        // A nickname wins. Otherwise product ids 514 and 522 pick the cabinet and wall-hanging
        // names, and any other id, including -1 for no Device row, leaves the title unchanged.
        String nickname = queryNickname();
        if (nickname != null && !nickname.equals("")) {
            setTitle(nickname);
        } else if(queryProductId() == 514){
            setTitle(getString(R.string.air_cabinet_conditioning_name));
        }else if(queryProductId() == 522){
            setTitle(getString(R.string.air_wall_hanging_conditioning_name));
        }
    }

    private String queryNickname() {
        List<Device> deviceList = DataSupport.where("mac=?", macAddress).find(Device.class);
        if (!deviceList.isEmpty()) {
            Device device = deviceList.get(0);
            return device.getNickname();
        }

        return "";
    }

    /**
     * Returns the stored detail product id for this MAC, or -1 when there is no Device row; each
     * call runs a new query.
     */
    private int queryProductId() {
        List<Device> deviceList = DataSupport.where("mac=?", macAddress).find(Device.class);
        if (!deviceList.isEmpty()) {
            Device device = deviceList.get(0);
            return device.getDetailProductId();
        }

        return -1;
    }

    /**
     * Steps the displayed temperature up by one and sends it; the none_value placeholder does
     * nothing. Only 16–29 send, so 29 sends 30 and then hides the raise button; an out-of-range
     * value such as 31 sends nothing but still updates the buttons.
     */
    private void raiseTemperature() {
        String temperatureText = this.temperatureText.getText().toString();
        if (!temperatureText.equals(getString(R.string.none_value))) {
            int temperature = Integer.valueOf(temperatureText);
            if (temperature >= 16 && temperature < 30) {
                temperature += 1;
                sendTemperature(temperature);
            }
            // The buttons change at once from the requested value, before the device confirms it.
            updateButtonVisibility(temperature);
        }
    }

    /**
     * Mirror of raiseTemperature: only 17–30 send, so 17 sends 16 and hides the reduce button.
     */
    private void reduceTemperature() {
        String temperatureText = this.temperatureText.getText().toString();
        if (!temperatureText.equals(getString(R.string.none_value))) {
            int temperature = Integer.valueOf(temperatureText);
            if (temperature > 16 && temperature <= 30) {
                temperature -= 1;
                sendTemperature(temperature);
            }
            updateButtonVisibility(temperature);
        }
    }

    /**
     * Binds the views, applies the DIN font, builds the progress dialog, shows outdoor weather,
     * then fills from updateStatus and requests a status refresh with zero delay. It needs
     * dinTypeface from initData and statusHelper from initTitleBar.
     */
    protected void initViews() {
        outsideTemperatureText = (TextView) findViewById(R.id.tv_outside_temperature);
        outsideTemperatureText.setTypeface(dinTypeface);

        temperatureText = (TextView) findViewById(R.id.tv_temperature);
        temperatureText.setTypeface(dinTypeface);

        raiseButton = (ImageView) findViewById(R.id.iv_raise_temperature);
        reduceButton = (ImageView) findViewById(R.id.iv_reduce_temperature);

        fanSpeedTitle = (TextView) findViewById(R.id.tv_fan_speed_title);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setVisibility(View.VISIBLE);
        indoorTemperatureText = (TextView) findViewById(R.id.tv_indoor_temperature);
        indoorTemperatureText.setTypeface(dinTypeface);

        intelligenceLayout = (RelativeLayout) findViewById(R.id.rl_intelligence_model);
        refrigerationLayout = (RelativeLayout) findViewById(R.id.rl_refrigeration_model);
        dehumidificationLayout = (RelativeLayout) findViewById(R.id.rl_dehumidification_model);
        heatingLayout = (RelativeLayout) findViewById(R.id.rl_heating_model);
        windLayout = (RelativeLayout) findViewById(R.id.rl_wind_model);
        fanSpeedLayout = (RelativeLayout) findViewById(R.id.rl_fan_speed);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.operating));
        // Not cancelable, so the dialog stays up until hideProgress cancels it.
        progressDialog.setCancelable(false);

        // 更新户外温度
        List<Weather> weatherList = DataSupport.findAll(Weather.class);
        // Only the first Weather row is used; an empty table shows "N/A".
        if (!weatherList.isEmpty()) {
            Weather weather = weatherList.get(0);
            String outsideTemperature = weather.getTemperature() + getString(R.string.temperature_unit);
            outsideTemperatureText.setText(outsideTemperature);
        } else {
            outsideTemperatureText.setText("N/A");
        }

        updateStatus();
        refreshAfter(0);
    }

    /**
     * Registers this activity as click listener for the arrows, the power button, the fan speed
     * row and the five mode rows; initViews must already have bound them.
     */
    protected void initListeners() {
        closeButton.setOnClickListener(this);
        fanSpeedLayout.setOnClickListener(this);
        reduceButton.setOnClickListener(this);
        raiseButton.setOnClickListener(this);

        intelligenceLayout.setOnClickListener(this);
        refrigerationLayout.setOnClickListener(this);
        dehumidificationLayout.setOnClickListener(this);
        heatingLayout.setOnClickListener(this);
        windLayout.setOnClickListener(this);

    }

    @Override
    public void initTitleBar() {
        statusHelper = new DeviceMenu2(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_reduce_temperature: {
                reduceTemperature();
                break;
            }
            case R.id.iv_raise_temperature: {
                raiseTemperature();
                break;
            }
            case R.id.rl_fan_speed: {
                // Fan speed is handled by the picker task posted to fanHandler, not by a command
                // sent from here.
                fanHandler.post(fanSpeedTask);
                break;
            }
            case R.id.rl_intelligence_model: {
                String intelligence_model = getString(R.string.air_conditioning_model_intelligence);
                // Each mode row hands its localized mode name string, not a code, to
                // modelSelector.
                modelSelector.sendModelMessage(intelligence_model);
                break;
            }
            case R.id.rl_refrigeration_model: {
                String refrigeration_model = getString(R.string.air_conditioning_model_refrigeration);
                modelSelector.sendModelMessage(refrigeration_model);
                break;
            }
            case R.id.rl_dehumidification_model: {
                String dehumidification_model = getString(R.string.air_conditioning_model_dehumidification);
                modelSelector.sendModelMessage(dehumidification_model);
                break;
            }
            case R.id.rl_heating_model: {
                String heating_model = getString(R.string.air_conditioning_model_heating);
                modelSelector.sendModelMessage(heating_model);
                break;
            }
            case R.id.rl_wind_model: {
                String wind_model = getString(R.string.air_conditioning_model_wind);
                modelSelector.sendModelMessage(wind_model);
                break;
            }
            case R.id.iv_close: {
                final Message msg = Message.obtain();

                // The current power state picks the command, so the same button toggles power.
                if (deviceWrapper.isPowerOn()) {
                    // power-off command
                    msg.what = 8960;
                    sendCommand(msg, false);
                } else {
                    // power-on command, allowed while the device is off
                    msg.what = 8704;
                    sendCommand(msg, true);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "start");
        super.onCreate(savedInstanceState);
        addContent(R.layout.activity_airconditioner_new);

        initData();
        initViews();
        initListeners();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_haier_device_activity, menu);
        // Returns true without calling super.
        return true;
    }


    @Override
    protected void onDestroy() {
        // quitSafely lets messages already due on the control thread finish before the looper
        // stops.
        controlThread.quitSafely();
        // Clears the static reference to the handler that was built with this activity.
        notificationHandler = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        b_2.b(TAG);
        b_2.a(this);
        // Unsubscribed before super.onPause, matching the subscribe in onResume, so notifications
        // reach the handler only while the screen is in the foreground.
        uSDKNotificationCenter.defaultCenter().unSubscribeDeviceListChanged();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        b_2.a(TAG);
        b_2.b(this);
        // Subscribes the static handler to device-list changes for all device types.
        uSDKNotificationCenter.defaultCenter().subscribeDeviceListChanged(notificationHandler, uSDKDeviceTypeConst.ALL_TYPE);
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
