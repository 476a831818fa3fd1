/*
 * Handles the outcome of binding a scanned Bluetooth blood pressure device for
 * PickBloodPressureActivity. On success it persists the device record, adds a home card for its
 * MAC if none exists, registers the device and opens the detail screen. On failure it ends the
 * bind UI only when the device was never stored locally.
 */
package com.meizu.lifekit.devices.bloodpressure;

import android.util.Log;

import com.calrovia.ble.bean.LsDeviceInfo;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.bloodpressure.LxDeviceInfo;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.DeviceCategoryMap;
import com.meizu.lifekit.utils.bloodpressure.BloodPressureRepository;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * 连接/绑定回调
 */
class DeviceBindCallback extends com.calrovia.ble.e {

    final PickBloodPressureActivity activity;
    final BloodPressureDevice device;

    DeviceBindCallback(PickBloodPressureActivity activity, BloodPressureDevice device) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public void a(LsDeviceInfo deviceInfo, int resultCode) {
        super.a(deviceInfo, resultCode);
        Log.d(PickBloodPressureActivity.TAG, "lsDeviceInfo " + deviceInfo + " code:" + resultCode);

        // code 为 0 且 deviceInfo 不为空时才视为绑定成功
        if (resultCode == 0 && deviceInfo != null) {

            // The converted record's MAC address is the key for the home card lookup, the device
            // entry and the detail screen below.
            LxDeviceInfo lxDeviceInfo = BloodPressureRepository.toLxDeviceInfo(deviceInfo);
            lxDeviceInfo.setDisplayName(activity.getString(R.string.bloodpressure_name));
            BloodPressureRepository.saveDeviceInfo(lxDeviceInfo);
            String deviceMac = lxDeviceInfo.getMacAddress();
            // 该 deviceMac 还没有对应的 homecard 时新建一个
            List<NewHomeCard> cardList = DataSupport.where("devicemac=?", deviceMac).find(NewHomeCard.class);
            // The where-query keeps a second card for the same MAC from being created when a
            // device is bound again. The record save and createAndSaveDevice still run on every
            // success.
            if (cardList.isEmpty()) {
                Log.d(PickBloodPressureActivity.TAG, "HomeCardData " + deviceMac + " in DB is Empty , save it");
                NewHomeCard homeCard = new NewHomeCard();
                homeCard.setDeviceMac(deviceMac);
                // 2561 is the device type code used for the card, the category lookup and
                // createAndSaveDevice, so all three must stay in step.
                homeCard.setDeviceType(2561);
                homeCard.setDeviceCategory(DeviceCategoryMap.commandBufferSizes.get(2561));
                homeCard.save();
            }

            DeviceUtil.createAndSaveDevice(lxDeviceInfo.getDisplayName(), lxDeviceInfo.getDisplayName(), deviceMac, 2561);
            activity.openBloodPressureDetail(deviceMac);
        } else {
            Log.d(PickBloodPressureActivity.TAG, "lsDeviceInfo " + deviceInfo + " code:" + resultCode);

            // When the device is already stored, a failed bind leaves the screen unchanged. The
            // lookup uses the value i() returns from the scanned device's info.
            LxDeviceInfo lxDeviceInfo = BloodPressureRepository.findDeviceByMac(device.getDeviceInfo().i());
            if (lxDeviceInfo == null) {
                //本地未记录该设备, 则结束绑定界面并提示配置失败
                activity.uiMessageHandler.sendEmptyMessage(2202);
                activity.navigateToDetailOnUi(activity.getString(R.string.config_fail));
            }
        }
    }
}
