/*
 * Drives a control screen for one oven found by the MAC address passed in the launching intent,
 * using an OvenController built on the matching uSDK device. On create it fills the mode,
 * temperature and time pickers and then mirrors the controller's state into the title bar, toggle
 * icons, progress ring and start/pause buttons. Clicks do not call the device here: they post
 * message codes, with a Bundle when values are needed, to workHandler, whose looper runs on a
 * private HandlerThread. A pause flag kept in shared preferences is checked together with the
 * controller's cooking and paused states to decide whether the controls are locked. The cooking
 * total time is read from the newest OvenData row and written back to it on destroy.
 */
package com.meizu.lifekit.devices.haier;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceTypeConst;
import com.galdarix.uhome.usdk.api.uSDKNotificationCenter;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.devices.haier.control.OvenController;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.haier.OvenData;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.device.DeviceHelper;
import com.meizu.lifekit.utils.device.ValueParser;
import com.meizu.lifekit.utils.widget.CircleProgressView;
import com.meizu.lifekit.utils.widget.PickerView;
import com.meizu.lifekit.utils.widget.TouchLayout;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.litepal.crud.DataSupport;

/**
 * Click handler for the control tiles, start/pause buttons, power icon, touch overlay and the
 * warning popup's buttons, all dispatched on view id in onClick.
 */
public class OvenActivity extends BaseActivity2 implements View.OnClickListener {

    static final String TAG = OvenActivity.class.getSimpleName();

    /**
     * Picker values built in initData: minutes 1..180 for the time picker, and the three
     * temperature sets chosen by mode in initViews.
     */
    private List<String> minuteList;
    List<String> temperatureList;
    List<String> fermentTemperatureList;
    List<String> thawTemperatureList;

    /**
     * Alpha applied to the main layout while the warning popup is shown.
     */
    private float dimAlpha = 0.1f;
    float fullAlpha = 1.0f;

    /**
     * Set in initData from the intent extra and used as the key for both the uSDK lookup and the
     * LitePal queries on Device and OvenData.
     */
    String mac;
    uSDKDevice device;
    String cachedName;
    String cachedModel;
    OvenController ovenController;
    /**
     * Worker thread started in initData and quit in onDestroy; workHandler runs on its looper,
     * while deviceListHandler is created on the calling thread and receives device-list
     * notifications.
     */
    private HandlerThread workerThread;
    Handler workHandler;
    Handler deviceListHandler;

    // ui
    TextView titleText;
    private TextView statusText;
    private PopupWindow warningPopup;
    PopupWindow progressPopup;
    ImageView powerButton;
    CircleProgressView progressView;
    TextView timeCounter;
    TextView operationText;
    RelativeLayout ovenLayout;
    TouchLayout touchLayout;
    FrameLayout startButton;
    RelativeLayout pauseButton;
    ImageView lightButton;
    ImageView rollForkButton;
    ImageView fanButton;
    private TextView lightName;
    private TextView rollForkName;
    private TextView fanName;
    private TextView modelName;
    private TextView temperatureName;
    private TextView timeName;
    private PickerView modelPicker;
    PickerView temperaturePicker;
    private PickerView timePicker;
    /**
     * Keeps the pause flag under "is_oven_pause" in the private "oven_pause_status" file, so it
     * outlives this activity; every write goes through prefsEditor with apply().
     */
    SharedPreferences pauseStatusPrefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Total cooking minutes used to work out the progress ring; 0 until updateState loads a stored
     * value or a larger remaining time.
     */
    int totalTime = 0;
    /**
     * In-memory copy of the stored pause flag, re-read from preferences before each decision that
     * needs it.
     */
    boolean paused = false;

    /**
     * Dismisses only when the popup exists and is showing, so it may be called with null or with a
     * popup that is already closed.
     */
    void dismissPopup(PopupWindow dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    /**
     * Creates the progress popup lazily and reuses it afterwards; it takes no focus and ignores
     * outside touches, so it cannot be closed by tapping around it.
     */
    final void showProgressPopup() {
        if (progressPopup == null) {
            View layout = LayoutInflater.from(this).inflate(R.layout.oven_progress_bar, null);
            progressPopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            progressPopup.setFocusable(false);
            progressPopup.setOutsideTouchable(false);
            progressPopup.setOnDismissListener(new OvenDismissListener(this));
        }

        ovenLayout.setAlpha(0.1f);
        progressPopup.showAtLocation(ovenLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * Must run before initViews, which reads the value lists and ovenController set here.
     */
    private void initData() {
        workerThread = new HandlerThread(TAG);
        workerThread.start();
        workHandler = new OvenHandler(this, workerThread.getLooper());
        deviceListHandler = new OvenMessageHandler(this);

        minuteList = new ArrayList<>();
        temperatureList = new ArrayList<>();
        fermentTemperatureList = new ArrayList<>();
        thawTemperatureList = new ArrayList<>();
        // 180 entries, "1" to "180".
        for (int i = 1; i <= 180; i++)
            minuteList.add(String.valueOf(i));
        // 37 entries, "50" to "230" in steps of 5; fermentation gets 35, 40, 45 and thawing only
        // 60.
        for (int i = 50; i <= 230; i += 5)
            temperatureList.add(String.valueOf(i));
        for (int i = 35; i <= 45; i += 5)
            fermentTemperatureList.add(String.valueOf(i));
        thawTemperatureList.add(String.valueOf(60));

        mac = getIntent().getStringExtra("mac");
        device = uSDKDeviceManager.getSingleInstance().getDeviceByMac(mac);
        ovenController = new OvenController(device);
        // The editor is created once and reused by every pause-flag write in onClick.
        pauseStatusPrefs = getSharedPreferences("oven_pause_status", Context.MODE_PRIVATE);
        prefsEditor = pauseStatusPrefs.edit();
    }

    /**
     * Binds views and registers this activity as click listener; each control tile is an included
     * layout, so the icon and label are looked up inside that tile.
     */
    private void initViews() {
        operationText = (TextView) findViewById(R.id.tv_operation);
        timeCounter = (TextView) findViewById(R.id.tv_time_counter);
        ovenLayout = (RelativeLayout) findViewById(R.id.rl_oven);
        startButton = (FrameLayout) findViewById(R.id.fl_start);
        startButton.setOnClickListener(this);
        pauseButton = (RelativeLayout) findViewById(R.id.rl_pause);
        pauseButton.setOnClickListener(this);
        View fan = findViewById(R.id.layout_fan);
        fanButton = (ImageView) fan.findViewById(R.id.iv_ctr_btn);
        fanButton.setImageResource(R.drawable.ic_oven_fan_normal);
        // The integer tags mark each icon; nothing in this class reads them back.
        fanButton.setTag(Integer.valueOf(4097));
        fanName = (TextView) fan.findViewById(R.id.tv_ctr_name);
        fanName.setText(getString(R.string.oven_fan));
        fan.setOnClickListener(this);
        View rollFork = findViewById(R.id.layout_roll_fork);
        rollForkButton = (ImageView) rollFork.findViewById(R.id.iv_ctr_btn);
        rollForkButton.setImageResource(R.drawable.ic_oven_roll_fork_normal);
        rollForkButton.setTag(Integer.valueOf(4098));
        rollForkName = (TextView) rollFork.findViewById(R.id.tv_ctr_name);
        rollForkName.setText(getString(R.string.oven_roll_fork));
        rollFork.setOnClickListener(this);
        View light = findViewById(R.id.layout_light);
        lightButton = (ImageView) light.findViewById(R.id.iv_ctr_btn);
        lightButton.setImageResource(R.drawable.ic_oven_light_normal);
        lightButton.setTag(Integer.valueOf(4099));
        lightName = (TextView) light.findViewById(R.id.tv_ctr_name);
        lightName.setText(getString(R.string.oven_light));
        light.setOnClickListener(this);
        View modelView = findViewById(R.id.layout_pv_model);
        modelName = (TextView) modelView.findViewById(R.id.tv_type_name);
        modelName.setText(R.string.oven_model);
        modelPicker = (PickerView) modelView.findViewById(R.id.pv_type);
        modelPicker.setColor(0x00ffa920);
        List<String> dataList = new ArrayList<>();
        dataList.add(getString(R.string.oven_model_barbecue_up));
        dataList.add(getString(R.string.oven_model_barbecue_down));
        dataList.add(getString(R.string.oven_model_barbecue_full));
        dataList.add(getString(R.string.oven_model_fermentation));
        dataList.add(getString(R.string.oven_model_thaw));
        // Fills DeviceHelper's mode-name table, which the lookup below needs.
        DeviceHelper.initOvenModeNames(this);
        modelPicker.setData(dataList, "");
        // Display name of the device's current mode, or null when there is no entry for it.
        String modeName = DeviceHelper.getOvenModeNames().get(ovenController.getMode());
        // select the current value, bounded by the last and first list entries
        modelPicker.updateData(modeName, getString(R.string.oven_model_thaw), getString(R.string.oven_model_barbecue_up));
        modelPicker.setTextMargin(2.5f);
        View tempView = findViewById(R.id.layout_pv_temp);
        temperatureName = (TextView) tempView.findViewById(R.id.tv_type_name);
        temperatureName.setText(R.string.oven_temp);
        temperaturePicker = (PickerView) tempView.findViewById(R.id.pv_type);
        temperaturePicker.setColor(0x00ffa920);
        String temp = ovenController.getTemperature();
        // With no known mode the temperature picker falls back to the general barbecue range.
        if (modeName == null) {
            modeName = getString(R.string.oven_model_barbecue_full);
        }
        // Chooses the temperature values by mode; thawing has a single value, so no current value
        // is selected for it.
        if (modeName.equals(getString(R.string.oven_model_fermentation))) {
            temperaturePicker.clearData();
            temperaturePicker.setData(fermentTemperatureList, getString(R.string.temperature_unit));
            temperaturePicker.updateData(temp, "45", "35");
        } else if (modeName.equals(getString(R.string.oven_model_thaw))) {
            temperaturePicker.clearData();
            temperaturePicker.setData(thawTemperatureList, getString(R.string.temperature_unit));
        } else {
            temperaturePicker.clearData();
            temperaturePicker.setData(temperatureList, getString(R.string.temperature_unit));
            temperaturePicker.updateData(temp, "230", "50");
        }
        temperaturePicker.setTextMargin(2.5f);
        View timeView = findViewById(R.id.layout_pv_time);
        timeName = (TextView) timeView.findViewById(R.id.tv_type_name);
        timeName.setText(R.string.oven_time);
        timePicker = (PickerView) timeView.findViewById(R.id.pv_type);
        timePicker.setColor(0x00ffa920);
        timePicker.setData(minuteList, getString(R.string.minute_unit));
        timePicker.setTextMargin(2.5f);
        touchLayout = (TouchLayout) findViewById(R.id.touch_view);
        touchLayout.setOnClickListener(this);
        // Applies the lock state once the touch overlay exists.
        refreshTouchable();
    }

    /**
     * Locks the overlay when the device is cooking and the stored flag says not paused, or the
     * device reports paused and the flag says paused. For example, cooking with the flag false
     * gives not touchable, and cooking with the flag true gives touchable.
     */
    final void refreshTouchable() {
        paused = pauseStatusPrefs.getBoolean("is_oven_pause", false);
        if ((ovenController.isCooking() && !paused) || (ovenController.isPaused() && paused)) {
            touchLayout.setTouchable(false);
        } else {
            touchLayout.setTouchable(true);
        }
    }

    /**
     * Needs the views from initViews and the power button set in initTitleBar, which is why
     * onCreate calls it after initViews.
     */
    private void updateState() {
        String nickname = getDeviceNickname();

        // A non-empty stored nickname wins; otherwise the product id picks the default oven name,
        // and any other id leaves the title as initTitleBar set it.
        if (nickname != null && !nickname.equals("")) {
            setTitleText(nickname);
        } else if (getDetailProductId2() == 519) {
            setTitleText(getString(R.string.oven_name));
        }
        Logger2.log(TAG, "mOvenCtrl.isReady() = " + ovenController.isReady());
        if (ovenController.isReady()) {
            setStatusText(R.string.connected_status);
        } else {
            setStatusText(R.string.disconnected_status);
        }
        if (ovenController.isPowerOn()) {
            powerButton.setImageResource(R.drawable.ic_oven_power_selected);
        } else {
            powerButton.setImageResource(R.drawable.ic_oven_power_normal);
        }
        if (ovenController.isKeepWarmOn()) {
            lightButton.setImageResource(R.drawable.ic_oven_light_selected);
        } else {
            lightButton.setImageResource(R.drawable.ic_oven_light_normal);
        }
        if (ovenController.isChildLockOn()) {
            rollForkButton.setImageResource(R.drawable.ic_oven_roll_fork_selected);
        } else {
            rollForkButton.setImageResource(R.drawable.ic_oven_roll_fork_normal);
        }
        if (ovenController.isRoastOn()) {
            fanButton.setImageResource(R.drawable.ic_oven_fan_selected);
        } else {
            fanButton.setImageResource(R.drawable.ic_oven_fan_normal);
        }

        // Everything below reads live attributes, so it runs only when the controller reports
        // ready.
        progressView = (CircleProgressView) findViewById(R.id.cpv_time);
        if (ovenController.isReady()) {
            // This attribute's value is the remaining time: it is shown as-is and also parsed as a
            // number of minutes.
            String remainTime = device.getAttributeMap().get("20v00f").getAttrvalue();
            timeCounter.setText(remainTime);
            int remain = ValueParser.parseInt(remainTime);

            // The newest OvenData row for this MAC holds the total saved by onDestroy.
            List<OvenData> ovenDataList = DataSupport.where("mac=?", mac).find(OvenData.class);
            if (!ovenDataList.isEmpty()) {
                totalTime = ovenDataList.get(ovenDataList.size() - 1).getTotalTime();
            }

            // The total is never less than the remaining time; a stored total of 30 with 45
            // minutes left becomes 45.
            if (totalTime < remain) {
                totalTime = remain;
            }

            // With no known total the time picker starts at 90, within the 1..180 range.
            if (totalTime == 0) {
                timePicker.updateData("90", "180", "1");
            } else {
                String totalTimeStr = String.valueOf(totalTime);
                timePicker.updateData(totalTimeStr, "180", "1");
            }

            Logger2.log(TAG, " progressIndex = " + 100);
            // Fraction of the total already used; with totalTime 60 and remain 45 this is
            // (15/60)*100 = 25, so the ring below is set to 75.
            int prog = (int) ((float) (totalTime - remain) / totalTime * 100);
            paused = pauseStatusPrefs.getBoolean("is_oven_pause", false);
            // Running and not paused by the user: show the pause control and post the code that
            // the start path also posts after its delay.
            if (ovenController.isCooking() && !paused) {
                pauseButton.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.GONE);
                Logger2.log(TAG, "oven is start");
                progressView.setProgressAndLabels(100 - prog, "", "");
                operationText.setText(R.string.oven_pause);

                workHandler.sendEmptyMessage(26504);
            }

            // Both the device and the stored flag agree on paused: keep the pause control visible
            // but prompt to start again.
            if (ovenController.isPaused() && paused) {
                Logger2.log(TAG, "oven is pause");
                pauseButton.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.GONE);
                operationText.setText(R.string.oven_click_start);
            }
        }
    }

    /**
     * Returns the nickname of the first Device row with this MAC, or "" when there is none.
     */
    private String getDeviceNickname() {
        String nickname = "";

        List<Device> devices = DataSupport.where("mac=?", mac).find(Device.class);
        if (!devices.isEmpty()) {
            nickname = devices.get(0).getNickname();
        }
        return nickname;
    }

    /**
     * Returns the first matching Device's detail product id, or -1 when no row exists.
     */
    private int getDetailProductId2() {
        int detailProductId = -1;

        List<Device> devices = DataSupport.where("mac=?", mac).find(Device.class);
        if (!devices.isEmpty()) {
            detailProductId = devices.get(0).getDetailProductId();
        }
        return detailProductId;
    }

    /**
     * Set after onCreate has filled the pickers, so the initial selection is already in place when
     * the listener is attached.
     */
    private void setModelSelectListener() {
        modelPicker.setOnSelectListener(new OvenModelSelectListener(this));
    }

    /**
     * Builds the confirmation popup once, with a fixed 972 by 459 pixel size, and reuses it later;
     * both buttons call back into onClick through their ids.
     */
    private void showWarningPopup() {
        if (warningPopup == null) {
            View layout = LayoutInflater.from(this).inflate(R.layout.warning_dialog, null);
            warningPopup = new PopupWindow(layout, 972, 459);
            TextView cancel = (TextView) layout.findViewById(R.id.tv_cancel);
            TextView confirm = (TextView) layout.findViewById(R.id.tv_confirm);
            TextView warning = (TextView) layout.findViewById(R.id.tv_content);
            warning.setText(R.string.using_oven_whether_close);
            cancel.setOnClickListener(this);
            confirm.setOnClickListener(this);
            warningPopup.setFocusable(true);
            warningPopup.setOutsideTouchable(false);
            warningPopup.setBackgroundDrawable(new BitmapDrawable());
            warningPopup.setOnDismissListener(new OvenAlphaDismissListener(this));
        }
        // Dims the main layout behind the popup.
        ovenLayout.setAlpha(dimAlpha);
        warningPopup.showAtLocation(ovenLayout, Gravity.CENTER, 0, 0);
        Logger2.log(TAG, "mWarningPopupWindow is not null");
    }

    @Override
    public void initTitleBar() {
        titleText = (TextView) findViewById(R.id.tv_title);
        ImageView imageView = (ImageView) findViewById(R.id.iv_title);
        statusText = (TextView) findViewById(R.id.tv_device_status);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(getString(R.string.disconnected_status));
        powerButton = (ImageView) findViewById(R.id.iv_function);
        powerButton.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        powerButton.setImageResource(R.drawable.ic_oven_power_normal);
        powerButton.setOnClickListener(this);
        titleText.setText(getString(R.string.oven_name));

        // Menu order is rename, remove device, help; OvenMenuItemClickListener receives the chosen
        // item.
        List<String> moreOptionsText = new ArrayList<>();
        moreOptionsText.add(getString(R.string.rename));
        moreOptionsText.add(getString(R.string.remove_device));
        moreOptionsText.add(getString(R.string.help));
        setMoreOptions(moreOptionsText, new OvenMenuItemClickListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel only closes the popup; confirm first posts its code to the worker and then
            // closes it.
            case R.id.tv_cancel:
                warningPopup.dismiss();
                break;
            case R.id.tv_confirm:
                workHandler.sendEmptyMessage(4106);
                warningPopup.dismiss();
                break;
            case R.id.fl_start:
                // Starting is allowed only when the oven is powered on and not already cooking;
                // otherwise the click does nothing.
                if (!ovenController.isCooking() && ovenController.isPowerOn()) {
                    showProgressPopup();
                    // Resets the ring to full and switches to the pause control before any reply
                    // from the device arrives.
                    progressView.setProgressAndLabels(100, "", "");
                    pauseButton.setVisibility(View.VISIBLE);
                    startButton.setVisibility(View.GONE);
                    // Exactly one mode code is posted, matched on the mode picker's displayed
                    // text; if the text matches none of the five, no mode message is sent.
                    if (modelPicker.getCurrentData().equals(getString(R.string.oven_model_barbecue_full))) {
                        workHandler.sendEmptyMessage(8193);
                    } else if (modelPicker.getCurrentData().equals(getString(R.string.oven_model_barbecue_up))) {
                        workHandler.sendEmptyMessage(8194);
                    } else if (modelPicker.getCurrentData().equals(getString(R.string.oven_model_barbecue_down))) {
                        workHandler.sendEmptyMessage(13107);
                    } else if (modelPicker.getCurrentData().equals(getString(R.string.oven_model_thaw))) {
                        workHandler.sendEmptyMessage(17476);
                    } else if (modelPicker.getCurrentData().equals(getString(R.string.oven_model_fermentation))) {
                        workHandler.sendEmptyMessage(21845);
                    }
                    // The picked minute count is split into hour and minute strings for the
                    // parameter Bundle, posted after the mode code so the worker queue handles
                    // them in that order.
                    TimeFormatter time = new TimeFormatter(timePicker.getCurrentData());
                    Bundle args = new Bundle();
                    args.putString("hour", time.getHour());
                    args.putString("min", time.getMinute());
                    args.putString("temp", temperaturePicker.getCurrentData());
                    workHandler.obtainMessage(4107, args).sendToTarget();
                    // Both follow-up codes are delayed by one second, so they reach the worker
                    // after the mode and parameter messages.
                    workHandler.sendEmptyMessageDelayed(34438, 1000);
                    workHandler.sendEmptyMessageDelayed(26504, 1000);
                    // A fresh start clears any stored pause.
                    paused = false;
                    prefsEditor.putBoolean("is_oven_pause", paused);
                    prefsEditor.apply();
                }
                break;
            case R.id.rl_pause:
                // The flag is re-read from preferences because another instance may have changed
                // it since this one last read it.
                paused = pauseStatusPrefs.getBoolean("is_oven_pause", false);
                Logger2.log(TAG, "mIsPause = " + paused);
                if (ovenController.isCooking() && !paused) {
                    Logger2.log(TAG, "onclick pause");
                    workHandler.sendEmptyMessage(4104);
                    paused = true;
                    prefsEditor.putBoolean("is_oven_pause", paused);
                    prefsEditor.apply();
                } else {
                    paused = false;
                    prefsEditor.putBoolean("is_oven_pause", paused);
                    prefsEditor.apply();
                    Logger2.log(TAG, "onclick start");
                    workHandler.sendEmptyMessage(33410);
                    workHandler.sendEmptyMessageDelayed(26504, 20000);
                }
                break;
            case R.id.layout_fan:
                // Toggles based on the current state: one code switches it off when it is on, the
                // other switches it on.
                if (ovenController.isRoastOn()) {
                    workHandler.sendEmptyMessage(4109);
                } else {
                    workHandler.sendEmptyMessage(4108);
                }
                break;
            case R.id.layout_roll_fork:
                // Toggles only when the device is ready; otherwise a failure toast is shown and
                // nothing is posted.
                if (ovenController.isReady()) {
                    if (ovenController.isChildLockOn()) {
                        workHandler.sendEmptyMessage(4111);
                    } else {
                        workHandler.sendEmptyMessage(4110);
                    }
                } else {
                    ToastUtil.show(this, R.string.operate_failed);
                }
                break;
            case R.id.layout_light:
                if (ovenController.isReady()) {
                    if (ovenController.isKeepWarmOn()) {
                        workHandler.sendEmptyMessage(4102);
                    } else {
                        workHandler.sendEmptyMessage(4101);
                    }
                } else {
                    ToastUtil.show(this, R.string.operate_failed);
                }
                break;
            // Clicks reach the overlay when it sits over the controls; the toast appears under the
            // same lock condition as refreshTouchable.
            case R.id.touch_view:
                paused = pauseStatusPrefs.getBoolean("is_oven_pause", false);
                if ((ovenController.isCooking() && !paused) || (ovenController.isPaused() && paused)) {
                    ToastUtil.show(this, R.string.oven_running);
                }
                break;
            case R.id.iv_function:
                // When powered on, the warning popup asks for confirmation first; otherwise the
                // power code is posted at once.
                if (ovenController.isPowerOn()) {
                    showWarningPopup();
                } else {
                    workHandler.sendEmptyMessage(4105);
                }
            default:
                break;
        }
    }

    /**
     * Order matters: data, then views that read it, then state that needs both, then the mode
     * listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_oven);
        initData();
        initViews();
        updateState();
        setModelSelectListener();
    }

    /**
     * Saves totalTime into the newest OvenData row so that the next updateState can rebuild
     * progress; if no row exists, nothing is saved.
     */
    @Override
    protected void onDestroy() {
        List<OvenData> ovenDataList = DataSupport.where("mac=?", mac).find(OvenData.class);
        if (!ovenDataList.isEmpty()) {
            OvenData ovenData = ovenDataList.get(ovenDataList.size() - 1);
            ovenData.setTotalTime(totalTime);
            ovenData.saveThrows();
        }
        // quitSafely lets messages that are already due run before the looper stops, and the
        // handler's timer is cancelled separately because it runs on its own thread.
        workerThread.quitSafely();
        Timer progressTimer = ((OvenHandler) workHandler).progressTimer;
        if (progressTimer != null) progressTimer.cancel();
        super.onDestroy();
    }

    /**
     * Unsubscribes from device-list changes while the screen is not in the foreground; onResume
     * subscribes again.
     */
    @Override
    protected void onPause() {
        uSDKNotificationCenter.defaultCenter().unSubscribeDeviceListChanged();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Device-list changes for all device types are sent to deviceListHandler while the screen
        // is in the foreground.
        uSDKNotificationCenter.defaultCenter().subscribeDeviceListChanged(deviceListHandler, uSDKDeviceTypeConst.ALL_TYPE);
    }

    /**
     * Usage statistics mark this page as started here and stopped in onStop, both under TAG.
     */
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
