/*
 * Drives the screen for one air cube, chosen by the "mac" intent extra. It shows live readings
 * from the uSDK device when it is ready, or the last stored AirCube2Data row otherwise. onCreate
 * sets up in order: initData builds the handlers, the controller, a background
 * HandlerThread with its AirCube2Handler, and the picker objects; initViews binds the views and
 * the progress dialog; refreshUi fills them; a refresh task is started; and click listeners are
 * set last. Power clicks go through sendCommand, which shows a blocking dialog, starts a
 * one-second countdown timer and hands the command to the control thread, while picker runnables
 * are posted to the ResultHandler.
 */
package com.meizu.lifekit.devices.haier;

import android.app.Activity;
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

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKDeviceTypeConst;
import com.galdarix.uhome.usdk.api.uSDKNotificationCenter;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.devices.haier.control.AirCube2Controller;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.haier.AirCube2Data;
import com.meizu.lifekit.entity.haier.AirCube2Setting;
import com.meizu.lifekit.utils.device.AirCube2Helper;
import com.meizu.lifekit.utils.device2.Logger2;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.litepal.crud.DataSupport;

public class AirCube2Activity extends BaseActivity2 implements View.OnClickListener {


    final static String TAG = AirCube2Activity.class.getSimpleName();
    /**
     * Message codes sent to controlHandler for the power toggle; the power button picks one from
     * the controller's current state.
     */
    private static final int POWER_ON = 0x2200;
    private static final int POWER_OFF = 0x2300;

    TextView modelTitleText, vocValueText, temperatureValueText, pm25ValueText, airQualityValueText, airQualityUnitText,
            humidityValueText, humidityUnitText, airQualityLevelText, fanSpeedTitleText;
    ImageView closeImage;
    private static Typeface numberTypeface;

    Activity activity;

    /**
     * Set to 0x04, with operateSuccess cleared, each time sendCommand dispatches a command.
     */
    int operateStatus;
    private ProgressDialog operateDialog;
    Boolean operateSuccess = false;

    private uSDKDeviceManager deviceManager;
    private Handler deviceListHandler;


    AirCube2Data cachedData;
    AirCube2Setting cachedSetting;

    uSDKDevice device;
    AirCube2Controller deviceController;
    String deviceMac;
    String title;
    private RelativeLayout fanSpeedLayout;
    private RelativeLayout runModelLayout;
    AirCube2ModePicker runModelTask;
    FanSpeedMenu fanSpeedTask;
    Timer refreshTimer;
    private HandlerThread controlThread;
    /**
     * Bound to controlThread's looper, so the commands it receives are handled off the UI thread.
     */
    AirCube2Handler controlHandler;
    DeviceMenu deviceMenu;
    ResultHandler uiHandler;

    /**
     * Builds a fresh AttributeLoadTask2 with the given delay on every call; onCreate passes 0 for
     * the first load and requestRefresh passes 1500.
     */
    private void postRefresh(long delayMillis) {

        AttributeLoadTask2 refreshTask = new AttributeLoadTask2(this,delayMillis);

        refreshTask.execute(1000);
    }

    /**
     * Package-visible, so other classes in this package can ask for a delayed refresh.
     */
    final void requestRefresh() {
        postRefresh(1500);
    }

    /**
     * Returns the nickname of the first stored Device row with this MAC, or an empty string when
     * there is none; refreshUi treats an empty result as no nickname.
     */
    private String getNickname2() {
        List<Device> device_list = DataSupport.where("mac=?", this.deviceMac).find(Device.class);
        if (!device_list.isEmpty()) {
            Device device = device_list.get(0);
            return device.getNickname();
        } else {
            return "";
        }
    }

    /**
     * Shows the dialog only when it exists and is not already showing; an IllegalArgumentException
     * from show is logged rather than thrown.
     */
    private void showOperateDialog() {
        try {
            if (operateDialog != null && !operateDialog.isShowing()) {
                operateDialog.show();
                Logger2.logVerbose(TAG, "mOperateDialog show");
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Counterpart to showOperateDialog: it cancels the dialog only if it is showing, and logs an
     * IllegalArgumentException instead of throwing it.
     */
    final void hideOperateDialog() {
        Logger2.logVerbose(TAG, "mOperateDialog cancel outside ===== is showing");
        try {
            if (operateDialog != null && operateDialog.isShowing()) {
                Logger2.logVerbose(TAG, "mOperateDialog cancel & dialog is showing");
                operateDialog.cancel();
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void setTitleText(CharSequence text) {
        super.setTitleText(text);
        title = text.toString();
    }

    /**
     * Must run after initViews, since the three views it registers are bound there.
     */
    protected void initListeners() {
        this.closeImage.setOnClickListener(this);
        this.runModelLayout.setOnClickListener(this);
        this.fanSpeedLayout.setOnClickListener(this);

    }

    @Override
    public void initTitleBar() {
        this.deviceMenu = new DeviceMenu(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_run_model:

                // The picker opens at whatever mode text is on screen and is then run through the
                // ResultHandler.
                runModelTask.selectItem(modelTitleText.getText().toString());
                uiHandler.post(this.runModelTask);

                break;

            case R.id.rl_fan_speed:
                fanSpeedTask.selectItem(fanSpeedTitleText.getText().toString());
                uiHandler.post(fanSpeedTask);
                break;

            case R.id.iv_close:
                Message message = Message.obtain();
               // The requested state is the opposite of the controller's current one: when on it
               // sends POWER_OFF with isOn false, and when off it sends POWER_ON with isOn true.
               if(deviceController.isPowerOn()) {
                   message.what =  POWER_OFF;
                   sendCommand(message,false);
               }else {
                   message.what =  POWER_ON;
                   sendCommand(message,true);
               }
                break;

            default:
                break;
        }
    }

    /**
     * Shows a failure toast when the controller is not ready, or when it is off and isOn is false.
     * Otherwise it marks an operation as started, shows the blocking dialog, starts CountdownTask
     * and forwards the command to controlHandler.
     */
    void sendCommand(Message message, Boolean isOn){
        if (deviceController.isReady()) {
            if (!deviceController.isPowerOn() && !isOn) {

                Toast.makeText(this, R.string.operate_failed, Toast.LENGTH_SHORT).show();

            } else {
                operateStatus = 0x04;
                operateSuccess = false;
                showOperateDialog();
                // A new Timer is created for every dispatched command; CountdownTask first runs
                // after 10 ms and then every 1000 ms.
                this.refreshTimer = new Timer();
                this.refreshTimer.scheduleAtFixedRate(new CountdownTask(this), 10L, 1000L);

                // A message without an object is sent as an empty message with the same what;
                // otherwise what and obj are copied into a new message obtained from
                // controlHandler, so the passed message itself is never sent.
                if(message.obj == null){
                    Logger2.logVerbose(TAG, "message . what ===" + message.what);
                    controlHandler.sendEmptyMessage(message.what);

                }else {
                    Logger2.logVerbose(TAG, "message . what ===" + message.what);
                    Logger2.logVerbose(TAG, "message . obj ===" + message.obj);
                    controlHandler.obtainMessage(message.what, message.obj).sendToTarget();
                }
            }
        }else{
            Toast.makeText(this, R.string.operate_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must run first in onCreate: initViews needs numberTypeface, and refreshUi needs the device,
     * deviceMenu and pickers created here.
     */
    private void initData(){

        this.activity = this;
        this.deviceListHandler = new ReadyHandler(this.activity);
        this.uiHandler = new ResultHandler(this.activity);

        this.deviceManager = uSDKDeviceManager.getSingleInstance();
        deviceMac = getIntent().getStringExtra("mac");
        device = deviceManager.getDeviceByMac(deviceMac);
        deviceController = new AirCube2Controller(device);
        Log.d(TAG, this.deviceMac);

        // The thread is started before its looper is handed to AirCube2Handler, and onDestroy
        // quits it.
        controlThread = new HandlerThread("AirCubeControlThread");
        controlThread.start();
        this.controlHandler = new AirCube2Handler(this.controlThread.getLooper(), this.activity);
        cachedData = AirCube2Helper.loadAirCube2Data(deviceMac);
        cachedSetting =  AirCube2Helper.loadAirCube2Setting(deviceMac);

      this.deviceMenu = new DeviceMenu(this);
      this.runModelTask = new AirCube2ModePicker(this);
        this.fanSpeedTask = new FanSpeedMenu(this);

        // Stored in a static field, so all instances share the most recently loaded typeface.
        numberTypeface = Typeface.createFromAsset(getAssets(),"fonts/DINPro-Regular.otf");

    }

    private void initViews() {

        this.closeImage = (ImageView) findViewById(R.id.iv_close);

        closeImage.setVisibility(View.VISIBLE);
        this.modelTitleText = (TextView) findViewById(R.id.tv_model_title);
        this.fanSpeedTitleText = (TextView) findViewById(R.id.tv_fan_speed_title);
        this.airQualityValueText = (TextView) findViewById(R.id.tv_air_quality_value);
        this.airQualityValueText.setTypeface(numberTypeface);
        this.airQualityUnitText = (TextView) findViewById(R.id.tv_air_quality_unit);
        this.temperatureValueText = (TextView) findViewById(R.id.tv_temperature_value);
        this.temperatureValueText.setTypeface(numberTypeface);
        this.pm25ValueText = (TextView) findViewById(R.id.tv_pm25_value);
        this.pm25ValueText.setTypeface(numberTypeface);
        this.humidityValueText = (TextView) findViewById(R.id.tv_humidity_value);
        this.humidityValueText.setTypeface(numberTypeface);
        this.humidityUnitText = (TextView) findViewById(R.id.tv_humidity_unit);
        this.vocValueText = (TextView) findViewById(R.id.tv_vol_value);
        this.vocValueText.setTypeface(numberTypeface);
        this.airQualityLevelText = (TextView)findViewById(R.id.tv_air_quality_level);
        this.runModelLayout = (RelativeLayout) findViewById(R.id.rl_run_model);
        this.fanSpeedLayout = (RelativeLayout) findViewById(R.id.rl_fan_speed);

        // Set non-cancelable so the user cannot dismiss it while an operation runs;
        // hideOperateDialog is what closes it.
        this.operateDialog = new ProgressDialog(this);
            this.operateDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.operateDialog.setMessage(getString(R.string.operating));
            this.operateDialog.setCancelable(false);
    }

    /**
     * The live branch needs a non-null device in STATUS_READY. Otherwise the method falls back to
     * the first stored AirCube2Data row for this MAC, and leaves the readings untouched if there
     * is none. The title is set in both cases.
     */
    private void refreshUi() {
        if (null != device && device.getStatus() == uSDKDeviceStatusConst.STATUS_READY) {
            // The menu is switched to its online state here and to its offline state in the
            // fallback branch.
            deviceMenu.updateMenu(true);
            HashMap map = device.getAttributeMap();

            // Attribute ids reported by the air cube
            uSDKDeviceAttribute attributePower = (uSDKDeviceAttribute) map.get("221001");
            uSDKDeviceAttribute attributeAirQuality = (uSDKDeviceAttribute) map.get("62100a");
            uSDKDeviceAttribute attributePm25 = (uSDKDeviceAttribute) map.get("62100b");
            uSDKDeviceAttribute attributeTemperature = (uSDKDeviceAttribute) map.get("621008");
            uSDKDeviceAttribute attributeHumidity = (uSDKDeviceAttribute) map.get("621009");
            uSDKDeviceAttribute attributeVoc = (uSDKDeviceAttribute) map.get("62100c");
            uSDKDeviceAttribute attributeModel = (uSDKDeviceAttribute) map.get("221003");
            uSDKDeviceAttribute attributeFanSpeed = (uSDKDeviceAttribute) map.get("221004");
            // Pickers are only updated from live data, and only when the mode or fan speed
            // attribute has a value.
            if(attributeModel.getAttrvalue() != null)
            runModelTask.selectItem(attributeModel.getAttrvalue());
            if(attributeFanSpeed.getAttrvalue() != null)
               fanSpeedTask.selectItem(attributeFanSpeed.getAttrvalue());
            airQualityLevelText.setText(getString(R.string.air_quality) +
                    " " + AirCube2Helper.getAirQualityName(activity, attributeAirQuality.getAttrvalue()));

           this.airQualityValueText.setText(AirCube2Helper.getRandomizedValue(attributeAirQuality.getAttrvalue()));
            airQualityUnitText.setVisibility(View.VISIBLE);

            String temparature = attributeTemperature.getAttrvalue();
            // Keeps only the digits before the decimal point, so a reading of 25.6 shows as 25
            // plus the unit string, with no rounding.
            this.temperatureValueText.setText((temparature.contains(".") ? temparature.substring(0, temparature.indexOf(".")) : temparature) + getString(R.string.temperature_unit));
            this.pm25ValueText.setText(attributePm25.getAttrvalue());
            this.humidityValueText.setText(attributeHumidity.getAttrvalue());
            humidityUnitText.setVisibility(View.VISIBLE);
            this.vocValueText .setText(attributeVoc.getAttrvalue());


            // Only an exact match on this value selects the turn_on icon; any other power value
            // shows the close icon.
            if (attributePower.getAttrvalue().equals("221001")) {
                closeImage.setImageResource(R.drawable.turn_on);
            } else {
                closeImage.setImageResource(R.drawable.close);
            }

        } else {
            // This branch does not touch the power icon or the pickers, so they keep their
            // previous state.
            List<AirCube2Data> device_data = DataSupport.where("mac=?", deviceMac).find(AirCube2Data.class);
            if (!device_data.isEmpty()) {
                AirCube2Data data = device_data.get(0);
                airQualityLevelText.setText(getString(R.string.air_quality) +
                        " " + AirCube2Helper.getAirQualityName(activity,data.getAirQuality()));

                this.airQualityValueText.setText(AirCube2Helper.getRandomizedValue(data.getAirQuality()));
                airQualityUnitText.setVisibility(View.VISIBLE);

                String temparature = data.getTemperature();
                this.temperatureValueText.setText((temparature.contains(".") ? temparature.substring(0, temparature.indexOf(".")) : temparature) + getString(R.string.temperature_unit));
                this.pm25ValueText.setText(data.getPm25());
                this.humidityValueText.setText(data.getHumidity());
                humidityUnitText.setVisibility(View.VISIBLE);
                this.vocValueText.setText(data.getVoc());

            }
            deviceMenu.updateMenu(false);
        }

        // A non-empty stored nickname takes precedence over the default air cube name.
        String nickName = getNickname2();
        if (nickName != null && !nickName.equals("")) {
            setTitleText(nickName);
        } else {
            setTitleRes(R.string.air_cube_2_name);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "start");
        super.onCreate(savedInstanceState);
        addContent(R.layout.acitivity_aircube2_new);


        initData();

        initViews();
        refreshUi();
        // Requests an immediate refresh right after the first fill from whatever data was
        // available.
        postRefresh(0);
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
        // quitSafely lets messages already due on the control thread finish before its looper
        // stops.
        this.controlThread.quitSafely();
        this.deviceListHandler = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.g.a.b_2.a(TAG);
        com.g.a.b_2.b(this);
                // While the screen is resumed, deviceListHandler receives device list change
                // notifications for every device type.
                uSDKNotificationCenter.defaultCenter().subscribeDeviceListChanged(deviceListHandler, uSDKDeviceTypeConst.ALL_TYPE);
        Log.i(TAG, "end");
    }

    @Override
    protected void onPause() {
        uSDKNotificationCenter.defaultCenter().unSubscribeDeviceListChanged();
        super.onPause();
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
