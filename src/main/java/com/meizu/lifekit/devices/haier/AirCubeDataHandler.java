/*
 * Carries out work requests on the Looper passed to its constructor, for the activity it holds
 * weakly, choosing the work by msg.what. Two codes work on the local LitePal tables for the device
 * whose mac equals the activity's deviceMac: one removes it and one renames it. Each of these two
 * posts a result code to the activity's uiPoster. The other codes call the activity's
 * deviceWrapper and store its boolean return in operateSuccess, where OperateTimeoutTask later
 * reads it. Every branch casts the activity to AirCubeActivity, so the handler works only with
 * that activity type.
 */
package com.meizu.lifekit.devices.haier;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.device.DeviceHelper;
import com.meizu.statsapp.UsageStatsProxy;

import java.lang.ref.WeakReference;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 操作消息处理器，主要用于向设备发送操作请求
 */
class AirCubeDataHandler extends Handler {
    /**
     * Set again from activityRef at the start of every message, and keeps the last value it read
     * between messages.
     */
    private Activity activity;
    private WeakReference<Activity> activityRef;

    public AirCubeDataHandler(Looper looper, Activity activity) {
        super(looper);
        // The activity is held weakly, so messages waiting in the queue do not keep it reachable.
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        activity = activityRef.get();
        // If the activity has been collected, the message is dropped and no result code is posted.
        if (activity != null) {
            switch (msg.what) {

                // Removal logs a usage event, then loads every Device row whose mac matches. If
                // rows are found, it archives them, deletes the home cards with the same mac and
                // posts 24832. If no row is found, it posts 25088.
                case 20560:
                    UsageStatsProxy.getInstance(activity, true).onEvent("removeDeviceByUser", AirCubeActivity.TAG, String
                            .valueOf(515));
                    List<Device> devices = DataSupport.where("mac=?", ((AirCubeActivity) activity).deviceMac).find(Device
                            .class);
                    // Archiving and the card deletion run only when at least one row matched, so
                    // an unknown mac leaves the card table untouched.
                    if (!devices.isEmpty()) {
                        DeviceHelper.archiveRemovedDevice(devices, activity.getString(R.string.air_cube_name));
                        //删除该设备的首页卡片
                        DataSupport.deleteAll(NewHomeCard.class, "devicemac=?", ((AirCubeActivity) activity).deviceMac);
                        //通知主线程设备已经移除成功
                        ((AirCubeActivity) activity).uiPoster.sendEmptyMessage(24832);
                    } else {
                        ((AirCubeActivity) activity).uiPoster.sendEmptyMessage(25088);
                    }

                    break;
                // Rename copies activityTitle into the first matching row. updateAll then writes
                // that row's values to every row with the mac, so duplicate rows all end up with
                // the same nickname. It posts 4608 when a row was found and 4864 when none was.
                case 20480:
                    List<Device> devicesfind = DataSupport.where("mac=?", ((AirCubeActivity) activity).deviceMac).find(Device
                            .class);
                    if (!devicesfind.isEmpty()) {
                        Device device = devicesfind.get(0);
                        device.setNickname(((AirCubeActivity) activity).activityTitle);
                        device.updateAll("mac=?", ((AirCubeActivity) activity).deviceMac);
                        ((AirCubeActivity) activity).uiPoster.sendEmptyMessage(4608);
                    } else {
                        ((AirCubeActivity) activity).uiPoster.sendEmptyMessage(4864);
                    }

                    break;
                // 21248 and 21504 are the codes ConnectSwitchListener sends. Like the other device
                // codes, they only record whether the wrapper call returned true.
                case 21248:
                    ((AirCubeActivity) activity).operateSuccess =
                            ((AirCubeActivity) activity).deviceWrapper.setAutoMode();
                    break;
                case 21504:
                    ((AirCubeActivity) activity).operateSuccess =
                            ((AirCubeActivity) activity).deviceWrapper.setModeOff();
                    break;

                // The fan-speed pick (22272) and the mode pick (21760): the controller's
                // setHumidityMode writes the fan speed (221004) and its setFanSpeed the mode
                // (221003), the attributes the screen shows them from.
                case 22272:
                    ((AirCubeActivity) activity).operateSuccess
                            =((AirCubeActivity) activity).deviceWrapper.setHumidityMode((String)msg.obj);
                    break;
                case 21760:
                    ((AirCubeActivity) activity).operateSuccess =
                            ((AirCubeActivity) activity).deviceWrapper.setFanSpeed((String)msg.obj);
                    break;
                // The two state requests also overwrite operateSuccess, so whichever request ran
                // last decides what OperateTimeoutTask sees.
                case 20736:
                    ((AirCubeActivity) activity).operateSuccess =
                            ((AirCubeActivity) activity).deviceWrapper.requestState221001();
                    break;
                case 22016:
                    ((AirCubeActivity) activity).operateSuccess
                            =((AirCubeActivity) activity).deviceWrapper.setHumidity((String)msg.obj);
                    break;
                case 20992:
                    ((AirCubeActivity) activity).operateSuccess =
                            ((AirCubeActivity) activity).deviceWrapper.requestState221002();
                    break;
                default:
                    break;
            }
        }
    }
}
