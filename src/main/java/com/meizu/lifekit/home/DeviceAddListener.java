/*
 * Listens to DevMgr for newly found devices and turns each unknown one into a home card. A device
 * is skipped when its UUID matches a RemovedDevice entry or an existing NewHomeCard of device type
 * 1793. Otherwise a Device and a MagicBoxDevice are saved, a card is passed to the fragment's
 * addFoundCard, and message 768 goes to its uiHandler. Device removals are ignored.
 */
package com.meizu.lifekit.home;

import com.meizu.lifekit.LifeKitApplication;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.entity.magicbox.MagicBoxDevice;
import com.meizu.lifekit.utils.device2.NetworkUtil2;
import com.yunos.lib.tvhelperengine.devmgr.DevMgr;
import com.yunos.lib.tvhelperengine.devmgr.DeviceItem;

import java.util.List;

import org.litepal.crud.DataSupport;

class DeviceAddListener implements DevMgr.AdvancedDevMgrListener {

    final HomeFragment fragment;

    DeviceAddListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddDev(DeviceItem deviceItem) {
        // Only cards of device type 1793 are compared, so the same UUID stored under another type
        // does not block adding.
        List<NewHomeCard> homeCards = DataSupport.where("devicetype=?", String.valueOf(1793)).find(NewHomeCard.class);
        if (deviceItem.getDevInfo() != null) {
            boolean tag = false;
            List<RemovedDevice> removedDevices = DataSupport.findAll(RemovedDevice.class);
            // Both loops scan every entry without stopping early; a single match is enough to skip
            // the device.
            if (removedDevices.size() != 0) {
                for (RemovedDevice removedDevice : removedDevices) {
                    if (removedDevice.getDeviceMac().equals(deviceItem.getDevInfo().mDevUUID)) {
                        tag = true;
                    }
                }
            }
            boolean flag = false;
            for (NewHomeCard homeCard : homeCards) {
                if (homeCard.getDeviceMac().equals(deviceItem.getDevInfo().mDevUUID)) {
                    flag = true;
                }
            }
            if (!flag && !tag) {
                //在home上添加此设备
                String mac = deviceItem.getDevInfo().mDevUUID;
                String name = deviceItem.getDevInfo().mDevName;
                // The devInfo UUID is stored as the mac on every record written below, so the
                // duplicate checks above match this device on its next discovery.
                Device device = new Device("magicbox", name, 2560, 1, 1793, 0x0a01, 3);
                device.setMac(mac);
                DeviceUtil.saveDevice(device);

                MagicBoxDevice magicBoxDevice = new MagicBoxDevice();
                magicBoxDevice.setDevice(device);
                magicBoxDevice.setMac(mac);
                magicBoxDevice.setDeleted(false);
                magicBoxDevice.setWifiBssid(NetworkUtil2.getWifiBssid(LifeKitApplication.getInstance()));
                magicBoxDevice.save();

                // The card is not saved here; it is only handed to the fragment.
                NewHomeCard newHomeCard = new NewHomeCard();
                newHomeCard.setDeviceMac(magicBoxDevice.getMac());
                newHomeCard.setDeviceType(1793);
                newHomeCard.setDeviceCategory(2560);
                fragment.addFoundCard(newHomeCard);
                fragment.uiHandler.sendEmptyMessage(768);
            }
        }
    }

    @Override
    public void onRemoveDev(DeviceItem deviceItem) {

    }
}
