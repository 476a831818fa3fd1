/*
 * Shows one air-quality box, picked by the "mac" intent extra, on a single screen. onCreate loads
 * the device and its stored readings, binds the text views, then fills them once through
 * refreshViews. Readings come from the first stored AirBoxData row for that MAC, the title from
 * the matching Device row's nickname, and the outdoor city and temperature from the first stored
 * Weather row. Connection status comes from the live uSDK device when the manager knows it. A
 * HandlerThread is started for background work alongside a UI handler, and the runnables and menu
 * listener are each built around this activity.
 */
package com.meizu.lifekit.devices.haier;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.common.Weather;
import com.meizu.lifekit.entity.haier.AirBoxData;
import com.meizu.lifekit.utils.device.AirQualityUtils;
import com.meizu.lifekit.utils.device2.Logger2;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.litepal.crud.DataSupport;

public class AirBoxActivity extends BaseActivity2 {

    static final String TAG = AirBoxActivity.class.getSimpleName();
    /**
     * Null when the device manager has no device for the MAC; refreshViews then leaves the status
     * text as initTitleBar set it.
     */
    uSDKDevice device;
    /**
     * Starts as an empty AirBoxData and is replaced by the first stored row when one exists;
     * refreshViews reads it only when airBoxDataList is non-empty.
     */
    AirBoxData airBoxData;

    String macAddress;
    String deviceName;
    /**
     * Set to this activity in initData; refreshViews uses it for strings and the toast, so
     * initData must run first.
     */
    Context context;


    private uSDKDeviceManager deviceManager;
    private HandlerThread controlThread;
    /**
     * Bound to controlThread's looper, so work posted here runs off the main thread.
     */
    Handler workHandler;
    Handler uiHandler;
    private TextView pmLevelView;
    private TextView temperatureView;
    private TextView vocLevelView;
    private TextView humidityView;
    private TextView cityView;
    private TextView outsideTemperatureView;
    private TextView airQualityIndexView;
    private TextView airQualityView;
    private List<AirBoxData> airBoxDataList;

    /**
     * Each runnable is built with this activity as soon as the instance is constructed, before
     * onCreate runs.
     */
    Runnable refreshRunnable = new AirBoxRefreshRunnable(this);
    Runnable renameRunnable = new AirBoxNicknameRunnable(this);
    Runnable removeRunnable = new AirBoxRemoveRunnable(this);

    @Override
    public void initTitleBar() {
        // The status starts as disconnected; refreshViews replaces it only when the live device is
        // found.
        int statusTextId = R.string.disconnected_status;
        setStatusTextAndHideBanner(statusTextId);

        List<String> menuItems = new ArrayList<>();
        String refreshText = getString(R.string.refresh);
        String nicknameText = getString(R.string.rename);
        String removeText = getString(R.string.remove_device);
        String helpText = getString(R.string.help);
        menuItems.add(refreshText);
        menuItems.add(nicknameText);
        menuItems.add(removeText);
        menuItems.add(helpText);

        // Labels are passed in the order refresh, rename, remove, help, together with a listener
        // built around this activity.
        setSettingItems(menuItems, new AirBoxMenuListener(this));
    }

    /**
     * Redraws the whole screen from state that is already loaded; showText adds a success toast,
     * and onCreate passes false. It reads device, macAddress, airBoxDataList and context set by
     * initData, and the views bound by initViews.
     */
    void refreshViews(boolean showText) {
        if (showText) {
            String result = context.getString(R.string.refresh_success);
            Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
        }
        // With no device found, the status text is left unchanged.
        if (device != null) {
            if (device.getStatus() == uSDKDeviceStatusConst.STATUS_READY) {
                Logger2.logVerbose(TAG, "AirBox State Connected");
                setDeviceStatus(getString(R.string.connected_status));
            } else {
                setDeviceStatus(getString(R.string.disconnected_status));
                Logger2.logVerbose(TAG, "AirBox State DisConnected");
            }
        }

        // queryNickname returns "" when no Device row matches, and the stored nickname itself may
        // be null, so both cases fall back to the generic air box name.
        String nickname = queryNickname();
        if (nickname != null && !nickname.equals("")) {
            setTitle(nickname);
        } else {
            String airBoxName = getResources().getString(R.string.air_box_name);
            setTitle(airBoxName);
        }


        // With no stored row for this MAC, the reading views keep their layout text.
        if (airBoxDataList.size() > 0) {
            String pmLevel = AirQualityUtils.getPm25Description(context, airBoxData.getPm2_5());
            String temperature = AirQualityUtils.getTemperatureText(context, airBoxData.getTemperature());
            // The humidity text depends on both humidity and temperature, and the unit is appended
            // after it.
            String humidity = AirQualityUtils.getHumidityText(airBoxData.getHumidity(), airBoxData.getTemperature()) + context.getString(R.string.humidity_unit);
            // The PM2.5 level helper is applied to the air-quality value; the same label fills
            // both the air-quality line and the VOC view.
            String airQuality = AirQualityUtils.getPm25Level(context, airBoxData.getAirQuality());
            pmLevelView.setText(pmLevel);
            temperatureView.setText(temperature);
            humidityView.setText(humidity);
            airQualityView.setText(getString(R.string.air_quality) + " " + airQuality);
            vocLevelView.setText(airQuality);
            Random random = new Random();
            int random_voc = random.nextInt(10);
            // A label that matches none of the four levels leaves the index text as it was.
            if (airQuality.equals(context.getString(R.string.pm_25_great))) {
                Log.d(TAG, "voc great");
                airQualityIndexView.setText(String.valueOf(85 + random_voc));

            } else if (airQuality.equals(context.getString(R.string.pm_25_good))) {
                Log.d(TAG, "voc good");
                airQualityIndexView.setText(String.valueOf(70 + random_voc));
            } else if (airQuality.equals(context.getString(R.string.pm_25_medium))) {
                Log.d(TAG, "voc normal");
                airQualityIndexView.setText(String.valueOf(60 + random_voc));
            } else if (airQuality.equals(context.getString(R.string.pm_25_poor))) {
                airQualityIndexView.setText(String.valueOf(35 + random_voc));
            }
        }
        // Only the first Weather row is used; an empty table shows "N/A" for both city and outdoor
        // temperature.
        List<Weather> weatherList = DataSupport.findAll(Weather.class);
        if (!weatherList.isEmpty()) {
            Weather weather = weatherList.get(0);
            String city = weather.getLocation();
            cityView.setText(city);
            String outsideTemperature = weather.getTemperature() + context.getString(R.string.temperature_unit);
            outsideTemperatureView.setText(outsideTemperature);
        } else {
            cityView.setText("N/A");
            outsideTemperatureView.setText("N/A");
        }
    }

    /**
     * Loads state: the MAC from the intent, the live device, the stored
     * readings and both handlers. It must run before initViews and refreshViews in
     * onCreate.
     */
    private void initData() {
        context = this;
        deviceManager = uSDKDeviceManager.getSingleInstance();
        Intent intent = getIntent();
        macAddress = intent.getStringExtra("mac");
        Log.d(TAG, macAddress);
        // Null when the manager holds no device with this MAC.
        device = deviceManager.getDeviceByMac(macAddress);

        airBoxData = new AirBoxData();
        // If several rows share the MAC, only the first is used.
        airBoxDataList = DataSupport.where("mac=?", macAddress).find(AirBoxData.class);
        if (airBoxDataList.size() > 0) {
            airBoxData = airBoxDataList.get(0);
        }
        // The thread is started before its looper is read, because getLooper returns null for a
        // thread that is not alive.
        controlThread = new HandlerThread("airBoxControlThread");
        controlThread.start();
        workHandler = new Handler(controlThread.getLooper());
        uiHandler = new AirBoxHandler(this);

    }

    /**
     * Binds the reading views and applies the DIN font to the three numeric
     * ones; refreshViews writes to these views, so this must run before it.
     */
    private void initViews() {
        pmLevelView = (TextView) findViewById(R.id.tv_pm_level);
        temperatureView = (TextView) findViewById(R.id.tv_temperature_value);
        vocLevelView = (TextView) findViewById(R.id.tv_voc_level);
        humidityView = (TextView) findViewById(R.id.tv_humidity_level);
        cityView = (TextView) findViewById(R.id.tv_city);
        outsideTemperatureView = (TextView) findViewById(R.id.tv_outside_temperature);
        airQualityIndexView = (TextView) findViewById(R.id.tv_air_quality_index);
        airQualityView = (TextView) findViewById(R.id.tv_air_quality);

        Typeface dinTypeFace = Typeface.createFromAsset(getAssets(), "fonts/DINPro-Regular.otf");
        airQualityIndexView.setTypeface(dinTypeFace);
        temperatureView.setTypeface(dinTypeFace);
        outsideTemperatureView.setTypeface(dinTypeFace);
    }

    /**
     * Looks up the Device row for the current MAC and returns its nickname, or "" when there is
     * none.
     */
    private String queryNickname() {
        List<Device> deviceList = DataSupport.where("mac=?", macAddress).find(Device.class);
        if (!deviceList.isEmpty()) {
            Device device = deviceList.get(0);
            return device.getNickname();
        }
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is added first, since initViews looks views up in it.
        addContent(R.layout.activity_airbox);
        initData();
        initViews();
        // Initial fill, without the success toast.
        refreshViews(false);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Page start is reported under the simple class name and pairs with the page stop in
        // onStop.
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
    }

    @Override
    public void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (controlThread != null) {
            controlThread.quitSafely();
        }
        super.onDestroy();
    }

}
