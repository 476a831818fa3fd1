/*
 * Shows and controls one outlet, chosen by the "mac" intent extra. onCreate builds the views, then
 * loadDevice reads the nickname and the OutletDevice row from the LitePal database. It turns the
 * row's cached JSON into the powerOn and online flags, draws the switch, and registers
 * controlListener with the HuntKeyOutletManager for the device uuid. Each onResume sends a status
 * query and shows a blocking spinner. The listener objects built with this activity call back into
 * its package-visible fields and methods, such as parseOutletData, updateSwitchView, hideProgress,
 * renameDevice and removeDevice.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.alink.HuntKeyOutlet.OutletData;
import com.meizu.lifekit.entity.alink.HuntKeyOutlet.OutletDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.CircleProgress2View;
import com.meizu.statsapp.UsageStatsProxy;
import com.taobao.tae.sdk.callback.CallbackContext;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 亨科排插设备详情页面
 */
public class HuntKeyOutletActivity extends BaseActivity2 {
    static final String logTag = HuntKeyOutletActivity.class.getSimpleName();

    private CircleProgress2View progressView;
    private ProgressDialog progressDialog;
    private String nickname;

    String mac;
    OutletDevice outletDevice;
    OutletData outletData;
    HuntKeyOutletManager controller;

    /**
     * updateSwitchView reads these two flags. They start false and are set by loadDevice and
     * parseOutletData.
     */
    boolean powerOn;
    boolean online = false;
    boolean busy = false;
    boolean canOperate = true;

    /**
     * Writes the name to every Device row with this mac. The field and the title change even when
     * no row exists.
     */
    void renameDevice(String name) {
        List<Device> devices = DataSupport.where("mac=?", mac).find(Device.class);
        if (!devices.isEmpty()) {
            Device device = devices.get(0);
            device.setNickname(name);
            device.updateAll("mac=?", mac);
        } else {
            Log.e(logTag, "devices.isEmpty() error ");
        }
        nickname = name;
        setTitleText(nickname);
    }


    /**
     * 子菜单点击事件监听器
     */
    private AdapterView.OnItemClickListener menuItemClickListener = new OutletMenuItemClickListener(this);

    /**
     * 点击事件监听器
     */
    private View.OnClickListener clickListener = new HuntKeyClickListener(this);

    private OutletStatusCallback controlListener = new HuntKeyCommandCallback(this);

    /**
     * Only sets the state fields; the switch is redrawn only when updateSwitchView runs
     * afterwards. A power value of "1" gives powerOn true and any other number gives false, while
     * a non-numeric value makes Integer.valueOf throw NumberFormatException. online is true only
     * for the exact string "on".
     */
    void parseOutletData(String dataStr) {
        outletData = new Gson().fromJson(dataStr, OutletData.class);
        powerOn = 1 == Integer.valueOf(outletData.getOnOff_Power().getValue());
        online = "on".equals(outletData.getOnlineState().getValue());
    }

    final void toggleOutlet() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.show(this, R.string.operate_failed);
        } else {
            controller.unsubscribeStatus(new RemoveDeviceListener(HuntKeyOutletActivity.this), outletData.getUuid());
        }
    }

    /**
     * Needs both an OutletDevice row and a home card for this mac; otherwise it shows a failure
     * toast and stays. On success the Device rows get removeflag 1 rather than being deleted, the
     * first matching home card is deleted, and the screen closes through onBackPressed.
     */
    final void removeDevice() {
        List<NewHomeCard> homeCards = DataSupport.where("devicemac=?", mac).find(NewHomeCard.class);
        List<OutletDevice> outletDevices = DataSupport.where("mac=?", mac).find(OutletDevice.class);
        if (outletDevices.isEmpty() || homeCards.isEmpty()) {
            Toast.makeText(HuntKeyOutletActivity.this, R.string.failed_to_remove_device, Toast.LENGTH_SHORT).show();
        } else {
            List<Device> devices = DataSupport.where("mac=?", mac).find(Device.class);
            if (!devices.isEmpty()) {
                Device device = devices.get(0);
                device.setRemoveflag(1);
                device.updateAll("mac=?", mac);
                Log.d(logTag, "mDeviceMac device setRemoveflag 1 " + mac);
            }
            NewHomeCard homeCard = homeCards.get(0);
            homeCard.delete();
            onBackPressed();
        }
    }

    /**
     * Sends a status query for the stored uuid and opens the spinner, which stays until
     * hideProgress runs.
     */
    private void refreshStatus() {
        controller.queryStatus(outletDevice.getUuid());
        showProgress();
    }

    private void showProgress() {
        try {
            // The isShowing check keeps repeated calls from showing the dialog twice. An
            // IllegalArgumentException from the dialog is logged instead of crashing the screen.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (IllegalArgumentException e) {
            Logger2.logError(logTag, e.getMessage());
        }
    }

    final void hideProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        } catch (IllegalArgumentException e) {
            Logger2.logError(logTag, e.getMessage());
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        progressView = (CircleProgress2View) findViewById(R.id.circleProgress2View);
        progressView.setOnClickListener(clickListener);
        findViewById(R.id.rl_timing_task).setOnClickListener(clickListener);

        // 进度框
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.operating));
        // Not cancelable, so the back key cannot close the spinner and only hideProgress dismisses
        // it.
        progressDialog.setCancelable(false);
    }

    /**
     * 加载智能插座设备信息
     */
    private void loadDevice() {
        mac = getIntent().getStringExtra("mac");
        List<Device> devices = DataSupport.where("mac=?", mac).find(Device.class);
        if (!devices.isEmpty()) {
            // With no Device row, nickname stays null when the title is set.
            nickname = devices.get(0).getNickname();
        }

        List<OutletDevice> outletDevices = DataSupport.where("mac=?", mac).find(OutletDevice.class);
        // Precondition: an OutletDevice row for this mac must exist, or get(0) throws
        // IndexOutOfBoundsException.
        outletDevice = outletDevices.get(0);
        setTitleText(nickname);
        // Without a network both flags are forced false, so the switch shows off and offline. With
        // a network but no cached data, both flags keep their current values.
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (outletDevice.getOutletData() != null) {
                outletData = new Gson().fromJson(outletDevice.getOutletData(), OutletData.class);
                powerOn = Integer.valueOf(outletData.getOnOff_Power().getValue()) == 1;
                online = "on".equals(outletData.getOnlineState().getValue());
            }
        } else {
            powerOn = false;
            online = false;
        }
        updateSwitchView();

        // The view is already drawn from cache at this point. The callback added here is removed
        // in onDestroy.
        controller = HuntKeyOutletManager.getInstance(outletDevice.getUuid());
        controller.addCallback(controlListener);
    }

    /**
     * 更新开关控件
     */
    final void updateSwitchView() {
        // 更新开关状态和菜单
        if (powerOn && online) {
            progressView.setProgress(100);
            progressView.setDrawable(R.drawable.ic_sp_switch_on);
            setSubtitleText(R.string.online);
        } else {
            progressView.setProgress(0);
            progressView.setDrawable(R.drawable.ic_sp_switch_off);
            if (!online) {
                setSubtitleText(R.string.offline);
            } else {
                setSubtitleText(R.string.online);
            }
        }
    }


    @Override
    public void initTitleBar() {
        // The order of this list fixes the position index that menuItemClickListener receives for
        // each entry.
        ArrayList<String> menus = new ArrayList<>();
        menus.add(getString(R.string.rename));
        menus.add(getString(R.string.remove_device));
        menus.add(getString(R.string.help));
        setMenuItems(menus, menuItemClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes are passed to the SDK CallbackContext; every result still
        // reaches the superclass.
        if (requestCode == 59996 || requestCode == 59995) {
            CallbackContext.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_huntkey_outlet);
        initViews();
        loadDevice();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the manager no longer holds this finished
        // activity's callback.
        controller.removeCallback(controlListener);

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so each resume queries fresh status and shows
        // the spinner.
        refreshStatus();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page timing uses the class simple name; onStop closes the same page.
        UsageStatsProxy.getInstance(this, true).onPageStart(logTag);

    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(logTag);
        super.onStop();
    }

}
