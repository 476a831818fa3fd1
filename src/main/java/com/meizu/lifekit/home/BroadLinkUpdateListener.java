/*
 * Reacts to device sync events for HomeFragment. A change reloads all home cards. Newly found
 * devices become NewHomeCard entries added through addFoundCard, after which the sync is stopped
 * and message 0x300 is posted to the fragment's UI handler.
 */
package com.meizu.lifekit.home;

import com.meizu.lifekit.entity.broadlink.BlDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.DeviceCategoryMap;
import com.meizu.lifekit.utils.broadlink.BroadlinkWifiHelper;
import com.meizu.lifekit.utils.broadlink.DeviceSyncListener;
import com.meizu.lifekit.utils.broadlink.DeviceSyncManager;
import com.meizu.lifekit.utils.device2.Logger2;

import java.util.List;

class BroadLinkUpdateListener implements DeviceSyncListener {
    final HomeFragment fragment;

    BroadLinkUpdateListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeviceChanged() {
        Logger2.logVerbose(HomeFragment.TAG, "BroadLinkAutoUpdate onInfoUpdate");
        fragment.loadHomeCards();
    }

    @Override
    public void onDevicesAdded(List<BlDevice> data) {
        Logger2.logVerbose(HomeFragment.TAG, "BroadLinkAutoUpdate NewDevice Found,New Device Count:" + data.size());
        // Cards are added only for a non-empty batch that arrives while the sync is still running;
        // an empty batch does nothing beyond the log line.
        if (!data.isEmpty() && DeviceSyncManager.getInstance().isRunning()) {
            for (BlDevice device : data) {
                NewHomeCard model = new NewHomeCard();
                model.setDeviceMac(device.getMac());
                int type = BroadlinkWifiHelper.mapDeviceType(device.getType());
                model.setDeviceType(type);
                // Only raw types 10001, 10004 and 10016 get a category, looked up in
                // commandBufferSizes by the mapped type; other devices keep the card's default
                // category.
                switch (device.getType()) {
                    case 10001:
                        model.setDeviceCategory(DeviceCategoryMap.commandBufferSizes.get(type));
                        break;
                    case 10004:
                        model.setDeviceCategory(DeviceCategoryMap.commandBufferSizes.get(type));
                        break;
                    case 10016:
                        model.setDeviceCategory(DeviceCategoryMap.commandBufferSizes.get(type));
                        break;
                    default:
                        break;
                }
                fragment.addFoundCard(model);
            }
            if (DeviceSyncManager.getInstance().isRunning()) {
                DeviceSyncManager.getInstance().stop();
            }
            // Posted once per batch, after every card in it has been added.
            fragment.uiHandler.sendEmptyMessage(0x300);
        }
    }
}
