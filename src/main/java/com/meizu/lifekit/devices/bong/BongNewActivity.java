/*
 * Shows the dashboard for one bound wristband: a row of text tabs above a ViewPager of step,
 * optional heart-rate, sleep and smart-unlock pages, with the connection state in the title bar.
 * onCreate gets the shared BongManager2 instance and builds the views and tabs. It then registers
 * three listeners on the manager, starts a background handler thread, and resolves the device,
 * deciding whether to connect, sync today's steps, or hand the device to the manager. onDestroy
 * removes the same three listeners and quits the thread. If Bluetooth is off, the system enable
 * prompt is shown, and an OK result starts the connection.
 */
package com.meizu.lifekit.devices.bong;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.TitleBarActivity;
import com.meizu.lifekit.devices.bong.sync.BongManager2;
import com.meizu.lifekit.devices.bong.sync.BongRssiListener;
import com.meizu.lifekit.devices.bong.sync.BongStateListener;
import com.meizu.lifekit.devices.bong.sync.BongSyncListener;
import com.meizu.lifekit.devices.bong.view.HeartRateFragment;
import com.meizu.lifekit.devices.bong.view.StepFragment;
import com.meizu.lifekit.devices.bong.view.SleepFragment;
import com.meizu.lifekit.devices.bong.view.SmartUnlockFragment;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.bong.BongSportData;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.common.DisplayUtils;
import com.meizu.lifekit.utils.common.LogUtils;
import com.meizu.lifekit.utils.common.SystemUtils;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.utils.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BongNewActivity extends TitleBarActivity{

    /**
     * Request code for the system Bluetooth-enable prompt; onActivityResult uses it to recognise
     * the answer and then connect.
     */
    private static final int REQUEST_BLUETOOTH = 85;
    ViewPager viewPager;

    private BongPagerAdapter pagerAdapter;
    private LinearLayout tabLayout;
    List<TextView> tabViews = new ArrayList<>();
    View tabLine;
    String deviceName;
    String deviceMac;
    Device device;
    /**
     * Index of the highlighted tab; starts at 0 to match the first label, which initTabs colours
     * as selected.
     */
    int selectedTab = 0;

    StepFragment pedometerFragment;
    HeartRateFragment heartRateFragment;
    BongManager2 bongController;

    Handler handler;
    BongNewHandler bongEventHandler;

    private BluetoothAdapter mBluetoothAdapter;
    SharedPreferences preferences;

    private HandlerThread handlerThread;
    boolean hasPendingSync;

    /**
     * Needs bongController already assigned, since an empty "deviceMac" extra falls back to the
     * manager's current device and the later checks compare against it.
     */
    private void initData(){
        preferences = getSharedPreferences("Bong",Context.MODE_PRIVATE);
        deviceMac = getIntent().getStringExtra("deviceMac");
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        LogUtils.d(TAG, "initData mac "+deviceMac);
        if(TextUtils.isEmpty(deviceMac)){
            deviceMac=bongController.getDeviceMac();
        }
        // With no stored device for this MAC the screen finishes; finish only schedules closing,
        // so the dialog check at the end of this method still runs.
        device = DeviceUtil.queryDevice(deviceMac);
        if(device != null){
            setTitleText(device.getNickname());
            // Same device the manager already tracks: connect if it is down, otherwise refresh
            // today's step data only when the cached copy is stale.
            if(deviceMac.equals(bongController.getDeviceMac())) {
                LogUtils.d(TAG, "mBongController.getDeviceMac() same mac ");
                if(!bongController.isConnected()) {
                    bongController.searchAndConnect(deviceMac);
                    setStatusText(R.string.connecting_status);
                } else {
                    setStatusText(R.string.connected_status);
                    Calendar calendar = Calendar.getInstance();
                    int currentYear = calendar.get(Calendar.YEAR);
                    int currentMonth = calendar.get(Calendar.MONTH) + 1;
                    int currentDay = calendar.get(Calendar.DATE);
                    int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                    int currentMinute = calendar.get(Calendar.MINUTE);
                    BongSportData lastSyncedStepData = bongController.getTodaySportData();
                    // Sync when there is no cached record, it is from another day, or it was
                    // synced in an earlier hour; within the same hour, sync only if it is more
                    // than ten minutes old. Example: synced 14:20, now 14:35 gives 20 < 25, so it
                    // syncs; now 14:28 gives 20 < 18, so it skips; synced 13:55, now 14:01 syncs
                    // on the hour test.
                    if(lastSyncedStepData == null
                            || lastSyncedStepData.getYear() != currentYear
                            || lastSyncedStepData.getMonth() != currentMonth
                            || lastSyncedStepData.getDay() != currentDay
                            || lastSyncedStepData.getSyncHour() < currentHour) {
                        bongController.syncStepDataOfSomeday(currentYear, currentMonth, currentDay);
                    } else if(lastSyncedStepData.getSyncHour() == currentHour
                            && lastSyncedStepData.getSyncMinute() < currentMinute - 10) {
                        bongController.syncStepDataOfSomeday(currentYear, currentMonth, currentDay);
                    }
                }
            }else{
                LogUtils.d(TAG, "mBongController different mac "+bongController.getDeviceMac());
                // A different device: the manager is switched to this one rather than connected
                // directly here.
                BongManager2.getInstance().enableDevice(device);
            }
            // Reached in both branches whenever the device exists.
            BongManager2.getInstance().enable();
        }else{
            LogUtils.d(TAG, "error ! getDevice(mDeviceMac) is null "+deviceMac);
            finish();
        }

        //询问是否以手环作为步数数据源
        if(getIntent().getBooleanExtra("intent_key_config", false) && AppConfig.isStepCounterEnabled(this)
                && SystemUtils.isNetworkAvailable(this)) {
            // Confirm and cancel each get their own listener object holding this activity; the
            // dialog is only built when the intent asked for configuration, step counting is on
            // and a network is available.
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setMessageRes(R.string.choose_bong_to_step_source);
            dialog.setConfirmListener(new ProductDetailClickListener(this));
            dialog.setCancelListener(new DefaultProductClickListener(this));
            dialog.show();
        }
    }

    /**
     * Builds parallel title and fragment lists, where index i in one matches index i in the other.
     * The heart-rate page is inserted at index 1 only when the manager reports support, which
     * shifts sleep and smart-lock down by one.
     */
    private void initTabs(){
        pedometerFragment = new StepFragment();
        SleepFragment sleepFragment = new SleepFragment();
        SmartUnlockFragment smartLockFragment = new SmartUnlockFragment();

        List<String> stringList = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();

        stringList.add(getString(R.string.pedometer));
        fragmentList.add(pedometerFragment);

        if(bongController.isHeartRateSupported()) {
            stringList.add(getString(R.string.heart_rate));
            heartRateFragment = new HeartRateFragment();
            fragmentList.add(heartRateFragment);
        }

        stringList.add(getString(R.string.sleep));
        fragmentList.add(sleepFragment);

        stringList.add(getString(R.string.smart_lock));
        fragmentList.add(smartLockFragment);

        for(int i = 0; i < stringList.size(); i++) {
            TextView textView = new TextView(this);
            textView.setText(stringList.get(i));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(14);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(DisplayUtils.dp2px(this, 25), 0, DisplayUtils.dp2px(this, 25), 0);
            textView.setLayoutParams(layoutParams);
            // Each label's click listener carries its own index, so tapping tab i maps to page i
            // of the same lists.
            textView.setOnClickListener(new PageClickListener(this, i));
            if(i == 0) {
                textView.setTextColor(getResources().getColor(R.color.hight_tab_text_color));
            } else {
                textView.setTextColor(getResources().getColor(R.color.normal_tab_text_color));
            }
            tabLayout.addView(textView);
            tabViews.add(textView);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The cast requires tabLine's parent to be a RelativeLayout; the indicator gets a 20dp
        // width and a fixed 100-pixel left margin.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabLine.getLayoutParams();
        layoutParams.width = DisplayUtils.dp2px(this, 20);
        layoutParams.leftMargin = 100;

        tabLine.setLayoutParams(layoutParams);

        pagerAdapter = new BongPagerAdapter(getSupportFragmentManager(),this);
        pagerAdapter.setPages(fragmentList, stringList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pagerAdapter);
        // Smart-lock is always the last page: index 3 when the heart-rate page exists, 2 when it
        // does not, matching the list order built above.
        if(getIntent().getBooleanExtra("isToUnlockPage", false)) {
            if(bongController.isHeartRateSupported()) {
                viewPager.setCurrentItem(3);
            } else {
                viewPager.setCurrentItem(2);
            }
        }
    }

    /**
     * Must run before initTabs, which adds labels to tabLayout, resizes tabLine and sets the
     * adapter on viewPager.
     */
    private void findViews(){
        viewPager = (ViewPager) findViewById(R.id.viewpager_bong_new);
        tabLayout = (LinearLayout) findViewById(R.id.ll_tab);
        tabLine = findViewById(R.id.view_tabline);
    }

    private void registerListeners(){
        // The three listeners are field initializers created with the activity, so they exist
        // here; each is removed again in onDestroy.
        bongController.addRssiListener(rssiListener);
        bongController.addSyncListener(syncListener);
        bongController.addStateListener(stateListener);
    }

    private BongRssiListener rssiListener = new BongNewStateListener(this);
    private BongSyncListener syncListener = new BongNewSyncListener(this);
    private BongStateListener stateListener = new BongNewControllerListener(this);

    /**
     * Puts every label back to the normal colour and highlights none.
     */
    final void resetTabColors() {
        for(int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setTextColor(getResources().getColor(R.color.normal_tab_text_color));
        }
    }

    /**
     * handler runs on its own HandlerThread named after TAG; onDestroy quits that thread.
     */
    private void initHandler(){
        bongEventHandler = new BongNewHandler(this);
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new BongNewUiHandler(this,handlerThread.getLooper());
    }

    public void setHeartRateFragment(HeartRateFragment heartRateFragment) {
        this.heartRateFragment = heartRateFragment;
    }

    public void setPedometerFragment(StepFragment pedometerFragment) {
        this.pedometerFragment = pedometerFragment;
    }

    /**
     * Returns the MAC resolved in initData, which may have come from the manager rather than the
     * intent.
     */
    public String getDeviceMac() {
        return deviceMac;
    }
    /*---------------------------------superclass methods----------------------------*/
    @Override
    public void initTitleBar() {
        // Status reflects the manager's current connection, not a check that it is this screen's
        // device.
        setStatusText(BongManager2.getInstance().isConnected() ?
                R.string.connected_status : R.string.disconnected_status);
        setActionIcon(R.drawable.ic_history_data, new HistoryClickListener(this));
        // The list order is the item order given to BongNewItemClickListener: settings, reconnect,
        // sync data, rename, help.
        List<String> moreItems = new ArrayList<>();
        moreItems.add(getString(R.string.action_settings));//设置
        moreItems.add(getString(R.string.reconnect_device));//重连
        moreItems.add(getString(R.string.sync_data));//同步数据
        moreItems.add(getString(R.string.rename));//修改名称
        moreItems.add(getString(R.string.help));//帮助
        setMoreMenu(moreItems, new BongNewItemClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case REQUEST_BLUETOOTH:
                // Only RESULT_OK starts a connection; declining the prompt leaves the device
                // disconnected.
                switch(resultCode){
                    case Activity.RESULT_OK:
                        //开蓝牙成功
                        bongController.searchAndConnect(deviceMac);
                        break;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_bong_new);

        // Assigned first because initTabs asks it about heart-rate support and registerListeners
        // and initData use it.
        bongController = BongManager2.getInstance();

        findViews();
        initTabs();
        registerListeners();
        initHandler();

        // Runs after the listeners are registered, so state and sync callbacks from any connect or
        // sync it starts reach this screen.
        initData();

        // mBluetoothAdapter is set inside initData, so this check has to come after it.
        if(!mBluetoothAdapter.isEnabled()){
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent,REQUEST_BLUETOOTH);
        }
    }

    @Override
    protected void onDestroy() {
        bongController.removeRssiListener(rssiListener);
        bongController.removeSyncListener(syncListener);
        bongController.removeStateListener(stateListener);
        // quitSafely lets messages already due be handled before the looper stops.
        handlerThread.quitSafely();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        com.g.a.b_2.b(TAG);
        com.g.a.b_2.a(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.g.a.b_2.a(TAG);
        com.g.a.b_2.b(this);
        // The adjust-distance tip shows at most once, because the flag is set before the dialog
        // appears. It triggers on exactly 3 unlocks or 2 locks, and confirming opens settings.
        if(!bongController.isTipsAdjustDistanceShow() && (bongController.getUnlockCount() == 3
                || bongController.getLockCount() == 2)) {
            bongController.setTipsAdjustDistanceShow(true);
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setMessage("\u8c03\u6574\u8bbe\u7f6e\u4e2d\u7684\u514d\u5bc6\u89e3\u9501" +
                    "\u8ddd\u79bb\u53ef\u4f18\u5316\u89e3\u9501\u4f53\u9a8c\uff0c\u662f\u5426\u9a6c\u4e0a\u8c03\u6574\uff1f");
            dialog.setConfirmListener(new SettingsClickListener(this));
            dialog.show();
        }
    }
}
