/*
 * Carries out water heater commands, device polling and database changes on the Looper given to
 * the constructor, and reports results as empty messages to activity.deviceListListener. The
 * temperature, mode and booking cases also update activity.setting and set bookChanged. The
 * booking cases add an immediate poll plus a follow-up listener message 1500 ms later. Polling
 * (28697) creates the controller from sdkDevice when needed, copies readings into activity fields
 * while the device is ready, and reschedules itself every 3000 ms. Rename and removal work on
 * Device rows matched by activity.deviceMac.
 */
package com.meizu.lifekit.devices.haier;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.haier.control.WaterHeaterController;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.device.DeviceHelper;
import com.meizu.lifekit.utils.device.WaterHeaterUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 后台工作类
 */
class WaterHeaterBackgroundHandler extends Handler {
    /**
     * Screen whose controller, setting, MAC and handlers every case works through.
     */
    final WaterHeaterActivity activity;

    WaterHeaterBackgroundHandler(WaterHeaterActivity activity, Looper looper) {
        // Messages are handled on this Looper's thread.
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 28673: // 重命名
                // The nickname comes from activity.deviceName, which the rename dialog sets before
                // sending 28673.
                List<Device> deviceList = DataSupport.where("mac=?", activity.deviceMac).find(Device.class);
                if (!deviceList.isEmpty()) {
                    Device device = deviceList.get(0);
                    device.setNickname(activity.deviceName);
                    // Writes the nickname to every Device row with this MAC.
                    device.updateAll("mac=?", activity.deviceMac);
                    activity.deviceListListener.sendEmptyMessage(28674);
                } else {
                    activity.deviceListListener.sendEmptyMessage(28675);
                }
                break;
            case 28676: // 移除设备
                List<Device> devicesToRemove = DataSupport.where("mac=?", activity.deviceMac).find(Device.class);
                // With no row for the MAC, nothing is archived or deleted and only the failure
                // toast is shown.
                if (!devicesToRemove.isEmpty()) {
                    DeviceHelper.archiveRemovedDevice(devicesToRemove, activity.getString(R.string.water_heater_name));
                    DataSupport.deleteAll(NewHomeCard.class, "devicemac=?", activity.deviceMac);
                    // Rows still present after archiving are flagged as removed; 28696 is sent
                    // whether or not any remained.
                    List<Device> remaining = DataSupport.where("mac=?", activity.deviceMac).find(Device.class);
                    if (!remaining.isEmpty()) {
                        Device device = remaining.get(0);
                        device.setRemoveflag(1);
                        device.updateAll("mac=?", activity.deviceMac);
                        Log.d(WaterHeaterActivity.TAG, "mDeviceMac device setRemoveflag(1) " + activity.deviceMac);
                    }
                    activity.deviceListListener.sendEmptyMessage(28696);
                } else {
                    ToastUtil.show(activity.context, R.string.failed_to_remove_device);
                }
                break;
            case 28677: // 开关机
                // Works as a toggle: a device with a mode set is powered off, a ready one is
                // powered on, and anything else gets a failure toast. The on and off toasts appear
                // whatever the call returns; only the listener message depends on the result.
                if (activity.haierDevice.isModeSet()) {
                    if (activity.haierDevice.powerOff()) {
                        activity.deviceListListener.sendEmptyMessage(28710);
                    }
                    ToastUtil.show(activity.context, R.string.close_water_heater);
                } else if (activity.haierDevice.isReady()) {
                    if (activity.haierDevice.powerOn()) {
                        activity.deviceListListener.sendEmptyMessage(28711);
                    }
                    ToastUtil.show(activity.context, R.string.open_water_heater);
                } else {
                    ToastUtil.show(activity.context, activity.getString(R.string.operate_failed));
                }
                break;
            case 28678: // 设置温度
                // The target temperature arrives in arg1 and is stored in setting before the
                // device call, so setting keeps it even when 28680 reports failure.
                String temperature = String.valueOf(msg.arg1);
                activity.bookChanged = true;
                activity.setting.setHeatTemp(temperature);
                boolean temperatureResult = activity.haierDevice.setTemperature(temperature);
                if (temperatureResult) {
                    activity.deviceListListener.sendEmptyMessage(28679);
                } else {
                    activity.deviceListListener.sendEmptyMessage(28680);
                }
                break;
            case 28681: // 设置模式
            // All three mode codes are handled the same way. arg1 is the index chosen in the mode
            // list and is used to index modeTextIds, so it must be in range.
            case 28688:
            case 28689:
                WaterHeaterUtils.sendOptionMessage(activity.context, msg.arg1, activity.haierDevice, activity.deviceListListener,
                        28690, 28691, WaterHeaterActivity.modeTextIds);
                activity.bookChanged = true;
                // setting stores the mode's label text, not its index.
                activity.setting.setMode(activity.getString(WaterHeaterActivity.modeTextIds[msg.arg1]));
                break;
            case 28692: // 开启预约一
                // Slot 1 uses the book-one time and temperature with the on flag true; 28705 is
                // passed along with deviceListListener.
                WaterHeaterUtils.applyTimeRange(activity.bookOneTime,
                        activity.bookOneTemp, true, true, 1,
                        activity.haierDevice, activity.deviceListListener,
                        28705);
                activity.bookChanged = true;
                activity.setting.setBookOneOn(true);
                // Polls right away and sends 28707 to the listener after 1500 ms.
                activity.handler.sendEmptyMessage(28697);
                activity.deviceListListener
                        .sendEmptyMessageDelayed(
                                28707,
                                1500L
                        );

                break;

            case 28693: // 关闭预约一
                WaterHeaterUtils.applyTimeRange(activity.bookOneTime,
                        activity.bookOneTemp, false, true, 1,
                        activity.haierDevice, activity.deviceListListener,
                        28705);
                activity.bookChanged = true;
                activity.setting.setBookOneOn(false);
                // Turning slot 1 off is followed by 28709 after 1500 ms, and here the poll is
                // queued after that message rather than before.
                activity.deviceListListener
                        .sendEmptyMessageDelayed(
                                28709, 1500);
                activity.handler
                        .sendEmptyMessage(28697);
                break;

            case 28694: // 开启预约二
                // Slot 2 passes false for the argument that is true for slot 1.
                WaterHeaterUtils.applyTimeRange(activity.bookTwoTime,
                        activity.bookTwoTemp, true, false, 2,
                        activity.haierDevice, activity.deviceListListener,
                        28705);
                activity.bookChanged = true;
                activity.setting.setBookTwoOn(true);
                activity.handler
                        .sendEmptyMessage(28697);
                activity.deviceListListener
                        .sendEmptyMessageDelayed(
                                28707, 1500L);
                break;

            case 28695: // 关闭预约二
                WaterHeaterUtils.applyTimeRange(activity.bookTwoTime,
                        activity.bookTwoTemp, false, false, 2,
                        activity.haierDevice, activity.deviceListListener,
                        28705);
                activity.bookChanged = true;
                activity.setting.setBookTwoOn(false);
                // Switching slot 2 off uses 28708 where slot 1 uses 28709.
                activity.deviceListListener.sendEmptyMessageDelayed(28708, 1500);
                activity.handler.sendEmptyMessage(28697);
                break;
            case 28697: // 定时获取设备信息
                // The controller is created on the first poll if it was not set yet.
                if (activity.haierDevice == null) {
                    activity.haierDevice = new WaterHeaterController(
                            activity.sdkDevice);
                }
                if (activity.haierDevice.isReady()) {

                    // Readings arrive as strings, and currentTemp holds the getError() result.
                    // Integer.valueOf throws NumberFormatException if either is not numeric, which
                    // would end this poll before it reschedules.
                    activity.currentSetTemp = activity.haierDevice
                            .getCurrentTemperature();
                    activity.currentTemp = activity.haierDevice.getError();
                    activity.setTempValue = Integer.valueOf(activity.currentSetTemp);
                    activity.currentTempValue = Integer.valueOf(activity.currentTemp);
                    activity.deviceListListener.sendEmptyMessage(28704);
                }
                // Rescheduled every 3000 ms whether or not the device was ready.
                activity.handler.sendEmptyMessageDelayed(
                        28697,
                        3000L
                );
                break;
            default:
                break;
        }
    }
}
