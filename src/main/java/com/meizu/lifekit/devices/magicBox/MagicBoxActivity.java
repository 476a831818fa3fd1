/*
 * Remote-control screen for a device handled by DevMgr. It shows the device's name and connection
 * state and wires the OK, direction, volume, home, back, menu and power controls to one click
 * listener. onCreate first wires the views, then sets up a background HandlerThread, the device
 * manager and remote module, and registers a status observer. Rename and removal run as Runnables
 * that the menu dialogs post to that background handler. The observer is cleared on pause and
 * destroy, and the thread is stopped on destroy.
 */
package com.meizu.lifekit.devices.magicBox;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.entity.Device;
import com.meizu.statsapp.UsageStatsProxy;
import com.yunos.lib.tvhelperengine.devmgr.DevMgr;
import com.yunos.lib.tvhelperengine.devmgr.DevMgr.AdvancedDevMgrInterface;
import com.yunos.lib.tvhelperengine.devmgr.DevMgr.DevMgrStatusObserver;
import com.yunos.lib.tvhelperengine.devmgr.DevMgr.DeviceMgrStatus;
import com.yunos.lib.tvhelperengine.remotecontrol.RcModule;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcRawPacket_OpCmd_Key;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MagicBoxActivity extends BaseActivity2 {

    public static final String TAG = MagicBoxActivity.class.getSimpleName();

    /**
     * Static and package-visible; RenameCallback writes the cleaned new name here before posting
     * renameTask.
     */
    static String deviceName;
    TextView titleText, statusText;
    FanButton dpad;
    ImageView powerIcon;
    /**
     * uiHandler is bound to the thread that constructs the activity. controlHandler is set only in
     * showSettingPopup, on the background thread's looper, so it is null until onCreate has run.
     */
    Handler uiHandler = new MagicBoxHandler(this), controlHandler;
    Runnable renameTask = new NicknameTask(this), removeTask = new DeviceRemovalTask(this);
    String deviceMac;
    /**
     * Still null when hideSettingPopup runs from onCreate, so the power icon always starts at half
     * opacity.
     */
    DevMgr.DeviceMgrStatus rcStatus;
    int deviceCount, scanCounter;
    DevMgr.AdvancedDevMgrInterface devMgrInterface;
    RcModule remoteModule;
    IdcRawPacket_OpCmd_Key keyPacket;
    boolean busy;
    boolean isBoxClosed;
    private boolean paused;
    private HandlerThread controlThread;
    private DevMgr.DevMgrStatusObserver deviceObserver = new RemoteStatusObserver(this);
    private View.OnClickListener keyClickListener = new KeyClickListener(this);

    private void showSettingPopup() {
        // The thread is started before its looper is read; getLooper waits until that looper
        // exists.
        controlThread = new HandlerThread("magicBoxControlThread");
        controlThread.start();
        this.scanCounter = 0;
        this.devMgrInterface = DevMgr.getAdvancedDevMgrInterface();
        this.remoteModule = RcModule.getInst();
        this.keyPacket = new IdcRawPacket_OpCmd_Key();
        this.controlHandler = new Handler(controlThread.getLooper());
        this.busy = false;
        // The number of devices the manager reports at setup time.
        this.deviceCount = devMgrInterface.getCount();

        // register observer to get event when status change
        this.devMgrInterface.setObserverForUI(deviceObserver);
        // connect the boxes in turn (the observer moves on) until this one is connected
        if (rcStatus != DeviceMgrStatus.STATUS_RC_CONNECTED && deviceCount > 0) {
            this.devMgrInterface.connectTV(this.scanCounter++);
        }
        // Needs titleText, which initTitleBar set during hideSettingPopup.
        refreshDeviceName();
    }

    private void hideSettingPopup() {
        initTitleBar();
        CircularButton okButton, volumeUpButton, volumeDownButton, homeButton, backButton, menuButton;
        okButton = (CircularButton) findViewById(R.id.bt_ok);
        dpad = (FanButton) findViewById(R.id.dpad);
        volumeDownButton = (CircularButton) findViewById(R.id.bt_volume_down);
        volumeUpButton = (CircularButton) findViewById(R.id.bt_volume_up);
        homeButton = (CircularButton) findViewById(R.id.bt_home);
        backButton = (CircularButton) findViewById(R.id.bt_back);
        menuButton = (CircularButton) findViewById(R.id.bt_menu);

        // Full opacity only while the remote is connected; otherwise half, as a dimmed power
        // control.
        if (rcStatus != null && rcStatus == DevMgr.DeviceMgrStatus.STATUS_RC_CONNECTED) {
            powerIcon.setAlpha(1.0f);
        } else {
            powerIcon.setAlpha(0.5f);
        }

        // All eight controls share the same listener instance.
        okButton.setOnClickListener(keyClickListener);
        dpad.setOnClickListener(keyClickListener);
        volumeUpButton.setOnClickListener(keyClickListener);
        volumeDownButton.setOnClickListener(keyClickListener);
        homeButton.setOnClickListener(keyClickListener);
        backButton.setOnClickListener(keyClickListener);
        menuButton.setOnClickListener(keyClickListener);
        powerIcon.setOnClickListener(keyClickListener);

    }

    private void refreshDeviceName() {
        String tmp = getString(R.string.magic_box_name);
        // Shows the default name unless a stored Device row with this MAC exists, in which case
        // the first match's nickname is shown.
        final List<Device> deviceTmp = DataSupport.where("mac=?", deviceMac).find(Device.class);
        if (!deviceTmp.isEmpty()) {
            tmp = deviceTmp.get(0).getNickname();
            Log.d(TAG, "query device tmp.getNickname() " + tmp);
        }
        this.titleText.setText(tmp);
    }

    @Override
    public void initTitleBar() {
        this.titleText = (TextView) findViewById(R.id.tv_title);
        this.statusText = (TextView) findViewById(R.id.tv_device_status);
        this.powerIcon = (ImageView) findViewById(R.id.iv_function);
        this.powerIcon.setImageResource(R.drawable.ic_air_cube_power);
        this.powerIcon.setVisibility(View.VISIBLE);
        this.statusText.setVisibility(View.VISIBLE);
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.rename));
        list.add(getString(R.string.remove_device));
        list.add(getString(R.string.help));
        // The item order here must match the positions MagicBoxMenuListener switches on: 0 rename,
        // 1 remove, 2 help.
        this.setSettingItems(list, new MagicBoxMenuListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContent(R.layout.activity_magic_box);
        deviceMac = getIntent().getStringExtra("deviceMac");
        // Order matters: hideSettingPopup finds the views, including titleText, which
        // refreshDeviceName in showSettingPopup then writes to.
        hideSettingPopup();
        showSettingPopup();

    }

    @Override
    public void onDestroy() {
        DevMgr.getAdvancedDevMgrInterface().clearObserverForUIIf();
        // quitSafely lets messages that are already due finish, drops those scheduled for later,
        // and makes later posts fail.
        controlThread.quitSafely();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The observer is also cleared here; onResume registers it again on return.
        DevMgr.getAdvancedDevMgrInterface().clearObserverForUIIf();
        paused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate registered it for the first resume.
        if (paused) {
            paused = false;
            this.devMgrInterface.setObserverForUI(deviceObserver);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports the page start here and the page stop in onStop, both under TAG.
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        super.onStop();
    }
}
