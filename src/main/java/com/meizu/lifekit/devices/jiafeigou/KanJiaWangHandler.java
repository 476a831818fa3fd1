/*
 * Background half of the live-view screen, running on the thread of the supplied looper. It
 * handles renaming, deleting the device, polling for and building the history clip list, and
 * starting playback, and it resets flags that other code clears after a delay. Results that touch
 * views are passed on as message codes to activity.uiHandler. History loading is a chain: 25
 * repeats once a second until a list arrives or retryLimit reaches 0, then 5 builds videoList and
 * asks the UI for 35 and possibly 32.
 */
package com.meizu.lifekit.devices.jiafeigou;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.talririo.jfglibrary.msgpack.JfgMsgpack.HistoryInfo;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.tools.Logger2;
import com.meizu.lifekit.utils.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

class KanJiaWangHandler extends Handler {

   final KanJiaWangActivity activity;
    /**
     * View changes must not be made here, because this handler runs on the looper's thread; they
     * are sent to uiHandler instead.
     */
    KanJiaWangHandler(KanJiaWangActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // modify device nickname
                if (activity.device != null) {
                    String newName = (String) msg.obj;
                    activity.device.setNickname(newName);
                    // kanJiaWangData must be non-null here; saveThrows throws if the save fails,
                    // so message 3 is only sent after both writes succeed.
                    DeviceDataUtils.saveOrUpdateDevice(activity.device);
                    activity.kanJiaWangData.setDevice(activity.device);
                    activity.kanJiaWangData.saveThrows();
                    activity.uiHandler.sendEmptyMessage(3);
                } else {
                    activity.uiHandler.sendEmptyMessage(4);
                }
                break;
            // Copies the device's mac, name, product id and type into a RemovedDevice row,
            // updating an existing row for the same mac or inserting a new one. It then removes
            // the device's home cards, marks the Device row with removeflag 1 instead of deleting
            // it, and asks the UI (6) to leave the screen.
            case 2 : // delete the device
                List<Device> devices = DataSupport.where("mac=?",activity.deviceCid).find(Device.class);
                if(!devices.isEmpty()){
                    Device kanJiaWang = devices.get(0);
                    List<RemovedDevice> removedDevices = DataSupport.where("devicemac=?", activity.deviceCid).find(RemovedDevice.class);
                    if(!removedDevices.isEmpty()){
                        RemovedDevice removedDevice = removedDevices.get(0);
                        removedDevice.setDeviceMac(kanJiaWang.getMac());
                        removedDevice.setDeviceName(kanJiaWang.getNickname());
                        removedDevice.setDeviceType(kanJiaWang.getDetailProductId());
                        removedDevice.setDeviceCategory(kanJiaWang.getProductType());
                        removedDevice.saveThrows();
                    }else{
                        RemovedDevice removedDevice = new RemovedDevice();
                        removedDevice.setDeviceMac(kanJiaWang.getMac());
                        removedDevice.setDeviceName(kanJiaWang.getNickname());
                        removedDevice.setDeviceType(kanJiaWang.getDetailProductId());
                        removedDevice.setDeviceCategory(kanJiaWang.getProductType());
                        removedDevice.save();
                    }
                }
                // Runs even when no Device row was found, so stale home cards for this cid are
                // still removed.
                DataSupport.deleteAll(NewHomeCard.class,"devicemac=?",activity.deviceCid);
                List<Device> listKjw = DataSupport.where("mac=?", activity.deviceCid).find(Device.class);
                if(!listKjw.isEmpty()){
                    Device kaiJiaWangDelete =  listKjw.get(0);
                    kaiJiaWangDelete.setRemoveflag(1);
                    kaiJiaWangDelete.updateAll("mac=?",activity.deviceCid);
                    Log.d(KanJiaWangActivity.TAG, "mDeviceMac device setRemoveflag(1) " + activity.deviceCid);
                }
                activity.uiHandler.sendEmptyMessage(6);
                break;
            case 25: // poll the history video list
                // The budget is lowered before anything else. Starting from 10, the tenth poll
                // brings it to 0, sends 33 ("no history") if the device is usable, loads once more
                // and schedules no further poll if the list is still empty.
                activity.retryLimit--;

                if (activity.retryLimit == 0 && activity.jfgConfigManager.canUseDevice(activity.jfgCommand, activity.jfgDevice)){
                    activity.uiHandler.sendEmptyMessage(33);
                }
                activity.jfgConfigManager.loadHistory(activity.deviceCid, activity.jfgCommand);
                Logger2.debug(KanJiaWangActivity.TAG, "size mHistoryVideoInfoList = " + String.valueOf(activity.historyInfoList));
                // The cast requires getHistoryList to return an ArrayList instance.
                activity.historyInfoList = (ArrayList<HistoryInfo>) activity.jfgConfigManager.getHistoryList();
                if (activity.historyInfoList.size() == 0) {
                    if (activity.retryLimit > 0) {
                        activity.workerHandler.sendEmptyMessageDelayed(25, 1000L);
                    }
                } else {
                    // A non-empty list moves on to building clips one second later.
                    activity.workerHandler.sendEmptyMessageDelayed(5, 1000L);
                }

                break;
            case 5: // build the history video clips

                Logger2.debug(KanJiaWangActivity.TAG, "size 得到历史纪录列表");
                Logger2.debug(KanJiaWangActivity.TAG, "mHistoryVideoInfoList.size() = " + activity.historyInfoList.size());
                if (activity.historyInfoList.size() > 0) {
                    activity.videoList.clear();
                    // Walks the list backwards, so videoList holds clips in reverse order. Clips
                    // whose duration is 3 or less are dropped; a clip of 4 is kept and one of 3 is
                    // not.
                    for (int i = activity.historyInfoList.size() - 1; i >= 0; i--) {
                        if (activity.historyInfoList.get(i).duration > 3) {
                            HistoryVideoItem historyVideo = new HistoryVideoItem();
                            historyVideo.setHistoryInfo(activity.historyInfoList.get(i));
                            historyVideo.setChecked(true);
                            historyVideo.setBeginTime((activity.historyInfoList.get(i)).beginTime);
                            historyVideo.setSelected(false);
                            activity.videoList.add(historyVideo);
                        }
                    }
                    // The budget is reset to 8 only when clips were built from a non-empty list.
                    activity.retryLimit = 8;
                }
                activity.jfgCommand.getDevicesList();
                activity.jfgCommand.getDevices().get(activity.deviceCid);
                activity.uiHandler.sendEmptyMessage(35);
                // The grid refresh (32) is queued three seconds later only for a present, usable
                // device that has an SD card.
                if (activity.jfgDevice != null && activity.jfgConfigManager.canUseDevice(activity.jfgCommand, activity.jfgDevice) && activity.hasSdcard) {
                    activity.uiHandler.sendEmptyMessageDelayed(32, 3 * 1000);
                }
                break;
            case 7: // start to play video

                Logger2.debug(KanJiaWangActivity.TAG, "mKjwManager.canUseDevice(mJfgCommand, mJfgDevice) = "
                        + String.valueOf(activity.jfgConfigManager.canUseDevice(activity.jfgCommand, activity.jfgDevice)));
                // If the device can't be used, the user gets a toast and the UI shows the failure
                // state through message 8.
                if (activity.jfgConfigManager.canUseDevice(activity.jfgCommand, activity.jfgDevice)) {
                    Logger2.debug(KanJiaWangActivity.TAG, "START_TO_PLAY_VIDEO");
                    activity.playLiveVideo(activity.jfgCommand);
                } else {
                    ToastUtil.show(activity.context, R.string.operate_failed);
                    activity.uiHandler.sendEmptyMessage(8);
                }

                break;
            // Only reloads the message list for this cid.
            case 17: // reconnect the device
                activity.jfgConfigManager.loadMsgList(activity.deviceCid);
                break;

            case 21: // a second after a clip was picked (HistoryVideoClickListener)
                activity.isSeekPending = false;
                break;

            case 23: // a second after the seek bar was let go (ProgressSeekListener)
                activity.isStatusChecking = false;
                break;

            case 24: // three seconds after the return from full screen (onActivityResult)
                activity.isFromFullScreen = false;
                break;

            default:
                break;
        }
    }
}
