/*
 * Rebuilds a BlDevice from a Parcel and, on the way, creates and saves a matching Device before
 * filling the remaining fields in write order.
 */
package com.meizu.lifekit.entity.broadlink;

import android.os.Parcel;
import android.os.Parcelable;

import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;

final class BlDeviceCreator implements Parcelable.Creator<BlDevice> {
    @Override
    public BlDevice createFromParcel(Parcel in) {
        String mac = in.readString();
        String name = in.readString();
        // The name is passed as both of the first two arguments, and the numeric arguments are the
        // same for every unparcelled device.
        Device device = new Device(name, name, 0, 1, 768, 0, 1);
        device.setMac(mac);
        // Each createFromParcel call triggers this save.
        DeviceUtil.saveDevice(device);

        BlDevice po = new BlDevice();
        po.setDevice(device);
        po.setMac(mac);
        po.setName(name);
        po.setLock(in.readByte() != 0);
        po.setType(in.readInt());
        po.setSubdevice(in.readInt());
        po.setPassword(in.readInt());
        po.setLanaddr(in.readString());
        po.setBlid(in.readInt());
        po.setBlkey(in.readString());
        po.setWifiBssid(in.readString());

        return po;
    }

    @Override
    public BlDevice[] newArray(int size) {
        return new BlDevice[size];
    }
}
