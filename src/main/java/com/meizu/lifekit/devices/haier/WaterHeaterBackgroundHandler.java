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
    final WaterHeaterActivity activity;

    WaterHeaterBackgroundHandler(WaterHeaterActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 28673: // 重命名
                List<Device> deviceList = DataSupport.where("mac=?", activity.mac).find(Device.class);
                if (!deviceList.isEmpty()) {
                    Device device = deviceList.get(0);
                    device.setNickname(activity.nickname);
                    device.updateAll("mac=?", activity.mac);
                    activity.uiHandler.sendEmptyMessage(28674);
                } else {
                    activity.uiHandler.sendEmptyMessage(28675);
                }
                break;
            case 28676: // 移除设备
                List<Device> deviceList2 = DataSupport.where("mac=?", activity.mac).find(Device.class);
                if (!deviceList2.isEmpty()) {
                    DeviceHelper.archiveRemovedDevice(deviceList2, activity.getString(R.string.water_heater_name));
                    DataSupport.deleteAll(NewHomeCard.class, "devicemac=?", activity.mac);
                    List<Device> deviceList3 = DataSupport.where("mac=?", activity.mac).find(Device.class);
                    if (!deviceList3.isEmpty()) {
                        Device device = deviceList3.get(0);
                        device.setRemoveflag(1);
                        device.updateAll("mac=?", activity.mac);
                        Log.d(WaterHeaterActivity.logTag, "mDeviceMac device setRemoveflag(1) " + activity.mac);
                    }
                    activity.uiHandler.sendEmptyMessage(28696);
                } else {
                    ToastUtil.show(activity.context, R.string.failed_to_remove_device);
                }
                break;
            case 28677: // 开关机
                if (activity.waterHeaterController.isModeSet()) {
                    if (activity.waterHeaterController.powerOff()) {
                        activity.uiHandler.sendEmptyMessage(28710);
                    }
                    ToastUtil.show(activity.context, R.string.close_water_heater);
                } else if (activity.waterHeaterController.isReady()) {
                    if (activity.waterHeaterController.powerOn()) {
                        activity.uiHandler.sendEmptyMessage(28711);
                    }
                    ToastUtil.show(activity.context, R.string.open_water_heater);
                } else {
                    ToastUtil.show(activity.context, activity.getString(R.string.operate_failed));
                }
                break;
            case 28678: // 设置温度
                String temperature = String.valueOf(msg.arg1);
                activity.settingChanged = true;
                activity.waterHeaterSetting.setHeatTemp(temperature);
                boolean temperatureResult = activity.waterHeaterController.setTemperature(temperature);
                if (temperatureResult) {
                    activity.uiHandler.sendEmptyMessage(28679);
                } else {
                    activity.uiHandler.sendEmptyMessage(28680);
                }
                break;
            case 28681: // 设置模式
            case 28688:
            case 28689:
                WaterHeaterUtils.sendOptionMessage(activity.context, msg.arg1, activity.waterHeaterController, activity.uiHandler,
                        28690, 28691, WaterHeaterActivity.modeStringIds);
                activity.settingChanged = true;
                activity.waterHeaterSetting.setMode(activity.getString(WaterHeaterActivity.modeStringIds[msg.arg1]));
                break;
            case 28692: // 开启预约一
                WaterHeaterUtils.applyTimeRange(activity.bookOneStartText,
                        activity.bookOneEndText, true, true, 1,
                        activity.waterHeaterController, activity.uiHandler,
                        28705);
                activity.settingChanged = true;
                activity.waterHeaterSetting.setBookOneOn(true);
                activity.backgroundHandler.sendEmptyMessage(28697);
                activity.uiHandler
                        .sendEmptyMessageDelayed(
                                28707,
                                1500L
                        );

                break;

            case 28693: // 关闭预约一
                WaterHeaterUtils.applyTimeRange(activity.bookOneStartText,
                        activity.bookOneEndText, false, true, 1,
                        activity.waterHeaterController, activity.uiHandler,
                        28705);
                activity.settingChanged = true;
                activity.waterHeaterSetting.setBookOneOn(false);
                activity.uiHandler
                        .sendEmptyMessageDelayed(
                                28709, 1500);
                activity.backgroundHandler
                        .sendEmptyMessage(28697);
                break;

            case 28694: // 开启预约二
                WaterHeaterUtils.applyTimeRange(activity.bookTwoStartText,
                        activity.bookTwoEndText, true, false, 2,
                        activity.waterHeaterController, activity.uiHandler,
                        28705);
                activity.settingChanged = true;
                activity.waterHeaterSetting.setBookTwoOn(true);
                activity.backgroundHandler
                        .sendEmptyMessage(28697);
                activity.uiHandler
                        .sendEmptyMessageDelayed(
                                28707, 1500L);
                break;

            case 28695: // 关闭预约二
                WaterHeaterUtils.applyTimeRange(activity.bookTwoStartText,
                        activity.bookTwoEndText, false, false, 2,
                        activity.waterHeaterController, activity.uiHandler,
                        28705);
                activity.settingChanged = true;
                activity.waterHeaterSetting.setBookTwoOn(false);
                activity.uiHandler.sendEmptyMessageDelayed(28708, 1500);
                activity.backgroundHandler.sendEmptyMessage(28697);
                break;
            case 28697: // 定时获取设备信息
                if (activity.waterHeaterController == null) {
                    activity.waterHeaterController = new WaterHeaterController(
                            activity.device);
                }
                if (activity.waterHeaterController.isReady()) {

                    activity.currentTemperature = activity.waterHeaterController
                            .getCurrentTemperature();
                    activity.errorCode = activity.waterHeaterController.getError();
                    activity.currentTemperatureObj = Integer.valueOf(activity.currentTemperature);
                    activity.errorCodeObj = Integer.valueOf(activity.errorCode);
                    activity.uiHandler.sendEmptyMessage(28704);
                }
                activity.backgroundHandler.sendEmptyMessageDelayed(
                        28697,
                        3000L
                );
                break;
            default:
                break;
        }
    }
}
