/*
 * Shows and controls one water heater picked by the "mac" intent extra. initData reads the device
 * through uSDKDeviceManager and a WaterHeaterController, fills in the temperature, mode and two
 * booking rows, then starts a background HandlerThread. onClick either sends temperature and power
 * commands to that background handler as message codes, or opens popups for choosing a mode or a
 * booking time. Booking times and temperatures are kept both in the "water_heater_book_info"
 * SharedPreferences and in a WaterHeaterSetting, which is saved on destroy only if a booking was
 * confirmed. The device-list subscription is held only between onResume and onPause.
 */
package com.meizu.lifekit.devices.haier;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceTypeConst;
import com.galdarix.uhome.usdk.api.uSDKNotificationCenter;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.devices.haier.control.WaterHeaterController;
import com.meizu.lifekit.entity.haier.WaterHeaterSetting;
import com.meizu.lifekit.utils.common.LogUtil;
import com.meizu.lifekit.utils.device2.ToastUtil;
import com.meizu.lifekit.utils.device.DeviceHelper;
import com.meizu.lifekit.utils.device.WaterHeaterUtils;
import com.meizu.lifekit.utils.widget.PickerView;
import com.meizu.lifekit.utils.widget.Switch;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaterHeaterActivity extends BaseActivity2 implements View.OnClickListener {
    static final String TAG = WaterHeaterActivity.class.getSimpleName();
    /**
     * The order of this array is the order of the rows in the mode popup, so a list position
     * passed to selectMode indexes straight into it.
     */
    static final int[] modeTextIds = { R.string.water_heater_bathtub_mode, R.string.water_heater_shower_mode, R.string.water_heater_life_water };
    static final int modeCount = modeTextIds.length;
    RelativeLayout mainLayout;
    private RelativeLayout modeLayout, bookOneLayout, bookTwoLayout;
    private PickerView pickerHour, pickerMinute, pickerTemp;
    /**
     * Set once from the "mac" intent extra and used as the key for the uSDK device, the nickname
     * and the stored setting.
     */
    String deviceMac;
    /**
     * Every device read in this class (readiness, mode, booking flags, temperatures) goes through
     * this wrapper around sdkDevice.
     */
    WaterHeaterController haierDevice;
    private uSDKDeviceManager deviceManager;
    uSDKDevice sdkDevice;
    String deviceName;
    // 线程间通信
    Handler handler;
    /**
     * Started in initData and quit in onDestroy; its looper backs the handler field, so messages
     * sent to handler run on this thread, not the UI thread.
     */
    private HandlerThread handlerThread;
    //监听设备上下线的状态
    WaterHeaterHandler deviceListListener;

    Switch bookOneSwitch, bookTwoSwitch;
    /**
     * The strings are what the screen shows; the int copies are parsed from them in initData and
     * stay 0 when the device is not ready.
     */
    String currentSetTemp, currentTemp;
    int setTempValue, currentTempValue;
    Context context;
    // 用来判断预约一和预约二
    private boolean isBookOne;
    /**
     * Same preferences file that the confirm click writes to, so values saved there are read back
     * here the next time the screen opens.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    WaterHeaterSetting setting;
    ImageView closeButton;
    private TextView temperatureText, temperatureUnitText, currentTempText;
    TextView modeText;
    ImageButton lessButton, addButton;
    PopupWindow smartModePopup;
    private PopupWindow bookInfoPopup;
    ListView smartModeList;
    private TextView smartModeTitle;
    TextView bookOneTime, bookOneTemp, bookTwoTime, bookTwoTemp, descriptionText;
    /**
     * Applied to mainLayout each time a popup is shown, to dim the screen behind it.
     */
    private float dimAlpha = 0.1f;
    float normalAlpha = 1.0f;
    /**
     * Becomes true only when a booking is confirmed; onDestroy saves setting only in that case.
     */
    boolean bookChanged = false;

    /**
     * Posted to smartModeList instead of being run directly, so it runs after the list has been
     * laid out.
     */
    Runnable scrollTask = new WaterHeaterModeHighlighter(this);

    /**
     * Builds the booking popup only on the first call and reuses its pickers afterwards. Each call
     * records which booking is being edited and presets the pickers from the row's current text.
     */
    private void showBookDialog(String pickerHourText, String pickerMinuteText, String pickerTenpText, boolean isBookOneMode) {
        if (bookInfoPopup == null) {
            View bookInfoView = LayoutInflater.from(WaterHeaterActivity.this).inflate(
                    R.layout.dialog_book_mode_info, null);
            bookInfoPopup = new PopupWindow(bookInfoView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pickerHour = (PickerView) bookInfoView.findViewById(R.id.pv_hour);
            pickerMinute = (PickerView) bookInfoView.findViewById(R.id.pv_minute);
            pickerTemp = (PickerView) bookInfoView.findViewById(R.id.pv_temp);
            RelativeLayout confirmLayout = (RelativeLayout) bookInfoView.findViewById(R.id.relative_layout_confirm);
            confirmLayout.setOnClickListener(this);
            //设置SelectPicPopupWindow弹出窗体动画效果
            bookInfoPopup.setAnimationStyle(R.style.PopupAnimation);
            //设置SelectPicPopupWindow弹出窗体可点击
            bookInfoPopup.setFocusable(true);
            // Touches outside the popup do not dismiss it; only the confirm button or Back does.
            bookInfoPopup.setOutsideTouchable(false);
            //设置SelectPicPopupWindow弹出窗体的背景
            bookInfoPopup.setBackgroundDrawable(new BitmapDrawable());
            LogUtil.logVerbose(TAG, "mBookInfoPopupWindow is null");
        }
        // Must be set before the popup is shown, because the confirm branch of onClick reads it to
        // choose which row, setting fields and preference keys to write.
        if (isBookOneMode) {
            isBookOne = true;
        } else {
            isBookOne = false;
        }
        // The hour, minute and temperature pickers start from the texts parsed out of the tapped
        // row; haierDevice.isModeOne() is passed through unchanged.
        WaterHeaterUtils.initTimePickers(pickerHour, pickerMinute, pickerTemp, haierDevice.isModeOne(), pickerHourText, pickerMinuteText, pickerTenpText);
        bookInfoPopup.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
        mainLayout.setAlpha(dimAlpha);
        // Set again on every show, which replaces the previous dismiss listener.
        bookInfoPopup.setOnDismissListener(new WaterHeaterPopupDismissListener(this));
        LogUtil.logVerbose(TAG, "mBookInfoPopupWindow is not null");
    }

    /**
     * Must run after findViews; every field used here is null until then.
     */
    private void bindListeners() {
        addButton.setOnClickListener(this);
        lessButton.setOnClickListener(this);
        modeLayout.setOnClickListener(this);
        bookOneLayout.setOnClickListener(this);
        bookTwoLayout.setOnClickListener(this);
        bookOneSwitch.setOnCheckedChangeListener(new WaterHeaterBookOneListener(this));
        bookTwoSwitch.setOnCheckedChangeListener(new WaterHeaterBookTwoListener(this));
    }

    private void findViews() {
        temperatureText = (TextView) findViewById(R.id.tv_temperture);
        temperatureUnitText = (TextView) findViewById(R.id.tv_temperture_unit);
        lessButton = (ImageButton) findViewById(R.id.img_btn_less_temperture);
        addButton = (ImageButton) findViewById(R.id.img_btn_add_temperture);
        mainLayout = (RelativeLayout) findViewById(R.id.relative_layout_water_heater);
        modeLayout = (RelativeLayout) findViewById(R.id.relative_layout_mode);
        currentTempText = (TextView) findViewById(R.id.tv_current_temp);
        modeText = (TextView) findViewById(R.id.tv_chosen_mode);

        bookOneSwitch = (Switch) findViewById(R.id.switch_book_one);
        bookTwoSwitch = (Switch) findViewById(R.id.switch_book_two);
        bookOneLayout = (RelativeLayout) findViewById(R.id.relative_layout_book_one);
        bookTwoLayout = (RelativeLayout) findViewById(R.id.relative_layout_book_two);
        bookOneTime = (TextView) findViewById(R.id.tv_book_one_time);
        bookOneTemp = (TextView) findViewById(R.id.tv_book_one_temp);
        bookTwoTime = (TextView) findViewById(R.id.tv_book_two_time);
        bookTwoTemp = (TextView) findViewById(R.id.tv_book_two_temp);
        descriptionText = (TextView) findViewById(R.id.tv_description);
    }

    /**
     * Needs findViews to have run, and uses closeButton, so initTitleBar must already have
     * assigned it before this method reaches the power icon.
     */
    private void initData() {
        context = this;
        // Created here but only registered in onResume.
        deviceListListener = new WaterHeaterHandler(this,this);
        deviceMac = getIntent().getStringExtra("mac");
        setting = WaterHeaterUtils.findWaterHeaterSetting(deviceMac);
        deviceManager = uSDKDeviceManager.getSingleInstance();
        LogUtil.logVerbose(TAG, "mDeviceMac = " + deviceMac);
        sdkDevice = deviceManager.getDeviceByMac(deviceMac);
        haierDevice = new WaterHeaterController(sdkDevice);
        //set the name of activity
        String waterHeaterNickName = WaterHeaterUtils.getDeviceNickname(deviceMac);
        // A null or empty nickname falls back to the default water heater name.
        if (waterHeaterNickName != null && !waterHeaterNickName.equals("")) {
            setTitleText(waterHeaterNickName);
        } else {
            setTitleText(getResources().getString(R.string.water_heater_name));
        }

        // Read before the readiness check, but used only in the connected branch.
        String modeCode = haierDevice.getMode();
        prefs = getSharedPreferences("water_heater_book_info", Context.MODE_PRIVATE);
       prefsEditor = prefs.edit();

        // A saved value wins; the device's current value is only the default when nothing has been
        // stored under that key.
        String book1Time = prefs.getString("water_heater_book_one_time", WaterHeaterUtils.getTimeText(haierDevice, true));
        String book1Tem = prefs.getString("water_heater_book_one_temperature", WaterHeaterUtils.getTemperatureText(haierDevice, true));
        String book2Time = prefs.getString("water_heater_book_two_time", WaterHeaterUtils.getTimeText(haierDevice, false));
        String book2Tem = prefs.getString("water_heater_book_two_temperature", WaterHeaterUtils.getTemperatureText(haierDevice, false));
        // With nothing stored, booking one defaults to isHeaterOn and booking two to isHeaterOff.
        boolean book1State = prefs.getBoolean("water_heater_book_one_open", haierDevice.isHeaterOn());
        boolean book2State = prefs.getBoolean("water_heater_book_two_open", haierDevice.isHeaterOff());

        DeviceHelper.initWaterHeaterNames(this);
        if (haierDevice.isReady()) {
            currentSetTemp = haierDevice.getCurrentTemperature();
            currentTemp = haierDevice.getError();
            // Integer.valueOf throws NumberFormatException if the device text is not a plain
            // integer.
            setTempValue = Integer.valueOf(currentSetTemp);
            currentTempValue = Integer.valueOf(currentTemp);
            setDeviceStatus(getString(R.string.connected_status));
            temperatureText.setText(currentSetTemp);
            temperatureUnitText.setVisibility(View.VISIBLE);
            currentTempText.setText(currentTemp + getString(R.string.temperature_unit));
            // Maps the device mode code to its display name, using the table filled in by
            // initWaterHeaterNames just above.
            modeText.setText(DeviceHelper.getWaterHeaterNames().get(modeCode));
            // In the life water mode the booking switches are left as they are.
            if (!modeText.getText().toString().equals(getString(R.string.water_heater_life_water))) {
                //Recover the status of switch button
                if (book1State && book2State) {
                    // Stored states are used only when both are true. For example, stored true for
                    // one and false for two makes both switches follow the device flags instead.
                    bookOneSwitch.setChecked(book1State);
                    bookTwoSwitch.setChecked(book2State);
                } else {
                    bookOneSwitch.setChecked(haierDevice.isHeaterOn());
                    bookTwoSwitch.setChecked(haierDevice.isHeaterOff());
                }
            }
            // The plus and minus buttons are shown only when neither booking flag is on; otherwise
            // they are hidden.
            if (!haierDevice.isHeaterOn() && !haierDevice.isHeaterOff() ) {
                WaterHeaterUtils.setButtonVisible(addButton, true);
                WaterHeaterUtils.setButtonVisible(lessButton, true);
            } else if (haierDevice.isHeaterOn() || haierDevice.isHeaterOff()) {
                WaterHeaterUtils.setButtonVisible(addButton, false);
                WaterHeaterUtils.setButtonVisible(lessButton, false);
            }

        } else {
            // On disconnect the labels show "N/A" and the unit is hidden; setTempValue and
            // currentTempValue keep their default of 0.
            setDeviceStatus(getString(R.string.disconnected_status));
            temperatureText.setText("N/A");
            temperatureUnitText.setVisibility(View.GONE);
            currentTempText.setText("N/A");
            modeText.setText("N/A");
        }

        // The booking rows are filled whether or not the device is connected, from the stored
        // values or the device defaults.
        bookOneTime.setText(book1Time);
        bookOneTemp.setText(book1Tem);
        bookTwoTime.setText(book2Time);
        bookTwoTemp.setText(book2Tem);
        if (haierDevice.isModeSet()) {
            // The power icon shows the selected state when isModeSet is true.
            closeButton.setImageResource(R.drawable.ic_washing_power_selected);
        } else {
            closeButton.setImageResource(R.drawable.ic_washing_power_normal);
        }
        // The background thread has to be started before getLooper is called, or the handler has
        // no looper to bind to.
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();

        handler = new WaterHeaterBackgroundHandler(this, handlerThread.getLooper());
        // Message 28697 is the first job queued on the background thread.
        handler.sendEmptyMessage(28697);
    }

    /**
     * The first call builds the list, adapter, dismiss listener and item click listener. Later
     * calls only dim the screen and show the same popup again, so everything set up here lasts for
     * the life of the activity.
     */
    private void showSmartModePopup() {
        if (smartModePopup == null) {
            View smartModeView = LayoutInflater.from(WaterHeaterActivity.this).inflate(
                    R.layout.layout_smart_mode_pop_up_window, null);
            smartModePopup = new PopupWindow(smartModeView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            smartModeList = (ListView) smartModeView.findViewById(R.id.lv_smart_mode);
            smartModeTitle = (TextView) smartModeView.findViewById(R.id.tv_title);
            smartModeTitle.setText(R.string.water_heater_set_mode);
            // One row per modeTextIds entry, in the same order, each with the same icon resource.
            ArrayList<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < modeCount; i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("itemText", getString(modeTextIds[i]));
                map.put("itemImage", R.drawable.ic_encrypt_selected);
                listItem.add(map);
            }
            // The keys "itemText" and "itemImage" map to the row's text view and image view in
            // that order.
            SimpleAdapter adapter = new SimpleAdapter(this, listItem, R.layout.item_fridge_smart_mode, new String[]{"itemText", "itemImage"}, new int[]{R.id.tv_fridge_smart_mode_item, R.id.img_view_encrypt_selected});
            smartModeList.setAdapter(adapter);
            //设置SelectPicPopupWindow弹出窗体动画效果
            smartModePopup.setAnimationStyle(R.style.PopupAnimation);
            //设置SelectPicPopupWindow弹出窗体可点击
            smartModePopup.setFocusable(true);
            smartModePopup.setOutsideTouchable(false);
            //设置SelectPicPopupWindow弹出窗体的背景
            smartModePopup.setBackgroundDrawable(new BitmapDrawable());
            smartModePopup.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
            mainLayout.setAlpha(dimAlpha);
            smartModePopup.setOnDismissListener(new WaterHeaterPopupDismissSecondListener(this));
            // Filled once, when the popup is first built, before any item click can need the mode
            // codes.
            DeviceHelper.initWaterHeaterCodes(context);

            smartModeList.setOnItemClickListener(new WaterHeaterModeItemClickListener(this));
            smartModeList.post(scrollTask);
        } else {
            // The dismiss listener and item click listener from the first build are still
            // attached.
            mainLayout.setAlpha(dimAlpha);
            smartModePopup.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);

            Log.d(TAG, "mSmartModePopupWindow is not null");
        }

    }

    /**
     * Compares the parsed values: current 40 and set 55 shows heating; current 55 or higher shows
     * keep warm.
     */
    public void updateDescription() {
        if (currentTempValue < setTempValue) {
            descriptionText.setText(R.string.water_heater_heating);
        } else {
            descriptionText.setText(R.string.water_heater_keep_warm);
        }
    }

    /**
     * Refreshes the main screen labels and booking rows from the device values.
     */
    public void updateViews(){
        // Caps only the displayed text: a current value of 80 shows "75", while currentTempValue
        // itself stays 80.
        if (currentTempValue > 75){
            currentTemp = "75";
        }
        currentTempText.setText(currentTemp + getString(R.string.temperature_unit));
        temperatureText.setText(currentSetTemp);
        descriptionText.setText(R.string.water_heater_keep_warm);
        // Booking one takes its temperature from getSecondValue and its time from getFirstValue;
        // booking two uses getFourthValue and getThirdValue.
        bookOneTemp.setText(haierDevice.getSecondValue());
        bookOneTime.setText(haierDevice.getFirstValue());
        bookTwoTemp.setText(haierDevice.getFourthValue());
        bookTwoTime.setText(haierDevice.getThirdValue());

        // In mode "306001" the temperature buttons are always shown, whatever the booking flags
        // are.
        if (haierDevice.getMode().equals("306001")){
            WaterHeaterUtils.setButtonVisible(addButton,true);
            WaterHeaterUtils.setButtonVisible(lessButton,true);
        } else {
            if (!haierDevice.isHeaterOn() && !haierDevice.isHeaterOff() ) {
                WaterHeaterUtils.setButtonVisible(addButton, true);
                WaterHeaterUtils.setButtonVisible(lessButton, true);
            } else if (haierDevice.isHeaterOn() || haierDevice.isHeaterOff()) {
                WaterHeaterUtils.setButtonVisible(addButton, false);
                WaterHeaterUtils.setButtonVisible(lessButton, false);
            }
        }
    }

    /**
     * index must be within modeTextIds, or the array access throws. Only the screen is updated
     * here; no message is sent to the background handler.
     */
    public void selectMode(int index) {
        modeText.setText(modeTextIds[index]);
        // Life water turns both booking switches off and shows the temperature buttons. Other
        // modes restore the switches from preferences, falling back to the device flags.
        if (getString(modeTextIds[index]).equals(getString(R.string.water_heater_life_water))) {
            //Close the status of switch button
            bookOneSwitch.setChecked(false);
            bookTwoSwitch.setChecked(false);
            WaterHeaterUtils.setButtonVisible(lessButton, true);
            WaterHeaterUtils.setButtonVisible(addButton, true);
        } else {
            boolean book1State = prefs.getBoolean("water_heater_book_one_open", haierDevice.isHeaterOn());
            boolean book2State = prefs.getBoolean("water_heater_book_two_open", haierDevice.isHeaterOff());
            bookOneSwitch.setChecked(book1State);
            bookTwoSwitch.setChecked(book2State);
        }
        // Reposts the highlight task so the list follows the new choice.
        smartModeList.post(scrollTask);
    }

    @Override
    public void initTitleBar(){
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(this);
        List<String> settingItems = new ArrayList<String>();
        settingItems.add(getString(R.string.rename));
        settingItems.add(getString(R.string.remove_device));
        settingItems.add(getString(R.string.help));
        setSettingItems(settingItems, new WaterHeaterItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.img_btn_less_temperture:
                if (haierDevice.isModeSet()) {
                    if (modeText.getText().toString().equals(getString(R.string.water_heater_life_water))) {
                        LogUtil.logVerbose(TAG, modeText.getText().toString());
                        // The life water case passes true. The step starts from setTempValue and
                        // is sent to the background handler as message 28678.
                        WaterHeaterUtils.decreaseTemperature(this, true, setTempValue, handler, 28678, temperatureText);
                    } else {
                        LogUtil.logVerbose(TAG, modeText.getText().toString());
                        WaterHeaterUtils.decreaseTemperature(this, false, setTempValue, handler, 28678, temperatureText);
                    }

                } else {
                    ToastUtil.showToast(context, R.string.operate_failed);
                }
                break;
            case R.id.img_btn_add_temperture:
                if (haierDevice.isModeSet()) {
                    if (modeText.getText().toString().equals(getString(R.string.water_heater_life_water))) {
                        LogUtil.logVerbose(TAG, modeText.getText().toString());
                        WaterHeaterUtils.increaseTemperature(this, true, setTempValue, handler, 28678, temperatureText);
                    } else {
                        LogUtil.logVerbose(TAG, modeText.getText().toString());
                        WaterHeaterUtils.increaseTemperature(this, false, setTempValue, handler, 28678, temperatureText);
                    }
                } else {
                    LogUtil.logVerbose(TAG, modeText.getText().toString() + " ----- ");
                    ToastUtil.showToast(context, R.string.operate_failed);
                }
                break;
            case R.id.relative_layout_mode:
                if (haierDevice.isModeSet()) {
                    if (smartModePopup == null || !smartModePopup.isShowing()) {
                        showSmartModePopup();
                    }
                } else {
                    ToastUtil.showText(context, getString(R.string.operate_failed));
                }
                break;
            case R.id.relative_layout_book_one:
                // time text has the form HH:mm
                String pickerHourText = bookOneTime.getText().toString().substring(0, 2);
                // Needs at least five characters: "07:30" gives "07" and "30". A shorter text
                // throws StringIndexOutOfBoundsException.
                String pickerMinuteText = bookOneTime.getText().toString().substring(3, 5);
                String pickerTenpText = bookOneTemp.getText().toString();
                LogUtil.logVerbose(TAG, " temperturature1 =" + pickerTenpText);
                showBookDialog(pickerHourText, pickerMinuteText, pickerTenpText, true);
                break;
            case R.id.relative_layout_book_two:
                String pickerHour2Text = bookTwoTime.getText().toString().substring(0, 2);
                String pickerMinute2Text = bookTwoTime.getText().toString().substring(3, 5);
                String pickerTemp2Text = bookTwoTemp.getText().toString();
                LogUtil.logVerbose(TAG, " temperturature2 =" + pickerTemp2Text);
                showBookDialog(pickerHour2Text, pickerMinute2Text, pickerTemp2Text, false);
                break;
            // The popup is dismissed first, then the picker values are combined into "HH:mm", for
            // example "06" and "45" become "06:45".
            case R.id.relative_layout_confirm:
                WaterHeaterUtils.dismissPopup(bookInfoPopup);
                // apply writes to disk asynchronously; the in-memory preferences change right
                // away, so prefs sees the new values at once.
                SharedPreferences.Editor editor = getSharedPreferences("water_heater_book_info", MODE_PRIVATE).edit();
                String data = pickerHour.getData() + ":" + pickerMinute.getData();
                String temp = pickerTemp.getData();
                if (isBookOne) {
                    bookOneTime.setText(data);
                    bookChanged = true;
                    setting.setBookOneTime(data);
                    bookOneTemp.setText(temp);
                    setting.setBookOneTemp(temp);
                    editor.putString("water_heater_book_one_time", data);
                    editor.putString("water_heater_book_one_temperature", temp);
                    editor.apply();
                    // Confirming a booking always turns that booking's switch on.
                    bookOneSwitch.setChecked(true);
                }
                else {
                    bookTwoTime.setText(data);
                    bookChanged = true;
                    setting.setBookTwoTime(data);
                    bookTwoTemp.setText(temp);
                    setting.setBookTwoTemp(temp);
                    editor.putString("water_heater_book_two_time", data);
                    editor.putString("water_heater_book_two_temperature", temp);
                    editor.apply();
                    bookTwoSwitch.setChecked(true);
                }
                break;
            case R.id.iv_close:
                // The power button only queues message 28677 on the background thread.
                handler.sendEmptyMessage(28677);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContent(R.layout.activity_water_heater);
        findViews();
        initData();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        if (bookChanged){
            WaterHeaterUtils.saveSetting(setting);
        }
        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        // Paired with the subscription in onResume, so device-list callbacks arrive only while the
        // screen is in the foreground.
        uSDKNotificationCenter.defaultCenter().unSubscribeDeviceListChanged();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        uSDKNotificationCenter.defaultCenter().subscribeDeviceListChanged(deviceListListener, uSDKDeviceTypeConst.ALL_TYPE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onPageStop in onStop, under the same TAG.
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        super.onStop();
    }

}
