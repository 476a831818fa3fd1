/*
 * Shows and controls one SP Mini plug, chosen by the deviceMac intent extra: its power state,
 * child lock, name and removal. onCreate binds the views and starts a background HandlerThread
 * with a worker handler and a UI handler, then queues the first refresh. Requests such as
 * MSG_REQUEST_REFRESH and MSG_MOHUOSET_POWER_CLICKED go to workHandler, whose looper belongs to
 * the background thread. The device and database methods report back only by posting MSG_ codes to
 * uiHandler. Fields such as spInfo, isOn, blDevice and device are shared between the two threads,
 * so the order of these messages keeps them consistent.
 */
package com.meizu.lifekit.devices.broadlink;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.broadlink.BlDevice;
import com.meizu.lifekit.entity.broadlink.sp.SpInfo;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.DeviceCategoryMap;
import com.meizu.lifekit.utils.broadlink.BroadlinkWifiHelper;
import com.meizu.lifekit.utils.broadlink.SpTaskRepository;
import com.meizu.lifekit.utils.widget.CircleProgress2View;
import com.meizu.lifekit.utils.widget.Switch;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SpMiniActivity extends BaseActivity2 {
    static final String TAG = SpMiniActivity.class.getSimpleName();

    @Bind(R.id.switch_sp_mini_lock)
    Switch mLockSwitch;

    /**
     * Last known plug state. It stays null until a database row or a successful refresh supplies
     * one, and refreshDisplay then shows the plug as off.
     */
    private SpInfo spInfo;
    /**
     * Read from the intent in showSettingPopup and used as the key in every BlDevice, SpInfo and
     * NewHomeCard query.
     */
    private String deviceMac ;
    /**
     * Mirrors the relay state. togglePower asks for its negation and flips it only when the plug
     * confirms.
     */
    private boolean isOn;
    /**
     * Time of the last accepted power tap, used by the 500 ms guard in clickSpMiniSwitch.
     */
    private long lastClickTime;
    @Bind(R.id.circleProgress2View)
    CircleProgress2View mCircleProgress2View;
    private Handler uiHandler;
    private HandlerThread workThread;
    Handler workHandler;
    /**
     * 2184 when online and 2182 when offline, as set by updateOnlineStatus. showSettingPopup
     * starts it at 2182, so power and task taps are refused until the plug is marked online.
     */
    int deviceStatus;

    private Device device;
    /**
     * Target state for toggleLock: true asks the plug to lock and false to unlock.
     */
    boolean lockRequested;
    /**
     * True only while refreshDisplay sets the switch from the plug's state, so a listener reading
     * it can tell these changes apart from user taps.
     */
    boolean updatingLockSwitch;
    String newName;
    ProgressDialog progressDialog;
    boolean reloadPending;
    private BlDevice blDevice;
    /**
     * False only until the first onStart, so the first start does not queue a reload and every
     * later start does.
     */
    private boolean hasStarted = false;

    void updateOnlineStatus(boolean isOnline){
        if(isOnline){
            this.deviceStatus  = 2184;
            setDeviceStatus(getString(R.string.online));
        } else{
            this.deviceStatus = 2182;
            setDeviceStatus(getString(R.string.offline));
        }
    }

    /**
     * Queries the plug through SpTaskRepository.refreshSp. On success it stores the result, asks
     * the UI to redraw, and inserts or updates the SpInfo row for this MAC. On failure the UI is
     * told only when updateStatusOnly is false, so quiet status checks raise no error.
     */
    void fetchSpInfo(boolean updateStatusOnly){
        SpInfo info =  SpTaskRepository.refreshSp(blDevice);
        if(info != null){
            spInfo = info;
            uiHandler.sendEmptyMessage(MSG_UPDATE_UI);
            // A row is inserted only when none exists for this MAC. Otherwise updateAll overwrites
            // the matching rows, so repeated refreshes add no duplicates.
            boolean toCreate = DataSupport.where("devicemac=?",deviceMac).find(SpInfo.class).isEmpty();
            if(toCreate){
                info.save();
            }else{
                spInfo.updateAll("devicemac=?",deviceMac);
            }
        }else{
            if(!updateStatusOnly){
                uiHandler.sendEmptyMessage(MSG_REFRESH_FAILED);
            }
        }
    }

    final void refreshDisplay(){
        if(spInfo!= null){
            // The title prefers the user's nickname from the Device record over the name the plug
            // reports.
            setTitleText(device!= null?device.getNickname():spInfo.getName());
            // Status 0 means off and any other value means on. Likewise, lock 0 below means
            // unlocked and any other value means locked.
            if(spInfo.getStatus()==0){
                isOn = false;
                updatePowerIcon();
            }else{
                isOn = true;
                updatePowerIcon();
            }
            updatingLockSwitch = true;
            if(spInfo.getLock() == 0){
                mLockSwitch.setChecked(false);
            }else{
                mLockSwitch.setChecked(true);
            }
            updatingLockSwitch = false;
        }else{
            // With no info yet, the plug is shown off and unlocked.
            isOn = false;
            updatePowerIcon();
            mLockSwitch.setChecked(false);
        }
    }

    final void updatePowerIcon() {
        if (isOn) {
            // On gives a full ring (100) with the on drawable, and off gives an empty ring (0)
            // with the off drawable.
            mCircleProgress2View.setProgress(100);
            mCircleProgress2View.setDrawable(R.drawable.ic_sp_switch_on);
        } else {
            mCircleProgress2View.setProgress(0);
            mCircleProgress2View.setDrawable(R.drawable.ic_sp_switch_off);

        }
    }

    final void showNewName() {
        setTitleText(newName);
    }
    final void dismissProgress(){
        // Does nothing when the dialog is null or not showing.
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.cancel();
        }
    }
    /**
     * Message codes for uiHandler and workHandler; each value in this list is distinct.
     */
    final static int MSG_REFRESH_FAILED = 1366;
    final static int MSG_UPDATE_UI = 1365;
    final static int MSG_REQUEST_REFRESH = 1542;
    final static int MSG_DATAREADY = 38036;
    final static int MSG_INITDATA_DONE = 257;
    final static int MSG_CONFIG_SUCCESS = 1638;
    final static int MSG_CONFIG_FAILED = 1639;
    final static int MSG_REMOVE = 1911;
    final static int MSG_FINISH = 1912;
    final static int MSG_LOCK_ON = 2182;
    final static int MSG_LOCK_OFF = 2184;
    final static int MSG_LOCK_ON_FAILED = 2183;
    final static int MSG_LOCK_OFF_FAILED = 2185;
    final static int MSG_MOHUOSET_POWER_CLICKED = 1285;
    final static int MSG_POWER_SUCCESS = 2457;
    final static int MSG_POWER_FAILED = 2456;

    /**
     * Must run before showSettingPopup, which posts to workHandler. The thread is started before
     * getLooper is called, because getLooper needs a started thread.
     */
    protected void initViews() {
        uiHandler = new SpMiniUiHandler(this);
        workThread = new HandlerThread(TAG);
        workThread.start();
        workHandler = new SpMiniWorkerHandler(this, workThread.getLooper());
        mLockSwitch.setOnCheckedChangeListener(new SpMiniPowerSwitchListener(this));
    }

    /**
     * Loads the BlDevice row for this MAC. If no Device record exists, it creates one from the
     * plug's name, passed twice, with type 772. It pairs the plug when no key is stored, then
     * loads any cached SpInfo. Finally it tells the UI the data is ready and posts
     * MSG_INITDATA_DONE to the worker.
     */
    final void loadDeviceData(){
        List<BlDevice> blList = DataSupport.where("mac=?",deviceMac).find(BlDevice.class);
        if(!blList.isEmpty()){
            blDevice = blList.get(0);
            device = DeviceUtil.queryDevice(deviceMac);
            if (device == null){
                device = DeviceUtil.createAndSaveDevice(blDevice.getName(),blDevice.getName(),deviceMac,772);
            }
        }else{
            Log.e(TAG,"Can't not find SP Mini in database table BlDevice");
            finish();
            // Returns so that nothing below touches the null blDevice.
            return;
        }
        if(blDevice.getBlkey() == null){
            BroadlinkWifiHelper.pairDevice(blDevice);
        }
        List<SpInfo> spList = DataSupport.where("devicemac=?",deviceMac).find(SpInfo.class);
        if(!spList.isEmpty()){
            spInfo = spList.get(0);
        }else{
            spInfo = null;
        }
        uiHandler.sendEmptyMessage(MSG_DATAREADY);
        // The true value travels as the message's obj.
        workHandler.obtainMessage(MSG_INITDATA_DONE, true).sendToTarget();
    }

    final void saveRename(){
       // Sends newName to the plug and keeps its current lock setting. The Device nickname,
       // BlDevice name and SpInfo name change only after the plug accepts, so a failed call leaves
       // all three as they were.
       boolean result = BroadlinkWifiHelper.configDevice(blDevice, newName, spInfo.getLock() == 1);
       if(result){
           device.setNickname(newName);
           DeviceUtil.saveDevice(device);
           blDevice.setName(newName);
           blDevice.updateAll("mac=?",blDevice.getMac());
           spInfo.setName(newName);
           spInfo.updateAll("devicemac=?",deviceMac);
           uiHandler.sendEmptyMessage(MSG_CONFIG_SUCCESS);
       }else{
           uiHandler.sendEmptyMessage(MSG_CONFIG_FAILED);
       }
    }

    /**
     * Flags the Device as removed instead of deleting it, stores a RemovedDevice entry with the
     * category looked up for type 772, and deletes this MAC's home cards. The usage event and
     * MSG_REMOVE happen only when the entry saved and at least one card was deleted; otherwise
     * MSG_FINISH is sent.
     */
    final void removeDevice(){
        // Copies the plug's reported name back to BlDevice before removal, when one is known.
        if(spInfo!= null){
            blDevice.setName(spInfo.getName());
            blDevice.updateAll("mac=?",blDevice.getMac());
        }
        device.setRemoveflag(1);
        DeviceUtil.saveDevice(device);
        RemovedDevice removedDevice = new RemovedDevice();
        removedDevice.setDeviceMac(blDevice.getMac());
        removedDevice.setDeviceType(772);
        removedDevice.setDeviceName(device.getNickname());
        removedDevice.setDeviceCategory(DeviceCategoryMap.commandBufferSizes.get(772));
        boolean saveSuc = removedDevice.save();
        int rows = DataSupport.deleteAll(NewHomeCard.class,"devicemac=?",blDevice.getMac());
        if (saveSuc && rows > 0) {
            UsageStatsProxy.getInstance(this,true).onEvent("removeDeviceByUser",TAG,String.valueOf(772));
            uiHandler.sendEmptyMessage(MSG_REMOVE);
        } else {
            uiHandler.sendEmptyMessage(MSG_FINISH);
        }
    }

    final void toggleLock(){
        // Sends the current nickname with the lock state taken from lockRequested. The local lock
        // values change only after the plug confirms, and they are not written to the database
        // here.
        if(lockRequested){
            boolean result = BroadlinkWifiHelper.configDevice(blDevice,device.getNickname(),true);
            if(result){
                spInfo.setLock(1);
                blDevice.setLock(true);
                uiHandler.sendEmptyMessage(MSG_LOCK_ON);
            }else{
                uiHandler.sendEmptyMessage(MSG_LOCK_ON_FAILED);
            }
        }else{
            boolean result = BroadlinkWifiHelper.configDevice(blDevice,device.getNickname(),false);
            if(result){
                spInfo.setLock(0);
                blDevice.setLock(false);
                uiHandler.sendEmptyMessage(MSG_LOCK_OFF);
            }else{
                uiHandler.sendEmptyMessage(MSG_LOCK_OFF_FAILED);
            }
        }
    }

    final void togglePower(){
        // Asks the plug for the opposite of isOn. Example: with isOn false, controlSp gets true;
        // on success isOn becomes true and status 1 is written to the SpInfo rows for this MAC. A
        // failure leaves both untouched.
        boolean result = SpTaskRepository.controlSp(blDevice,!isOn);
        if(result){
            isOn  = !isOn;
            ContentValues values = new ContentValues();
            values.put("status",isOn?1:0);
            DataSupport.updateAll(SpInfo.class,values,"devicemac=?",deviceMac);
            uiHandler.sendEmptyMessage(MSG_POWER_SUCCESS);
        }else{
            uiHandler.sendEmptyMessage(MSG_POWER_FAILED);
        }
    }
    @OnClick(R.id.circleProgress2View)
    void clickSpMiniSwitch() {
        long currentTime = System.currentTimeMillis();
        // Taps within 500 ms of the last accepted tap are dropped, and only accepted taps move
        // lastClickTime. Example: taps at 0, 300 and 600 ms give drop, then accept, since 600 - 0
        // > 500.
        if (currentTime - lastClickTime > 500) {
            lastClickTime = currentTime;
            // 2182 marks the device as offline
            if (deviceStatus != 2182) {
                workHandler.sendEmptyMessage(MSG_MOHUOSET_POWER_CLICKED);
            } else {
                Toast.makeText(SpMiniActivity.this, R.string.device_offline, Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.w(TAG, "click too fast!");
        }
    }

    @OnClick(R.id.l_layout_sp_mini_task_setting)
    void clickTaskSetting(){
        // Opens task settings only when plug info is cached and the plug is not offline, passing
        // SpInfo and BlDevice as extras. Otherwise it shows the offline toast, even when only the
        // info is missing.
        if(spInfo != null && deviceStatus!=2182){
            Intent intent = new Intent(this, SpTaskSettingActivity.class);
            intent.putExtra("SP_MINI_INFO", spInfo);
            intent.putExtra("BL_DEVICE",blDevice);
            this.startActivity(intent);

        }else{
            Toast.makeText(this, R.string.device_offline, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showSettingPopup() {
        // Reads the MAC before the refresh is queued, so the worker sees it. The screen starts
        // offline, and the spinner dialog is built here but not shown.
        deviceMac = getIntent().getStringExtra("deviceMac");
        this.deviceStatus = 2182;
        setStatusTextAndHideBanner(R.string.offline);
        workHandler.sendEmptyMessage(MSG_REQUEST_REFRESH);
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
    }

    @Override
    public void initTitleBar() {
        setTitleText(R.string.sp_mini_name);
        List<String> list = new ArrayList<String>();
        list.add(getString(R.string.refresh));
        list.add(getString(R.string.rename));
        list.add(getString(R.string.remove_device));
        list.add(getString(R.string.help));
        // SpMiniMenuClickListener receives these four entries, and their order fixes each item's
        // position.
        setSettingItems(list, new SpMiniMenuClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "start");
        super.onCreate(savedInstanceState);
        addContent(R.layout.activity_spmini);
        ButterKnife.bind(this);
        // initViews must come first, because showSettingPopup posts to workHandler.
        initViews();
        showSettingPopup();

    }

    @Override
    protected void onDestroy() {
        // quitSafely lets messages that are already due finish before the background looper stops.
        workThread.quitSafely();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.leave:
                AlertDialog.Builder builder = new AlertDialog.Builder(SpMiniActivity.this);
                builder.setMessage(getString(R.string.leave_the_lifekit_app_title));
                builder.setPositiveButton(android.R.string.ok, new OpenRemoteAppClickListener(this));
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.show();
                break;
        }
        return super.onOptionsItemSelected(item);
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
        Log.i(TAG, "end");
    }

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
        // Reloads on every start after the first, for example when returning from task settings.
        // The first start is covered by the refresh queued in onCreate.
        if(hasStarted){
            reloadPending = false;
            workHandler.obtainMessage(MSG_INITDATA_DONE,true).sendToTarget();
        }
        hasStarted = true;
    }
    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        super.onStop();
    }

}
