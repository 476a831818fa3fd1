/*
 * Shows and edits the state of one networked fridge, picked by the "mac" intent extra and resolved
 * through the uSDK device manager into a FridgeController. onCreate runs findViews, initHandlers
 * and refreshDeviceState in that order, because each one reads fields the one before filled: first
 * the controller, then the pickers and handlers, then the title, status and lock switch. User
 * input leaves through picker, switch, menu and popup listeners that are each given this activity,
 * and through two handlers. eventHandler takes device events, and commandHandler runs on a private
 * HandlerThread. onResume and onPause pair the device-list subscription, and onDestroy stores the
 * setting and stops the worker thread.
 */
package com.meizu.lifekit.devices.haier;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.meizu.lifekit.devices.haier.control.FridgeController;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.haier.FridgeSetting;
import com.meizu.lifekit.utils.device.DeviceHelper;
import com.meizu.lifekit.utils.device.FridgeSettingHelper;
import com.meizu.lifekit.utils.device2.Logger2;
import com.meizu.lifekit.utils.device2.ToastUtil;
import com.meizu.lifekit.utils.widget.PickerView;
import com.meizu.lifekit.utils.widget.Switch;
import com.meizu.lifekit.utils.widget.TouchLayout;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class FridgeActivity extends BaseActivity2 implements View.OnClickListener {
    static final String TAG = FridgeActivity.class.getSimpleName();

    /**
     * Alpha given to fridgeLayout just before either popup is shown.
     */
    private float dimAlpha = 0.1f;
    /**
     * Display texts of the smart mode list in row order; applySmartMode indexes this array, so
     * only 0 to 2 are valid indexes.
     */
    static final int[] smartModeTextIds = {
            R.string.fridge_ai,
            R.string.fridge_rapid_freezing_name,
            R.string.fridge_close_smart_mode,
    };
    static final int smartModeCount = smartModeTextIds.length;

    float fullAlpha = 1.0f;
    /**
     * Set by the lock popup's buttons before the popup is dismissed, so they already hold their
     * new values when its dismiss listener runs.
     */
    boolean cancelClicked = false;
    boolean confirmClicked = false;
    /**
     * fridgeSetting is written back in onDestroy only when this is true.
     */
    boolean settingChanged = false;

    Switch lockSwitch;
    FridgeController controller;
    Handler eventHandler;
    /**
     * commandHandler is bound to workerThread's looper, so what it receives, such as message 24584
     * from the lock confirmation, is handled off the UI thread.
     */
    Handler commandHandler;
    private HandlerThread workerThread;

    TextView smartModeText;
    ListView smartModeList;
    PopupWindow smartModePopup;
    private PopupWindow lockPopup;

    TouchLayout modeLayout;
    TouchLayout freezingLayout;
    RelativeLayout fridgeLayout;
    private RelativeLayout mSmartModeRelativeLayout;

    PickerView refrigerationPicker;
    PickerView freezingPicker;
    String newName;

    /**
     * Maps each smart mode display text to the code string for it, with "close" for the turn-off
     * entry; keys come from getString, the same source as smartModeTextIds.
     */
    Map<String, String> smartModeValues;
    FridgeSetting fridgeSetting;
    String deviceMac;
    String currentMode;
    /**
     * Always posted to smartModeList rather than run at once, so it runs after the list has laid
     * out its rows.
     */
    Runnable refreshListRunnable = new FridgeModeHighlighter(this);

    private uSDKDeviceManager mDeviceManager;
    private uSDKDevice mUSDKDevice;

    private void findViews() {
        freezingLayout = (TouchLayout) findViewById(R.id.linear_layout_freezing);
        modeLayout = (TouchLayout) findViewById(R.id.linear_layout_mode);

        refrigerationPicker = (PickerView) findViewById(R.id.pv_refrigeration);
        freezingPicker = (PickerView) findViewById(R.id.pv_freezing);

        smartModeText = (TextView) findViewById(R.id.tv_smart_mode);
        fridgeLayout = (RelativeLayout) findViewById(R.id.relative_layout_fridge);
        mSmartModeRelativeLayout = (RelativeLayout) findViewById(R.id.relative_layout_smart_mode);
        lockSwitch = (Switch) findViewById(R.id.switch_lock);

        // A missing extra leaves deviceMac null, and it is passed on as is to getDeviceByMac and
        // the database queries.
        deviceMac = getIntent().getStringExtra("mac");
        Logger2.logVerbose(TAG, "mDeviceMac = " + deviceMac);

        mDeviceManager = uSDKDeviceManager.getSingleInstance();
        mUSDKDevice = mDeviceManager.getDeviceByMac(deviceMac);

        // Built here because initHandlers and refreshDeviceState both read the controller.
        controller = new FridgeController(mUSDKDevice, this);
    }

    private void initHandlers() {
        eventHandler = new FridgeHandler2(this, this);

        // Both pickers share the controller's current readings; the refrigerator one gets an extra
        // off entry.
        setupModePicker(refrigerationPicker, 4.0f, true, 3382001, controller);
        setupModePicker(freezingPicker, 4.0f, false, 3382001, controller);

        smartModeValues = new HashMap<>();
        smartModeValues.put(getString(R.string.fridge_ai), "201005");
        smartModeValues.put(getString(R.string.fridge_rapid_freezing_name), "201007");
        smartModeValues.put(getString(R.string.fridge_close_smart_mode), "close");
        mSmartModeRelativeLayout.setOnClickListener(this);

        // The thread is started before getLooper is called, because its looper only exists once
        // the thread runs.
        workerThread = new HandlerThread(TAG);
        workerThread.start();
        commandHandler = new FridgeHandler(this, workerThread.getLooper());
    }

    private void refreshDeviceState() {
        fridgeSetting = FridgeSettingHelper.loadFridgeSetting(deviceMac);

        // Set device nick name
        String nickname = getDeviceNickname();
        // With no stored nickname the title changes only for detail product id 0x208; an unknown
        // mac yields -1, so that device keeps its current title.
        if (nickname == null || nickname.equals("")) {
            if (getDetailProductId() == 0x208) {
                setTitle(getString(R.string.fridge_name));
            }
        } else {
            setTitle(nickname);
        }

        Logger2.logVerbose(TAG, "mFridgeCtrl.isReady() = " + controller.isReady());
        if (controller.isReady()) {
            setStatusTextAndHideBanner(R.string.connected_status);
        } else {
            setStatusTextAndHideBanner(R.string.disconnected_status);
        }

        // The switch is checked before its listener is attached, so applying the stored state does
        // not fire FridgeLockCheckListener; it is never unchecked here.
        if (controller.isOption20100Y()) {
            lockSwitch.setChecked(true);
        }
        lockSwitch.setOnCheckedChangeListener(new FridgeLockCheckListener(this));
        smartModeText.setText(controller.getModeName());
    }

    private void setupModePicker(
            PickerView picker,
            float textMargin,
            boolean isRefrigerator,
            int color,
            FridgeController controller)
    {
        // Labels are added in level order, so a picker position matches its level: position 0 is
        // level one.
        List<String> temp = new ArrayList<>();
        temp.clear();
        temp.add(getString(R.string.fridge_mode_level_one));
        temp.add(getString(R.string.fridge_mode_level_two));
        temp.add(getString(R.string.fridge_mode_level_three));
        temp.add(getString(R.string.fridge_mode_level_four));
        temp.add(getString(R.string.fridge_mode_level_five));

        // The DeviceHelper name and code tables are initialized just before the current label is
        // looked up with the controller's reading as key. The refrigerator passes the off and
        // level-one labels to updateData, the freezer level five and level one.
        if (isRefrigerator) {
            temp.add(getString(R.string.fridge_mode_off));
            DeviceHelper.initFridgeModeNames(this);
            DeviceHelper.initFridgeModeCodes(this);
            picker.setData(temp, "");
            picker.updateData(
                    DeviceHelper.getFridgeModeNames().get(controller.getRefrigeratorTemperature()),
                    getString(R.string.fridge_mode_off),
                    getString(R.string.fridge_mode_level_one));
        } else {
            DeviceHelper.initFridgeLevelNames(this);
            DeviceHelper.initFridgeLevelCodes(this);
            picker.setData(temp, "");
            picker.updateData(
                    DeviceHelper.getFridgeLevelNames().get(controller.getFreezeTemperature()),
                    getString(R.string.fridge_mode_level_five),
                    getString(R.string.fridge_mode_level_one));
        }
        picker.setTextMargin(textMargin);
        picker.setColor(color);
        // The isRefrigerator flag lets one listener class serve both pickers.
        picker.setOnSelectListener(new FridgeDelayedMessageListener(this, isRefrigerator));
    }

    private String getDeviceNickname() {
        // Takes the first matching row; with none it returns an empty string, which
        // refreshDeviceState treats as no nickname.
        List<Device> nicknameResult = DataSupport.where("mac=?", deviceMac).find(Device.class);
        if (!nicknameResult.isEmpty()) {
            return nicknameResult.get(0).getNickname();
        }

        return "";
    }

    private int getDetailProductId() {
        // Same query as getDeviceNickname; -1 when no row exists, which never equals 0x208.
        List<Device> deviceRows = DataSupport.where("mac=?", deviceMac).find(Device.class);
        if (!deviceRows.isEmpty()) {
            return deviceRows.get(0).getDetailProductId();
        }

        return -1;
    }

    /**
     * A false sent means the send failed: only a toast is shown and nothing is queued.
     * Otherwise position and modeMessage ride in arg1 and arg2 of message 24596 to eventHandler.
     */
    void sendControlCommand(int position, boolean sent, int modeMessage) {
        // Return if command send failed
        if(!sent) {
            ToastUtil.show(this, R.string.haier_device_control_fail);
            return;
        }

        Message message = eventHandler.obtainMessage();
        message.what = 24596;
        message.arg1 = position;
        message.arg2 = modeMessage;
        eventHandler.sendMessage(message);
    }

    final void showLockDialog() {
        // inflate popup view
        if (lockPopup == null) {
            View lockDialog = LayoutInflater.from(this).inflate(R.layout.warning_dialog, null);
            lockPopup = new PopupWindow(lockDialog, 972, 459);

            TextView mTextViewCancel = (TextView) lockDialog.findViewById(R.id.tv_cancel);
            TextView mTextViewConfirm = (TextView) lockDialog.findViewById(R.id.tv_confirm);
            // Both buttons go to onClick, which tells them apart by view id.
            mTextViewCancel.setOnClickListener(this);
            mTextViewConfirm.setOnClickListener(this);
            // Focusable and not outside-touchable, so taps outside do not close it and the dialog
            // keeps input until closed.
            lockPopup.setFocusable(true);
            lockPopup.setOutsideTouchable(false);
            lockPopup.setBackgroundDrawable(new BitmapDrawable());
            lockPopup.setOnDismissListener(new FridgeDismissRestoreListener(this));
        }

        fridgeLayout.setAlpha(dimAlpha);
        lockPopup.showAtLocation(fridgeLayout, Gravity.CENTER, 0, 0);
        Logger2.logVerbose(TAG, "mLockPopupWindow is not null");
    }

    private void showSmartModeDialog() {
        // inflate dialog view
        if (smartModePopup == null) {
            View smartModeView = LayoutInflater.from(this).inflate(R.layout.layout_smart_mode_pop_up_window, null);
            smartModePopup = new PopupWindow(smartModeView, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            smartModeList = (ListView)smartModeView.findViewById(R.id.lv_smart_mode);

            List<Map<String, Object>> dataList = new ArrayList<>();
            // One row per entry of smartModeTextIds; every row gets the same image resource.
            for (int i = 0; i < smartModeCount; ++i) {
                Map<String, Object> item = new HashMap<>();
                item.put("itemText", getString(smartModeTextIds[i]));
                item.put("itemImage", R.drawable.ic_encrypt_selected);

                dataList.add(item);
            }

            // SimpleAdapter pairs the keys with the view ids by array position: "itemText" to the
            // text view, "itemImage" to the image view.
            SimpleAdapter adapter = new SimpleAdapter(
                    this,
                    dataList,
                    R.layout.item_fridge_smart_mode,
                    new String[]{"itemText", "itemImage"},
                    new int[]{R.id.tv_fridge_smart_mode_item, R.id.img_view_encrypt_selected});
            smartModeList.setAdapter(adapter);

            smartModePopup.setFocusable(true);
            smartModePopup.setOutsideTouchable(false);
            smartModePopup.setBackgroundDrawable(new BitmapDrawable());
            smartModePopup.setOnDismissListener(new FridgeDismissAlphaListener(this));
            smartModeList.setOnItemClickListener(new FridgeMenuItemClickListener(this));
            smartModeList.post(refreshListRunnable);
        }
        // Dimming happens on every show, including the first.
        fridgeLayout.setAlpha(dimAlpha);
        smartModePopup.showAtLocation(fridgeLayout, Gravity.CENTER, 0, 0);
        Log.d(TAG, "mSmartModePopupWindow is not null");
    }

    public void dismissPopup(PopupWindow popup) {
        // Covers both a popup that was never built and one already closed, so dismiss listeners
        // fire only for a real dismissal.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * modeIndex must be 0 to 2, and smartModeList is only assigned in showSmartModeDialog, so that
     * dialog must have been opened at least once.
     */
    public void applySmartMode(int modeIndex) {
        smartModeText.setText(smartModeTextIds[modeIndex]);
        smartModeList.post(refreshListRunnable);
    }

    @Override
    public void initTitleBar() {
        setTitle(R.string.fridge_name);
        setStatusTextAndHideBanner(R.string.disconnected_status);

        List<String> items = new ArrayList<>();
        items.add(getString(R.string.rename));
        items.add(getString(R.string.remove_device));
        items.add(getString(R.string.help));
        // Menu entries in order rename, remove, help; FridgeMenuClickListener receives this
        // activity.
        setSettingItems(items, new FridgeMenuClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_cancel:
                cancelClicked = true;
                dismissPopup(lockPopup);
                break;
            case R.id.tv_confirm:
                confirmClicked = true;
                dismissPopup(lockPopup);
                // The command goes to the worker thread after the popup is closed.
                commandHandler.sendEmptyMessage(24584);
                if (cancelClicked) {
                    cancelClicked = false;
                }
                break;
            case R.id.relative_layout_smart_mode:
                // The smart mode list opens only while the controller reports ready; otherwise a
                // toast is shown.
                if (controller.isReady()) {
                    showSmartModeDialog();
                } else {
                    ToastUtil.show(this, R.string.operate_failed);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContent(R.layout.activity_fridge);
        findViews();
        initHandlers();
        refreshDeviceState();
    }

    @Override
    protected void onPause() {
        // Undoes the subscription made in onResume, before the base class pauses.
        uSDKNotificationCenter.defaultCenter().unSubscribeDeviceListChanged();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // eventHandler receives device list changes for all device types while the activity is in
        // the foreground.
        uSDKNotificationCenter.defaultCenter().subscribeDeviceListChanged(eventHandler, uSDKDeviceTypeConst.ALL_TYPE);

        // Example: ready, not AI, rapid freezing on disables only the freezing row at alpha 0.3
        // and leaves modeLayout unchanged. Not ready or in AI mode disables the mode row instead.
        if (!controller.isAiMode() && controller.isReady()) {
            if (controller.isRapidFreezing()) {
                freezingLayout.setTouchable(false);
                freezingLayout.setAlpha(0.3f);
            } else {
                modeLayout.setTouchable(true);
                freezingLayout.setTouchable(true);
                modeLayout.setAlpha(1.0f);
                freezingLayout.setAlpha(1.0f);
            }
        } else {
            modeLayout.setTouchable(false);
            modeLayout.setAlpha(0.3f);
        }
    }

    @Override
    protected void onDestroy() {
        // Stored before teardown so changes made during the session are kept.
        if (settingChanged) {
            FridgeSettingHelper.saveFridgeSetting(fridgeSetting);
        }

        if(workerThread != null) {
            // quitSafely lets messages already due finish before the looper stops, and drops later
            // delayed ones.
            workerThread.quitSafely();
        }

        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page start and stop bracket the visible period for usage statistics, matching onStop.
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        super.onStop();
    }
}
