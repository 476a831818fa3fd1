/*
 * Controls one smart plug identified by the "deviceMac" extra. The screen shows its power draw,
 * on/off state and lock switch, and offers refresh, rename, remove and schedule settings. Work is
 * posted as numeric messages to a background Handler on a HandlerThread. The worker methods here
 * (loadDevice, loadPower, renameDevice, removeDevice, toggleLock, toggleSwitch, fetchInfoAndPower)
 * report back by posting result codes to uiHandler rather than touching views. Shared state lives
 * in fields: blDevice, device, sp2Info, power, isOnline and statusCode. Both handlers and
 * callbacks read and write these fields. onCreate must bind views, build the handlers and then
 * post the first load.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.stats.agent.PageStatsHelper;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.broadlink.BlDevice;
import com.meizu.lifekit.entity.broadlink.sp.Sp2Info;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.DeviceCategoryMap;
import com.meizu.lifekit.utils.broadlink.BroadlinkWifiHelper;
import com.meizu.lifekit.utils.broadlink.SpTaskRepository;
import com.meizu.lifekit.utils.device2.NetworkUtil;
import com.meizu.lifekit.utils.widget.CircleProgress2View;
import com.meizu.lifekit.utils.widget.Switch;
import com.meizu.statsapp.UsageStatsProxy;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class Sp2Activity extends BaseActivity2 {
    final static String TAG = Sp2Activity.class.getSimpleName();
    @Bind(R.id.tv_sp2_current_power)
    TextView mTvSp2CurrentPower;
    @Bind(R.id.switch_sp2_lock)
    Switch mSp2LockSwitch;
    @Bind(R.id.l_layout_sp2_task_setting)
    LinearLayout mSp2TaskSettingLayout;
    @Bind(R.id.circleProgress2View)
    CircleProgress2View mCircleProgress2View;

    ProgressDialog progressDialog;
    String deviceMac;
    Float power;
    String newName;
    boolean lockOn;
    BlDevice blDevice;
    Handler handler;
    DecimalFormat powerFormat;
    /**
     * Cleared in onStart before the reload message is posted.
     */
    boolean reloadPending;
    /**
     * True only while refreshState pushes the stored lock value into the lock switch.
     */
    boolean lockUpdating;
    /**
     * Starts at 2182, which updateOnlineState sets for offline. The click handlers treat 2182 as
     * offline, and updateOnlineState(true) sets it to 2184.
     */
    int statusCode;
    private Sp2Info sp2Info;
    private boolean isOnline;
    /**
     * Stays false through the first onStart so the reload there runs only when the screen is
     * restarted.
     */
    private boolean started = false;
    private HandlerThread handlerThread;
    private Handler uiHandler;
    private Sp2PowerQueryTask refreshTask;
    private Device device;
    /**
     * Time of the last accepted tap on the switch circle, in milliseconds.
     */
    private long lastClickTime;

    /**
     * When true, shows the formatted power and maps it onto the circle, where 500 equals 100. For
     * example, 250 gives (int)(250 / 500 * 100) = 50. When false, it shows "N/A" and leaves the
     * circle alone.
     */
    void updatePowerDisplay(boolean resetProgress) {
        if (resetProgress) {
            mTvSp2CurrentPower.setText(powerFormat.format(power) + getString(R.string.power_unit));
            int progress = (int) (power / 500 * 100);
            mCircleProgress2View.setProgress(progress);
        } else {
            mTvSp2CurrentPower.setText("N/A");
        }
        updateSwitchImage();
    }

    void updateOnlineState(boolean online) {
        if (online) {
            statusCode = 2184;
            setDeviceStatus(getString(R.string.online));
        } else {
            statusCode = 2182;
            setDeviceStatus(getString(R.string.offline));
        }
    }

    // Queries the plug's info and power and caches the info in the database
    void fetchInfoAndPower(boolean silent) {
        // Both queries must succeed before anything is stored. A partial answer leaves the cached
        // info and power unchanged.
        Sp2Info sp = SpTaskRepository.refreshSp2(blDevice);
        Float piecewisePower = SpTaskRepository.getCurrentPower(blDevice);
        if (sp != null && piecewisePower != null) {
            sp2Info = sp;
            power = piecewisePower;
            uiHandler.sendEmptyMessage(1365);
            // Inserts a row the first time this MAC is seen. Later calls overwrite every row
            // matching the MAC.
            if (DataSupport.where("devicemac=?", deviceMac).find(Sp2Info.class).isEmpty()) {
                sp.save();
            } else {
                sp2Info.updateAll("devicemac=?", deviceMac);
            }
        } else if (!silent) {
            uiHandler.sendEmptyMessage(1366);
        }
    }

    final void refreshState() {
        if (sp2Info != null) {
            // The nickname stored in Device takes precedence over the name reported by the plug.
            setTitleText(device != null ? device.getNickname() : sp2Info.getName());
            // Shown as on only when the plug reports a nonzero status and the phone has a network
            // connection.
            if (sp2Info.getStatus() == 0) {
                isOnline = false;
            } else {
                if (NetworkUtil.isNetworkAvailable(this)) {
                    isOnline = true;
                } else {
                    isOnline = false;
                }
            }

            updateSwitchImage();
            lockUpdating = true;
            if (sp2Info != null && sp2Info.getLock() == 0) {
                mSp2LockSwitch.setChecked(false);
            } else {
                mSp2LockSwitch.setChecked(true);
            }
            lockUpdating = false;
        } else {
            isOnline = false;
            updateOnlineState(false);
            mSp2LockSwitch.setChecked(false);
            mTvSp2CurrentPower.setText("N/A");
            updateSwitchImage();
        }
        // Each refresh starts a new Sp2PowerQueryTask. onDestroy cancels the last one held.
        refreshTask = new Sp2PowerQueryTask(this);
        refreshTask.execute();
    }

    final void updatePowerSchedule() {
        if (isOnline) {
            // While the plug is on, another poll is queued on the background handler 3 seconds
            // later. While off, the display is set to zero instead.
            handler.sendEmptyMessageDelayed(258, 3000L);
        } else {
            mTvSp2CurrentPower.setText("0" + getString(R.string.power_unit));
        }
        updateSwitchImage();
    }

    /**
     * isOnline also serves as the plug's on/off state here. Off also empties the progress ring.
     */
    final void updateSwitchImage() {
        if (isOnline) {
            mCircleProgress2View.setDrawable(R.drawable.ic_sp_switch_on);
        } else {
            mCircleProgress2View.setProgress(0);
            mCircleProgress2View.setDrawable(R.drawable.ic_sp_switch_off);
        }
    }

    final void showName() {
        setTitleText(newName);
    }

    final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    final void loadDevice() {
        // Without a BlDevice row for this MAC there is nothing to control, so the screen closes. A
        // missing Device row is created from the BlDevice name with type 771.
        List<BlDevice> blDevices = DataSupport.where("mac=?", deviceMac).find(BlDevice.class);
        if (!blDevices.isEmpty()) {
            blDevice = blDevices.get(0);
            device = DeviceUtil.queryDevice(deviceMac);
            if (device == null){
                device = DeviceUtil.createAndSaveDevice(blDevice.getName(),blDevice.getName(),deviceMac,771);
            }
        }else {
            Log.e(TAG,"Can't not find SP2 in database table BlDevice");
            finish();
            return;
        }
        // A null key means the plug has not been paired yet, so pairing is attempted before any
        // query.
        if (blDevice.getBlkey() == null) {
            // Get the key
            BroadlinkWifiHelper.pairDevice(blDevice);
        }
        List<Sp2Info> sp2Infos = DataSupport.where("devicemac=?", deviceMac).find(Sp2Info.class);
        if (!sp2Infos.isEmpty()) {
            sp2Info = sp2Infos.get(0);
        } else {
            sp2Info = null;
        }
        // Posts 38036 to the UI side, then posts 257 to the background handler with obj true.
        // onStart posts the same pair of values when reloading.
        uiHandler.sendEmptyMessage(38036);
        handler.obtainMessage(257, true).sendToTarget();
    }

    final void loadPower() {
        Float piecewisePower = SpTaskRepository.getCurrentPower(blDevice);
        if (piecewisePower != null) {
            power = piecewisePower;
            uiHandler.sendEmptyMessage(1367);
        } else {
            uiHandler.sendEmptyMessage(1368);
        }
    }

    final void renameDevice() {
        // The current lock state (getLock() == 1) is sent with the new name so renaming does not
        // change the lock. On success the name is written to Device, Sp2Info and BlDevice so all
        // three stay in step.
        if (sp2Info == null || !BroadlinkWifiHelper.configDevice(blDevice, newName, sp2Info.getLock() == 1)) {
            uiHandler.sendEmptyMessage(1639);
        } else {
            device.setNickname(newName);
            DeviceUtil.saveDevice(device);
            sp2Info.setName(newName);
            sp2Info.updateAll("devicemac=?", deviceMac);
            blDevice.setName(newName);
            blDevice.updateAll("mac=?", blDevice.getMac());
            uiHandler.sendEmptyMessage(1638);
        }
    }

    final void removeDevice() {
        // Puts the plug's own name back into BlDevice before the Device row is flagged.
        if (sp2Info != null) {
            blDevice.setName(sp2Info.getName());
            blDevice.updateAll("mac=?", blDevice.getMac());
        }

        // The Device row is kept and marked with removeflag 1, not deleted. A RemovedDevice record
        // is also saved.
        device.setRemoveflag(1);
        DeviceUtil.saveDevice(device);
        // 将已移除设备的信息添加到数据库
        RemovedDevice removedDevice = new RemovedDevice();
        removedDevice.setDeviceMac(blDevice.getMac());
        removedDevice.setDeviceType(771);
        removedDevice.setDeviceName(device.getNickname());
        removedDevice.setDeviceCategory(DeviceCategoryMap.commandBufferSizes.get(771));
        boolean saved = removedDevice.save();
        int deleted = DataSupport.deleteAll(NewHomeCard.class, "devicemac=?", blDevice.getMac());
        // Success requires both the saved RemovedDevice and at least one deleted home card. With
        // zero cards for this MAC, the failure code 1912 is posted.
        if (saved && deleted > 0) {
            UsageStatsProxy.getInstance(this, true).onEvent("removeDeviceByUser", TAG, String.valueOf(771));
            uiHandler.sendEmptyMessage(1911);
        } else {
            uiHandler.sendEmptyMessage(1912);
        }
    }

    /**
     * lockOn holds the state the user asked for. The plug is reconfigured with its current
     * nickname, and the cached sp2Info and blDevice lock values change only when configDevice
     * reports success.
     */
    final void toggleLock() {
        if (lockOn) {
            if (BroadlinkWifiHelper.configDevice(blDevice, device.getNickname(), true)) {
                sp2Info.setLock(1);
                blDevice.setLock(true);
                uiHandler.sendEmptyMessage(2182);
            } else {
                uiHandler.sendEmptyMessage(2183);
            }
        } else {
            if (BroadlinkWifiHelper.configDevice(blDevice, device.getNickname(), false)) {
                sp2Info.setLock(0);
                blDevice.setLock(false);
                uiHandler.sendEmptyMessage(2184);
            } else {
                uiHandler.sendEmptyMessage(2185);
            }
        }
    }

    final void toggleSwitch() {
        // Asks the plug for the opposite of the current state. isOnline and the stored status flip
        // only after the plug confirms, so a failed call leaves the display as it was.
        if (SpTaskRepository.controlSp(blDevice, !isOnline)) {
            isOnline = !isOnline;
            ContentValues cv = new ContentValues();
            cv.put("status", isOnline ? 1 : 0);
            DataSupport.updateAll(Sp2Info.class, cv, "devicemac=?", deviceMac);
            uiHandler.sendEmptyMessage(2457);
        } else {
            uiHandler.sendEmptyMessage(2456);
        }
    }

    protected void initViews() {
        // The background handler runs on its own HandlerThread, which onDestroy stops with
        // quitSafely.
        uiHandler = new ActivityMessageHandler(this);
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new ThreadMessageHandler(this, handlerThread.getLooper());

        mSp2LockSwitch.setOnCheckedChangeListener(new Sp2SwitchListener(this));
    }

    @OnClick(R.id.circleProgress2View)
    public void clickCircleProgress2View() {
        long clickTime = System.currentTimeMillis();
        long delta = clickTime - lastClickTime;
        // Taps within 500 ms of the last accepted tap are dropped, and the dropped tap does not
        // reset the timer. With an accepted tap at 1000, a tap at 1300 (delta 300) is ignored, and
        // a tap at 1600 (delta 600) is accepted.
        if (delta > 500) {
            lastClickTime = clickTime;
        } else {
            Log.w(TAG, "click too fast!");
            return;
        }
        // The toggle is queued for the background handler unless statusCode marks the plug
        // offline.
        if (statusCode != 2182) {
            handler.sendEmptyMessage(1028);
        } else {
            Toast.makeText(this, R.string.device_offline, Toast.LENGTH_SHORT).show();
        }

    }

    @OnClick(R.id.l_layout_sp2_task_setting)
    void clickSp2TaskSetting() {
        // Schedule settings need cached plug info and a non-offline status. Both the info and the
        // BlDevice are passed to SpTaskSettingActivity.
        if (sp2Info == null || statusCode == 2182) {
            Toast.makeText(this, R.string.device_offline, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, SpTaskSettingActivity.class);
            intent.putExtra("SP2_INFO", sp2Info);
            intent.putExtra("BL_DEVICE", blDevice);
            startActivity(intent);
        }
    }

    protected void showSettingPopup() {
        Intent intent = getIntent();
        // deviceMac, statusCode and powerFormat are set before message 1542 is posted, so the
        // handler sees them when it runs. "###.#" shows at most one decimal place.
        deviceMac = intent.getStringExtra("deviceMac");
        statusCode = 2182;
        powerFormat = new DecimalFormat("###.#");
        handler.sendEmptyMessage(1542);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
    }

    @Override
    public void initTitleBar() {
        this.setStatusTextAndHideBanner(R.string.offline);
        this.setTitleRes(R.string.sp2_name);
        // Items appear in the order they are added here: refresh, rename, remove, help.
        List<String> optionNameList = new ArrayList<>(4);
        optionNameList.add(this.getString(R.string.refresh));//刷新
        optionNameList.add(this.getString(R.string.rename));//重命名
        optionNameList.add(getString(R.string.remove_device));
        optionNameList.add(getString(R.string.help));//help
        this.setSettingItems(optionNameList, new Sp2MenuItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "start");
        super.onCreate(savedInstanceState);
        addContent(R.layout.activity_sp2);
        ButterKnife.bind(this);
        // ButterKnife.bind must come first because initViews uses mSp2LockSwitch, and initViews
        // must precede showSettingPopup because that posts to handler.
        initViews();
        showSettingPopup();
    }

    @Override
    protected void onDestroy() {
        if (refreshTask != null && !refreshTask.isCancelled()) {
            refreshTask.cancel(true);
            refreshTask = null;
        }
        // quitSafely lets messages already due be handled, then stops the background looper.
        handlerThread.quitSafely();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.leave:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.leave_the_lifekit_app_title));
                builder.setPositiveButton(android.R.string.ok, new OpenRemoteAppListener(this));
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        PageStatsHelper.onPageEnd(TAG);
        PageStatsHelper.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatsHelper.onPageStart(TAG);
        PageStatsHelper.onResume(this);
        Log.i(TAG, "end");
    }

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
        // The first onStart follows onCreate, whose own load is already queued. Later starts post
        // 257 with true to reload the plug.
        if (started) {
            reloadPending = false;
            handler.obtainMessage(257, true).sendToTarget();
        }
        started = true;
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        super.onStop();
    }
}
