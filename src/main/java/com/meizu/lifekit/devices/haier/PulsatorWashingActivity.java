/*
 * Drives a detail screen for one washer, chosen by the "mac" intent extra. It looks the device up,
 * wraps it in a WasherController, and starts a background HandlerThread whose handler receives
 * numbered command messages, while a UI handler runs the mode selector. Per-device settings (mode
 * id, three extra-wash toggles, appointment hours, total time) live in a PulsatorWashingData
 * record that is loaded from LitePal by mac and saved back in onDestroy. A private
 * SharedPreferences pause flag is combined with controller state to choose between start and pause
 * controls and to decide whether the touch overlay blocks input.
 */
package com.meizu.lifekit.devices.haier;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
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
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.devices.haier.control.WasherController;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.haier.PulsatorWashingData;
import com.meizu.lifekit.utils.device.DeviceHelper;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.CircleProgressView;
import com.meizu.lifekit.utils.widget.PickerView;
import com.meizu.lifekit.utils.widget.Switch;
import com.meizu.lifekit.utils.widget.TouchLayout;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/*
* 设备详情页[主要功能]:
*   1.选择洗衣模式 设置预约时间
*   2.启动洗衣机运行
*   3.暂停和继续运转
* */
public class PulsatorWashingActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Serves as the log tag, the HandlerThread name and the page name reported to usage
     * statistics.
     */
    static final String logTag = PulsatorWashingActivity.class.getSimpleName();
    /**
     * mac comes from the launching intent and is the key for every database query in this class.
     */
    String lastMac, mac;
    /**
     * Stays null when the intent carries no mac, yet it is still handed to WasherController.
     */
    uSDKDevice device;
    //数据存储
    PulsatorWashingData washingData;
    /**
     * Holds the "is_pulsator_washing_pause" flag; the editor is created once in initDevice.
     */
    SharedPreferences pauseStatusPrefs;
    SharedPreferences.Editor pauseStatusEditor;
    /**
     * isPaused is re-read from preferences before each check instead of being trusted between
     * calls.
     */
    boolean isBusy = false, isPaused = false;

    //业务逻辑
    WasherController washingController;
    PulsatorWashingUiHandler uiHandler;
    /**
     * Runs on mHandlerThread's looper, so the numbered commands sent to it are handled off the
     * main thread.
     */
    PulsatorWashingBackgroundHandler workHandler;
    //model 选择器
    private ModeSelectorListener modeQueryTask;
    TextView timeCounterText;
    CircleProgressView timeProgressView;
    TextView titleText;
    private TextView softenerName, seasonName, cleanerName, deviceStatusText;
    private ImageView cleanerIcon, softenerIcon, seasonIcon;
    private TextView unitText;
    TextView modelText, appointTimeText;
    private TouchLayout touchLayout;
    private RelativeLayout modelLayout, appointTimeLayout;
    FrameLayout startLayout;
    RelativeLayout pauseLayout, washingLayout;
    ImageView powerIcon;
    TextView operationText;
    /**
     * Run length used as the denominator for the progress ring, in the same unit as the
     * remaining-time attribute; persisted in onDestroy and reloaded by refreshUi.
     */
    int totalTime = 0;
    Switch appointSwitch;
    /**
     * Alpha applied to the main layout while the hour picker is showing.
     */
    private float washingAlpha = 0.1f;
    float pickerScale = 1.0f;
    /**
     * Mirror the three flags in washingData so onClick can toggle them without reading the record.
     */
    private boolean cleanerOn = false, softenerOn = false, seasonOn = false;
    private PopupWindow popupWindow;
    private PickerView picker;
    private HandlerThread mHandlerThread;

    /**
     * Builds the popup lazily on first use and reuses it afterwards; each call only re-feeds the
     * picker with the list, the current value and the bounds. The popup is the screen width minus
     * 72 pixels wide.
     */
    private void showTimePicker(List<String> list, String defaultValue, String maxValue, String minValue) {
        if (popupWindow == null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.person_center_choose_dialog, null);
            popupWindow = new PopupWindow(view, outMetrics.widthPixels - 72,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            picker = (PickerView) view.findViewById(R.id.pick_number);
            RelativeLayout confirmLayout = (RelativeLayout) view.findViewById(R.id.relative_layout_confirm);
            unitText = (TextView) view.findViewById(R.id.tv_unit);
            unitText.setVisibility(View.VISIBLE);
            unitText.setText(getString(R.string.hour_unit));
            confirmLayout.setOnClickListener(this);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);//不能外部触摸
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOnDismissListener(new PopupDismissListener(this));

        }
        // Dims the page behind the picker every time it is shown, not just on first creation.
        washingLayout.setAlpha(washingAlpha);
        picker.setTextMargin(2.5f);
        picker.setData(list, "");
        picker.setColor(Color.parseColor("#339AF1"));
        // Bounds arrive as strings, for example "24" and "2" from the appointment case in onClick.
        picker.updateData(defaultValue, maxValue, minValue);
        popupWindow.showAtLocation(washingLayout, Gravity.CENTER, 0, 0);
    }

    private void initDevice() {
        // mac must be set before loadWashingData runs, because that query filters on it.
        mac = getIntent().getStringExtra("mac");

        uSDKDeviceManager deviceManager = uSDKDeviceManager.getSingleInstance();

        if (mac != null)
            device = deviceManager.getDeviceByMac(mac);

        washingController = new WasherController(device);

        mHandlerThread = new HandlerThread(logTag);
        mHandlerThread.start();
        // The thread must be started before getLooper is called, or no looper would exist yet.
        workHandler = new PulsatorWashingBackgroundHandler(this, mHandlerThread.getLooper());
        uiHandler = new PulsatorWashingUiHandler(this);

        washingData = loadWashingData();

        //初始化模式选择器
        modeQueryTask = new ModeSelectorListener(this);
        pauseStatusPrefs = getSharedPreferences("pulsator_washing_pause_status", MODE_PRIVATE);
        pauseStatusEditor = pauseStatusPrefs.edit();
    }

    private void initViews() {
        // 页面控件初始化
        operationText = (TextView) findViewById(R.id.tv_operation);

        touchLayout = (TouchLayout) findViewById(R.id.touch_layout);
        touchLayout.setOnClickListener(this);

        startLayout = (FrameLayout) findViewById(R.id.fl_start);
        startLayout.setOnClickListener(this);
        pauseLayout = (RelativeLayout) findViewById(R.id.rl_pause);
        pauseLayout.setOnClickListener(this);
        modelLayout = (RelativeLayout) findViewById(R.id.model_layout);
        modelLayout.setOnClickListener(this);
        appointTimeLayout = (RelativeLayout) findViewById(R.id.appoint_time_layout);
        appointTimeLayout.setOnClickListener(this);
        washingLayout = (RelativeLayout) findViewById(R.id.pulsator_washing_layout);

        //模式选择器初始化
        modelText = (TextView) findViewById(R.id.tv_model);

        //初始化加强洗选择控制器
        View cleanerLayout = findViewById(R.id.layout_cleaner);
        cleanerIcon = (ImageView) cleanerLayout.findViewById(R.id.iv_ctr_btn);
        cleanerIcon.setImageResource(R.drawable.ic_washing_cleaner_normal);
        cleanerIcon.setTag(Integer.valueOf(4096));
        cleanerName =  (TextView) cleanerLayout.findViewById(R.id.tv_ctr_name);
        cleanerName.setText(getString(R.string.washing_cleaner));
        cleanerLayout.setOnClickListener(this);

        //初始化加柔 选择控制器
        View softenerLayout = findViewById(R.id.layout_softener);
        softenerIcon = (ImageView) softenerLayout.findViewById(R.id.iv_ctr_btn);
        softenerIcon.setImageResource(R.drawable.ic_washing_softener_normal);
        softenerIcon.setTag(Integer.valueOf(4097));
        softenerName =  (TextView) softenerLayout.findViewById(R.id.tv_ctr_name);
        softenerName.setText(getString(R.string.washing_softener));
        softenerLayout.setOnClickListener(this);

        //初始化强力 选择控制器
        View seasonLayout = findViewById(R.id.layout_season);
        seasonIcon = (ImageView) seasonLayout.findViewById(R.id.iv_ctr_btn);
        seasonIcon.setImageResource(R.drawable.ic_washing_season_normal);
        seasonIcon.setTag(Integer.valueOf(4098));
        seasonName =  (TextView) seasonLayout.findViewById(R.id.tv_ctr_name);
        seasonName.setText(getString(R.string.washing_season));
        seasonLayout.setOnClickListener(this);


        //时间相关
        timeCounterText = (TextView) findViewById(R.id.tv_time_counter);
        timeProgressView = (CircleProgressView) findViewById(R.id.cpv_time);
        appointTimeText = (TextView) findViewById(R.id.tv_appoint_time);
        appointSwitch = (Switch) findViewById(R.id.sw_appoint_time);
        appointSwitch.setOnCheckedChangeListener(new AppointTimeCheckListener(this));
    }

    //当洗衣机运行或暂停 touch 布局遮罩屏蔽触摸事件
    final void updateTouchState() {
        // Input is allowed only when the controller is not started and is not both paused and
        // flagged paused in preferences. For example, a controller reporting paused while the
        // saved flag is false still leaves the page touchable.
        isPaused = pauseStatusPrefs.getBoolean("is_pulsator_washing_pause", false);
        if (!washingController.isStarted() && !(washingController.isPaused() && isPaused))
            touchLayout.setTouchable(true);
        else
            touchLayout.setTouchable(false);
    }

    /**
     * Reads controller state and the stored record once and pushes them into the views; it assumes
     * initViews and the title bar have already assigned every view it touches.
     */
    private void refreshUi() {
        String name = loadNickname();

        String leftTime = "0";

        String leftTimeText = "00:00";

        List<String> allModelIds = new ArrayList<>();

        // Title falls back to the default name only when no nickname exists and the stored product
        // id is 518; otherwise it keeps what initTitleBar set.
        if (name != null && !name.equals(""))
            setTitleText(name);
        else if (loadProductId() == 518) {
            setTitleText(getString(R.string.pulsator_washing_name));

        }
        Logger2.debug(logTag, "mPulsatorWashingCtr.isReady() = " + washingController.isReady());
        if (washingController.isReady()) {
            setDeviceStatus(getText(R.string.connected_status));//设备在线显示已接通
            // Remaining time is read only while the controller is ready; otherwise leftTime stays
            // "0" and the counter text stays "00:00".
            leftTime = device.getAttributeMap().get("60g103").getAttrvalue();
            leftTimeText = DeviceHelper.formatMinutes(leftTime);
            Logger2.debug(logTag, "mPulsatorWashingCtr.getAppointTime() = " + washingController.getWashLevel());
            // A null or "0" wash level turns the appointment switch off and stores "0"; a non-zero
            // level is applied only when power is on, and otherwise the switch is left as it was.
            if(washingController.getWashLevel() == null || washingController.getWashLevel().equals("0")) {
                appointSwitch.setChecked(false);
                appointTimeText.setText("0" + getString(R.string.hour_unit));
                washingData.setAppointTime("0");
            } else if(washingController.isPowerOn()) {
                appointSwitch.setChecked(true);
                appointTimeText.setText(washingController.getWashLevel() + getString(R.string.hour_unit));
                washingData.setAppointTime(washingController.getWashLevel());
            }
        } else {
            setDeviceStatus(getText(R.string.disconnected_status));
            appointSwitch.setChecked(false);
        }
        //update power button
        if(washingController.isPowerOn())
            powerIcon.setImageResource(R.drawable.ic_washing_power_selected);
        else
            powerIcon.setImageResource(R.drawable.ic_washing_power_normal);

        // When the device reports no mode, the mode id saved in the record is shown instead.
        if (washingController.getWashMode() == null) { //设备未返回模式时 显示上次保存的模式
            modelText.setText(washingController.getModeName(washingData.getModeId(), this));
        }
        else
            modelText.setText(washingController.getModeName(washingController.getWashMode(), this));

        //根据保存的状态 显示图标 点亮
        if(washingData.isSeasonOn()) {
            seasonOn = true;
            seasonIcon.setImageResource(R.drawable.ic_washing_season_selected);
        }

        if(washingData.isSoftOn()) {
            softenerOn = true;
            softenerIcon.setImageResource(R.drawable.ic_washing_softener_selected);
        }

        if(washingData.isCleanOn()) {
            cleanerOn = true;
            cleanerIcon.setImageResource(R.drawable.ic_washing_cleaner_selected);
        }

        //检测 洗衣机状态 如果处于运行中P状态 设置逻辑显示/隐藏 状态 进度
        isPaused = pauseStatusPrefs.getBoolean("is_pulsator_washing_pause", false);
        // Running and paused states share the same progress calculation and differ only in the
        // operation label.
        if (washingController.isStarted()) { //正在运转显示暂停按键
            pauseLayout.setVisibility(View.VISIBLE);
            startLayout.setVisibility(View.GONE);
            operationText.setText(R.string.oven_pause);

            timeCounterText.setText(leftTimeText);

            //计算剩余时间进度
            List<PulsatorWashingData> datas = DataSupport.where("mac=?", mac).find(PulsatorWashingData.class);
            if (!datas.isEmpty())
                totalTime = datas.get(datas.size() - 1).getTotalTime();

            int left_time = Integer.parseInt(leftTime);
            // Clamps so progress never goes negative; if the stored total is 10 but 15 remain,
            // totalTime becomes 15 and the ring shows 100.
            if (totalTime < left_time)
                totalTime = left_time;
            // With totalTime 60 and 15 left, percent is 0.75, progressInt is 75 and the ring is
            // set to 25, the share still remaining.
            float percent = (float) (totalTime - left_time) / totalTime;
            int progressInt = (int) (percent * 100);
            timeProgressView.setProgressAndLabels(100 - progressInt, "", "");
            // The same message code is sent by the start button, so each refresh in a running
            // state queues it on the background handler.
            workHandler.sendEmptyMessage(8963);
            updateTouchState();
        } else if (washingController.isPaused() && isPaused) { //显示开始按键
            pauseLayout.setVisibility(View.VISIBLE);
            startLayout.setVisibility(View.GONE);
            operationText.setText(R.string.oven_click_start);

            timeCounterText.setText(leftTimeText);

            //计算剩余时间进度
            List<PulsatorWashingData> datas = DataSupport.where("mac=?", mac).find(PulsatorWashingData.class);
            if (!datas.isEmpty())
                totalTime = datas.get(datas.size() - 1).getTotalTime();

            int left_time = Integer.parseInt(leftTime);
            if (totalTime < left_time)
                totalTime = left_time;
            float percent = (float) (totalTime - left_time) / totalTime;
            int progressInt = (int) (percent * 100);
            timeProgressView.setProgressAndLabels(100 - progressInt, "", "");
            workHandler.sendEmptyMessage(8963);
            updateTouchState();
        }
    }

    /**
     * Returns the first stored record for this mac, repaired to defaults when it has no mode id,
     * or a new record with the same defaults. A new record is not saved here; onDestroy saves it.
     */
    private PulsatorWashingData loadWashingData() {
        PulsatorWashingData newData;

        List<PulsatorWashingData> washingDataList = DataSupport.where("mac=?", mac).find(PulsatorWashingData.class);
        if (!washingDataList.isEmpty()) {
            newData = washingDataList.get(0);
            // 根据当前的情况对数据进行修复
            if (newData.getModeId() == null) {
                newData.setModeId("30g100");
                newData.setCleanOn(false);
                newData.setSoftOn(false);
                newData.setSeasonOn(false);
                newData.setAppointTime("0");
                newData.setAppointTimeOn(false);
            }
            Logger2.debug(logTag,"pulsatorWashingData.isAppointTimeOn()  " + newData.isAppointTimeOn());
            Logger2.debug(logTag,"pulsatorWashingData.isCleanOn()  " + newData.isCleanOn());
            Logger2.debug(logTag,"pulsatorWashingData.isSoftOn()  " + newData.isSoftOn());
            Logger2.debug(logTag,"pulsatorWashingData.isSeasonOn()  " + newData.isSeasonOn());
        } else {
            newData = new PulsatorWashingData();
            newData.setMac(mac);
            newData.setModeId("30g100");// 默认模式
            newData.setCleanOn(false);//默认关
            newData.setSoftOn(false);
            newData.setSeasonOn(false);
            newData.setAppointTime("0");
            newData.setAppointTimeOn(false);
        }
        return newData;
    }

    /**
     * Returns "" when no device record exists; a stored nickname may still be null, which
     * refreshUi checks.
     */
    private String loadNickname() {
        List<Device> storedDeviceList = DataSupport.where("mac=?", mac).find(Device.class);
        String nickname = "";
        if (!storedDeviceList.isEmpty()) {
            nickname = storedDeviceList.get(0).getNickname();
        }
        return nickname;
    }

    /**
     * Returns -1 when no device record exists, which never matches the 518 check in refreshUi.
     */
    private int loadProductId() {
        List<Device> storedDeviceList = DataSupport.where("mac=?", mac).find(Device.class);
        int productId = -1;
        if (!storedDeviceList.isEmpty()) {
            productId = storedDeviceList.get(0).getDetailProductId();
        }
        return productId;
    }

    /**
     * Does nothing when the window is null or already hidden, so callers need no checks of their
     * own.
     */
    public void dismissPopup(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void initTitleBar() {
        titleText = (TextView) findViewById(R.id.tv_title);
        ImageView iconTitle = (ImageView) findViewById(R.id.iv_title);
        deviceStatusText = (TextView) findViewById(R.id.tv_device_status);
        deviceStatusText.setVisibility(View.VISIBLE);
        deviceStatusText.setText(getString(R.string.disconnected_status));
        powerIcon = (ImageView) findViewById(R.id.iv_function);
        powerIcon.setVisibility(View.VISIBLE);
        iconTitle.setVisibility(View.VISIBLE);
        powerIcon.setImageResource(R.drawable.ic_washing_power_normal);
        powerIcon.setOnClickListener(this);
        titleText.setText(getString(R.string.pulsator_washing_name));
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.rename));
        list.add(getString(R.string.remove_device));
        list.add(getString(R.string.help));
        setMenuItems(list, new WashingItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_start: //开始按键
                // Sent before the power check, so it goes out even when the start request is
                // refused.
                workHandler.sendEmptyMessage(8963);
                if(washingController.isPowerOn()) { //如果电源打开
                    // A start is requested only when power is on and the washer is not already
                    // running; with power off a failure toast is shown instead.
                    if (!washingController.isStarted()) //并未运转
                        workHandler.sendEmptyMessage(8462);//开始运行
                }
                else {
                    ToastUtil.show(this, R.string.haier_operate_failed);
                }
                break;
            case R.id.rl_pause: //暂停按键
                // The pause layout toggles: a running washer gets the pause code, a paused one the
                // resume code, and any other state is ignored.
                if (washingController.isStarted()) { //正在运转时点击暂停
                    workHandler.sendEmptyMessage(8705);//暂停运转
                }else if(washingController.isPaused()){
                    workHandler.sendEmptyMessage(8718);//解除暂停
                }
                break;

            case R.id.touch_layout: //触摸遮挡布局 （运行或暂停时点击 提示不可操作）
                // Uses the same condition as updateTouchState, so a click reaching the overlay
                // while input is allowed is silently ignored.
                isPaused = pauseStatusPrefs.getBoolean("is_pulsator_washing_pause", false);
                if (!washingController.isStarted() && !(washingController.isPaused() && isPaused))
                    break;
                ToastUtil.show(this, R.string.oven_running);

                break;
            case R.id.layout_cleaner: //选中/解除加强洗
                // Toggles change only washingData and the icon; nothing is sent to the device from
                // here.
                if(cleanerOn) {
                    cleanerOn = false;
                    washingData.setCleanOn(false);
                    cleanerIcon.setImageResource(R.drawable.ic_washing_cleaner_normal);
                }else {
                    cleanerOn = true;
                    washingData.setCleanOn(true);
                    cleanerIcon.setImageResource(R.drawable.ic_washing_cleaner_selected);
                }
                break;
            case R.id.layout_softener: //选中/解除加柔
                if(softenerOn) {
                    softenerOn = false;
                    washingData.setSoftOn(false);
                    softenerIcon.setImageResource(R.drawable.ic_washing_softener_normal);
                }else {
                    softenerOn = true;
                    washingData.setSoftOn(true);
                    softenerIcon.setImageResource(R.drawable.ic_washing_softener_selected);
                }
                break;
            case R.id.layout_season: //选中/解除强力洗
                if(seasonOn) {
                    seasonOn = false;
                    washingData.setSeasonOn(false);
                    seasonIcon.setImageResource(R.drawable.ic_washing_season_normal);
                }else {
                    seasonOn = true;
                    washingData.setSeasonOn(true);
                    seasonIcon.setImageResource(R.drawable.ic_washing_season_selected);
                }
                break;
            case R.id.model_layout: //模式选择器
                // Closes the hour picker first, then hands the current mode text to the selector
                // and posts it onto uiHandler so it runs as a queued task.
                dismissPopup(popupWindow);

                Logger2.debug(logTag, modelText.getText().toString());
                modeQueryTask.selectItem(modelText.getText().toString());
                uiHandler.post(modeQueryTask);

                break;
            case R.id.appoint_time_layout: //预约时间选择器 取选项布局

                // The picker opens only when the controller reports a wash level and the stored
                // appointment flag is on; it offers the 23 values "2" through "24", starting at
                // the saved appointment time.
                if (washingController.getWashLevel() != null && washingData.isAppointTimeOn()) {
                    List<String> list = new ArrayList<>();
                    for (int i = 2; i <= 24; i++) {
                        list.add(String.valueOf(i));
                    }
                    showTimePicker(list, washingData.getAppointTime(), "24","2");
                } else ToastUtil.show(this, "\u8bf7\u5148\u6253\u5f00\u9884\u7ea6\u5f00\u5173");
                break;

            case R.id.relative_layout_confirm: //预约时间选择器 确定布局
                // The chosen hour is stored as a string and shown with the unit; it is not sent to
                // the device here.
                String time = picker.getData();
                washingData.setAppointTime(time);
                appointTimeText.setText(time + getString(R.string.hour_unit));
                dismissPopup(popupWindow);
                break;

            case R.id.iv_function: //开关按键
                // Power toggles by sending one of two codes depending on the current power state.
                if(washingController.isPowerOn()) //开机点关机
                    workHandler.sendEmptyMessage(4355);
                else //关机点开机
                    workHandler.sendEmptyMessage(4352);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initDevice must run before initViews and refreshUi, since both rely on the controller,
        // the handlers and the loaded record.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_pulsator_washing);
        initDevice();
        initViews();
        refreshUi();

    }

    @Override
    protected void onDestroy() {
        // Saves totalTime with the settings so a later refreshUi can compute progress; saveThrows
        // throws when the save fails instead of returning false.
        washingData.setTotalTime(totalTime);
        washingData.saveThrows();
        // quitSafely lets messages already due be handled, while delayed messages still queued are
        // dropped.
        mHandlerThread.quitSafely();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports page start and stop to usage statistics under logTag, paired across onStart and
        // onStop.
        UsageStatsProxy.getInstance(this, true).onPageStart(logTag);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(logTag);
        super.onStop();
    }


}
