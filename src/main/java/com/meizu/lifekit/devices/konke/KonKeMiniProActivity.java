/*
 * Screen for one Konke mini-pro device, found by a MAC read from the launching intent. It loads
 * the device row and its nickname from the LitePal database, then attaches to a shared control
 * wrapper whose listener callbacks redraw the online text, power icon and title. onCreate needs
 * loadDevice before initManager, which reads konke's MAC, and initManager before refreshState,
 * which posts to the work-thread handler. Every click first requires the device to be online;
 * clicks then open the remote, timer and added-remote screens or toggle power. Removal flags the
 * device row, archives its home card and deletes its stored TV and air remotes.
 */
package com.meizu.lifekit.devices.konke;

import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.TitleBarActivity;
import com.meizu.lifekit.devices.konke.control.KonkeControlListener;
import com.meizu.lifekit.devices.konke.control.KonkeControlWrapper;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.entity.konke.KonKeAir;
import com.meizu.lifekit.entity.konke.Konke;
import com.meizu.lifekit.entity.konke.KonkeTv;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.CircleProgress2View;
import com.meizu.lifekit.utils.widget.RenameDialog;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class KonKeMiniProActivity extends TitleBarActivity implements View.OnClickListener, KonkeControlListener {
    /**
     * Stays null when no Device row matches the MAC, so the title falls back to the default
     * product name.
     */
    String nickname;
    private String mac;

    Konke konke;

    KonKeMiniProActivity activity;

    static final String TAG = KonKeMiniProActivity.class.getSimpleName();

    private CircleProgress2View progressView;

    private KonkeControlWrapper deviceManager;

    /**
     * Set while a power request is in flight so repeated taps do not send more requests.
     */
    private boolean powerSwitching = false;


    private HandlerThread workThread;
    private DeviceUpdateHandler handler;

    private void loadDevice() {
        // Requires at least one Konke row for the MAC, because get(0) on an empty result throws
        // IndexOutOfBoundsException.
        List<Konke> list = DataSupport.where("mac=?", mac).find(Konke.class);
        konke = list.get(0);
        // 从数据库中加载昵称
        List<Device> deviceList = DataSupport.where("mac=?", konke.getMac()).find(Device.class);
        if (!deviceList.isEmpty()) {
            nickname = deviceList.get(0).getNickname();
        }
    }

    private void initViews() {
        ImageView ivTvRemote = (ImageView) findViewById(R.id.iv_tv_remote);
        ImageView ivAcRemoter = (ImageView) findViewById(R.id.iv_ac_remote);
        ivTvRemote.setOnClickListener(this);
        ivAcRemoter.setOnClickListener(this);
        //power button
        progressView = (CircleProgress2View) findViewById(R.id.circleProgress2View);
        progressView.setOnClickListener(this);
        setStatusRes(R.string.offline);

        findViewById(R.id.tv_mini_pro_task_setting).setOnClickListener(this);
        findViewById(R.id.tv_remote_been_add).setOnClickListener(this);
    }

    /**
     * Starts a dedicated HandlerThread so that refresh requests run off the main thread, then
     * registers with the wrapper for this MAC.
     */
    private void initManager() {
        workThread = new HandlerThread(TAG);
        workThread.start();
        handler = new DeviceUpdateHandler(workThread.getLooper(),this);

        deviceManager = KonkeControlWrapper.getInstance(konke.getMac(), this);
        // Replaces the database copy with the wrapper's Konke, so later isOnline and isPowerOn
        // reads come from the wrapper's object.
        konke = deviceManager.getKonke();
        deviceManager.addListener(this);
    }

    /**
     * Runs at creation and from every listener callback; it redraws the view from the cached Konke
     * and then queues another refresh on the work thread.
     */
    private void refreshState() {
        if (konke.isOnline()) {
            setStatusText(getString(R.string.online));
        } else {
            setStatusText(getString(R.string.offline));
        }

        // 设置状态图片
        if (konke.isPowerOn()) {
            progressView.setProgress(100);
            progressView.setDrawable(R.drawable.ic_sp_switch_on);
        } else {
            progressView.setProgress(0);
            progressView.setDrawable(R.drawable.ic_sp_switch_off);
        }
        setTitleText(TextUtils.isEmpty(nickname) ? getString(R.string.konke_mini_pro_name) : nickname);
        requestRefresh();
    }

    private void requestRefresh () {
        // Message code 2 is handled by DeviceUpdateHandler on workThread, not on the main thread.
        handler.sendEmptyMessage(2);
    }

    private void queryStatus () {
        deviceManager.refresh();
    }

    @Override
    public void initTitleBar() {
        setTitleText(getString(R.string.konke_mini_pro_name));
        setStatusRes(R.string.offline);
        List<String> menuItem = new ArrayList<>();
        menuItem.add(getString(R.string.rename));
        menuItem.add(getString(R.string.remove_device));
        menuItem.add(getString(R.string.help));
        setMenu(menuItem, new KonKeMiniProItemClickListener(this));
    }




    /**
     * Removal does not delete the Device row: removeflag is set to 1 on every Device row with this
     * MAC through updateAll. Only the first home card is turned into a RemovedDevice record before
     * it is deleted. TV and air remotes are deleted by the device kid, not by the MAC, and
     * onBackPressed then leaves the screen.
     */
    final void removeDevice() {
        List<NewHomeCard> cardList = DataSupport.where("devicemac=?", konke.getMac()).find(NewHomeCard.class);
        List<Device> devices = DataSupport.where("mac=?", konke.getMac()).find(Device.class);
        if (!devices.isEmpty()) {
            Device device = devices.get(0);
            device.setRemoveflag(1);
            device.updateAll("mac=?", konke.getMac());
        } else {
            // Logging only; the card and remote cleanup below still runs when no Device row
            // exists.
            Log.e(TAG,  " rename devices.isEmpty() error");
        }
        if (!cardList.isEmpty()) {
            NewHomeCard card = cardList.get(0);
            RemovedDevice removedDevice = new RemovedDevice();
            removedDevice.setDeviceType(257);
            removedDevice.setDeviceCategory(256);
            removedDevice.setDeviceName(getResources().getString(R.string.konke_mini_pro_name));
            removedDevice.setDeviceMac(card.getDeviceMac());
            removedDevice.save();
            card.delete();
        }
        DataSupport.deleteAll(KonkeTv.class,"kid = ? ",konke.getDeviceKid());
        DataSupport.deleteAll(KonKeAir.class,"kid = ? ",konke.getDeviceKid());
        onBackPressed();
    }


    final void showRenameDialog() {
        RenameDialog dialog = new RenameDialog(this, new DeviceNameListener(this));
        // Prefills the dialog with the current title, which is either the nickname or the default
        // name.
        dialog.setDefaultName(titleView.getText().toString());
        dialog.setTitle(R.string.rename);
        dialog.show();
    }

    /**
     * Asks for the inverse of the cached power state. Taps are ignored until onPowerOn or
     * onPowerOff clears powerSwitching; if neither callback comes, the flag stays set.
     */
    private void togglePower (){
        if (!powerSwitching){
            powerSwitching = true;
            deviceManager.setPower(!konke.isPowerOn());
        }
    }


    @Override
    public void onOnline() {
        refreshState();
    }

    @Override
    public void onOffline() {
        refreshState();
    }

    @Override
    public void onPowerOn() {
        powerSwitching = false;
        refreshState();
    }

    /**
     * Unlike onPowerOn, this also shows the operation-failed toast before it redraws.
     */
    @Override
    public void onPowerOff() {
        powerSwitching = false;
        ToastUtil.show(this, R.string.operate_failed);
        refreshState();
    }

    @Override
    public void onClick(View v) {
        // This check covers every click target, including the power button.
        if (!konke.isOnline()) {
            ToastUtil.show(this, R.string.operate_failed);
            return;
        }
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_tv_remote:
                intent.setClass(activity, TvRemoteActivity.class);
                intent.putExtra("mac", konke.getMac());
                startActivity(intent);
                break;
            case R.id.iv_ac_remote:
                intent.setClass(activity, AirLearnSelectActivity.class);
                // The Konke object itself goes into the intent as an extra, while the TV remote
                // screen gets only the MAC.
                intent.putExtra("mKonke",konke);
                startActivity(intent);
                break;
            case R.id.circleProgress2View:
                togglePower();
                break;

            case R.id.tv_mini_pro_task_setting:
                intent.setClass(activity,KonkeTimerActivity.class);
                intent.putExtra("mKid",konke.getDeviceKid());
                startActivity(intent);

                break;
            case R.id.tv_remote_been_add:
                intent.setClass(activity,AddedRemoteActivity.class);
                intent.putExtra("mKonke",konke);
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_konke_minipro);
        activity = this;
        mac = getIntent().getStringExtra("mac=?");
        loadDevice();
        initManager();
        initViews();
        refreshState();
    }


    /**
     * Removes this listener from the shared wrapper so that later callbacks do not reach a
     * destroyed activity. Pending handler messages are dropped before the thread quits.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deviceManager != null) {
            deviceManager.removeListener(this);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (workThread != null) {
            workThread.quitSafely();
            workThread = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the wrapper to refresh each time the screen comes back to the foreground, not only
        // at creation.
        queryStatus();
    }






}
