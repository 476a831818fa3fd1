/*
 * Takes the router info JSON and makes sure the router has a home card. It records the router MAC
 * on HomeFragment and its card adapter. Then, unless the MAC is in the removed-device list, it
 * either creates the stored info, Device, RouterMiniDevice and card for a new router, or only
 * refreshes the stored Device's nickname for a known one.
 */
package com.meizu.lifekit.home;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.entity.mzhome.routerMini.RouterMiniDevice;
import com.meizu.lifekit.entity.mzhome.routerMini.RouterMiniInfo;
import com.meizu.lifekit.utils.router.RouterConnectionListener;
import com.meizu.lifekit.utils.router.RouterManager;

import java.util.List;

import org.litepal.crud.DataSupport;

class RouterInfoCallback implements RouterConnectionListener {
    final HomeFragment fragment;

    RouterInfoCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInfoError() {
    }

    @Override
    public void onInfoReceived(String result) {
        Gson gson = new Gson();
        RouterMiniInfo routerData = gson.fromJson(result, RouterMiniInfo.class);
        // Existing cards are looked up by MAC in the LitePal store.
        List<NewHomeCard> routerCards = DataSupport.where("devicemac=?", routerData.getBrlanmac2()).find(NewHomeCard.class);
        fragment.mRouterMac = routerData.getBrlanmac2();
        fragment.mCardAdapter.setRouterMac(fragment.mRouterMac);
        List<RemovedDevice> removedDevices = DataSupport.findAll(RemovedDevice.class);
        // isAdded ends up true when any RemovedDevice entry has the router's MAC; a null MAC never
        // matches.
        boolean isAdded = false;
        if (removedDevices.size() != 0) {
            for (RemovedDevice removedDevice : removedDevices) {
                if (routerData.getBrlanmac2() != null && (removedDevice.getDeviceMac().equals(routerData.getBrlanmac2()))) {
                    isAdded = true;
                }
            }
        }
        // A new router that was not removed gets everything saved, its card added and message
        // 0x300 posted to the UI handler.
        if (routerCards.size() == 0 && (!isAdded)) {
            routerData.save();
            RouterMiniDevice mLifekitDevice = new RouterMiniDevice();
            Device device = new Device(routerData.getRoutername(), "", 0x100, 0x1, 0x101, 0x106, 0x13);
            device.setMac(routerData.getBrlanmac2());
            device.save();
            mLifekitDevice.setMac(routerData.getBrlanmac2());
            if (!TextUtils.isEmpty(routerData.getRoutername())) {
                mLifekitDevice.setName(routerData.getRoutername());
            } else {
                mLifekitDevice.setName(fragment.getString(R.string.router_default_name));
            }
            mLifekitDevice.setDevice(device);
            // 0x100 + 0x1 is 0x101, the same type the card gets below.
            mLifekitDevice.setType(0x100 + 0x1);
            RouterManager.saveDevice(mLifekitDevice);

            NewHomeCard card = new NewHomeCard();
            card.setDeviceType(0x101);
            card.setDeviceMac(routerData.getBrlanmac2());
            card.setDeviceCategory(0x100);
            fragment.addFoundCard(card);
            fragment.uiHandler.sendEmptyMessage(0x300);
        } else if (routerCards.size() != 0 && (!isAdded)) {
            Device device = DeviceUtil.queryDevice(routerData.getBrlanmac2());
            if (device != null) {
                device.setNickname(TextUtils.isEmpty(routerData.getRoutername()) ? fragment.getString(R.string.router_default_name) : routerData.getRoutername());
                DeviceUtil.saveDevice(device);
            }

        }
    }

}
