/*
 * Runs washer commands and database work for the pulsator washing screen on the Looper passed to
 * the constructor, so controller and LitePal calls happen on that looper's thread rather than in
 * uiHandler. Each case performs one washingController or DataSupport operation and reports the
 * outcome as an empty message code to activity.uiHandler, which updates the screen. Setting
 * parameters chains into starting (8462, then 8714 through workHandler). Case 8963 re-posts itself
 * every 20 seconds and asks the UI side for a status refresh each time. All state is read from and
 * written through the shared activity fields.
 */
package com.meizu.lifekit.devices.haier;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.device.DeviceHelper;

import java.util.List;

import org.litepal.crud.DataSupport;

class PulsatorWashingBackgroundHandler extends Handler {
    /**
     * Screen whose controller, washingData, MAC fields and handlers every case reads; it is held
     * for the handler's whole lifetime.
     */
    final PulsatorWashingActivity activity;

    public PulsatorWashingBackgroundHandler(PulsatorWashingActivity activity, Looper looper) {
        // Binding to the given Looper means handleMessage runs on that looper's thread, which need
        // not be the main thread.
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4352: // 开机
                // The power-on result picks the reply: 4353 on success, 4354 on failure.
                if (activity.washingController.powerOn()) {
                    activity.uiHandler.sendEmptyMessage(4353);
                } else {
                    activity.uiHandler.sendEmptyMessage(4354);
                }
                break;
            case 4355: // 关机
                // A successful stop sends two UI messages in order: 4356 resets the screen, then
                // 8964 clears the stored appointment.
                if (activity.washingController.stop()) {
                    activity.uiHandler.sendEmptyMessage(4356);
                    activity.uiHandler.sendEmptyMessage(8964);
                } else {
                    activity.uiHandler.sendEmptyMessage(4357);
                }
                break;
            case 8462: // 设置洗涤参数
                // Parameters come from the in-memory washingData. On success, start is queued
                // through workHandler as 8714 instead of being called inline, so start() runs only
                // after setParams returned true.
                if (activity.washingController.setParams(activity.washingData.getModeId(), activity.washingData.getAppointTime(), activity.washingData.isSeasonOn(), activity.washingData.isCleanOn(), activity.washingData.isSoftOn())) {
                    activity.workHandler.sendEmptyMessage(8714);
                } else {
                    activity.workHandler.sendEmptyMessage(8715);
                }
                break;
            case 8714: // 开始工作
                if (activity.washingController.start()) {
                    activity.uiHandler.sendEmptyMessage(8463);
                } else {
                    activity.uiHandler.sendEmptyMessage(8704);
                }
                break;
            // A setParams failure arrives here and is reported with 8704, the same generic failure
            // code used when start fails.
            case 8715: // 设置参数失败
                activity.uiHandler.sendEmptyMessage(8704);
                break;
            case 8705: // 暂停
                if (activity.washingController.pause()) {
                    activity.uiHandler.sendEmptyMessage(8706);
                } else {
                    activity.uiHandler.sendEmptyMessage(8707);
                }
                break;
            case 8718: // 继续
                if (activity.washingController.resume()) {
                    activity.uiHandler.sendEmptyMessage(8961);
                } else {
                    activity.uiHandler.sendEmptyMessage(8962);
                }
                break;
            case 8708: // 重命名
                // Looks up Device rows by activity.mac; the nickname written is taken from
                // activity.lastMac.
                List<Device> deviceList = DataSupport.where("mac=?", activity.mac).find(Device.class);
                if (!deviceList.isEmpty()) {
                    Device device = deviceList.get(0);
                    device.setNickname(activity.lastMac);
                    // updateAll with the mac condition writes the changed nickname to every row
                    // with this MAC, not only to the first row loaded.
                    device.updateAll("mac=?", activity.mac);
                    activity.uiHandler.sendEmptyMessage(8709);
                } else {
                    activity.uiHandler.sendEmptyMessage(8710);
                }
                break;
            case 8711: // 移除设备
                // Removal needs at least one Device row for this MAC; if none is found, nothing is
                // touched and 8713 reports failure.
                List<Device> devicesToRemove = DataSupport.where("mac=?", activity.mac).find(Device.class);
                if (!devicesToRemove.isEmpty()) {
                    DeviceHelper.archiveRemovedDevice(devicesToRemove, activity.getString(R.string.pulsator_washing_name));
                    // Home cards for the device are deleted by MAC before the device rows are
                    // flagged.
                    DataSupport.deleteAll(NewHomeCard.class, "devicemac=?", activity.mac);
                    // Rows are queried again after archiving, and only rows that still exist are
                    // marked with removeflag 1; 8712 is sent either way.
                    List<Device> remaining = DataSupport.where("mac=?", activity.mac).find(Device.class);
                    if (!remaining.isEmpty()) {
                        Device device = remaining.get(0);
                        device.setRemoveflag(1);
                        device.updateAll("mac=?", activity.mac);
                        Log.d(PulsatorWashingActivity.logTag, "mDeviceMac device setRemoveflag(1) " + activity.mac);
                    }
                    activity.uiHandler.sendEmptyMessage(8712);
                } else {
                    activity.uiHandler.sendEmptyMessage(8713);
                }
                break;
            case 8963: // 定时刷新状态
                // Each tick asks the UI side to refresh (8717) and schedules the next tick 20000
                // ms later, so once started the refresh repeats until pending 8963 messages are
                // removed from workHandler.
                activity.uiHandler.sendEmptyMessage(8717);
                activity.workHandler.sendEmptyMessageDelayed(8963, 20000L);
                break;
            default:
                break;
        }
    }
}
