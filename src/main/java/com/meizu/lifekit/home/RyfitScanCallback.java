/*
 * Receives Bluetooth devices found by a Ryfit scan and registers each with the home screen and the
 * database. Each find adds a NewHomeCard to foundCards and sends uiHandler message 768 to show the
 * found-device banner. It also stores a Device record, and a RyfitDevice that wraps it, both keyed
 * by the Bluetooth address.
 */
package com.meizu.lifekit.home;

import android.bluetooth.BluetoothDevice;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.ryfit.DeviceFoundListener;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.chronocloud.RyfitDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.body.BodyIndexUtils;

class RyfitScanCallback implements DeviceFoundListener{
    final WorkThreadHandler handler;
    final Fragment fragment;

    RyfitScanCallback(WorkThreadHandler handler,Fragment fragment) {
        this.handler = handler;
        this.fragment = fragment;
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {
        Log.i(HomeFragment.TAG, "found a new Ryfit: " + device.getName() + " mac:" + device.getAddress());
        NewHomeCard card = new NewHomeCard();
        card.setDeviceMac(device.getAddress());
        // Type 1024 and category 2048 are the same values passed to the Device constructor below.
        card.setDeviceType(1024);
        card.setDeviceCategory(2048);
        ((HomeFragment) fragment).addFoundCard(card);
        ((HomeFragment) fragment).uiHandler.sendEmptyMessage(768);
        // also store it as a Device record
        Device device1 = new Device(fragment.getActivity().getString(R.string.ryfit),
                fragment.getActivity().getString(R.string.ryfit),
                2048,
                2,
                1024,
                2051,
                3);
        // The Device is saved first so the RyfitDevice that references it is stored with a saved
        // record.
        device1.setMac(device.getAddress());
        DeviceUtil.saveDevice(device1);
        RyfitDevice rDevice = new RyfitDevice();
        rDevice.setDevice(device1);
        rDevice.setMac(device.getAddress());
        BodyIndexUtils.saveOrUpdateDevice(rDevice);
    }
}
