/*
 * Wraps a discovered TV as a UPnP Device, as DevInfo from an IDC login, or as both, and answers
 * questions about its name, address and identity. getIP prefers the host of the UPnP descriptor
 * URL and falls back to DevInfo. equals matches by UDN, then by DevInfo UUID, then by IP, so an
 * item built from a login can equal one found by UPnP.
 */
package com.yunos.lib.tvhelperengine.devmgr;

import org.teleal.cling.model.meta.Device;
import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.model.types.UDN;

public class DeviceItem {

	private Device<?, ?, ?> dlnaDevice = null;
	private DevInfo devInfo = null;

	public DeviceItem(DevInfo regdevInfo) {
		devInfo = regdevInfo;
	}

	public DeviceItem(Device<?, ?, ?> device) {
		dlnaDevice = device;
		// Only a RemoteDevice gets DevInfo; any other Device leaves it null. The getIP call reads
		// the descriptor host, because the fresh DevInfo has no IP set yet.
		if (device instanceof RemoteDevice) {
			// a box found by UPnP is known by its description (its uuid is its UDN) until its login tells more
			devInfo = new DevInfo();
			devInfo.mDevName = device.getDetails().getFriendlyName();
			devInfo.mModel = device.getDetails().getModelDetails().getModelName();
			devInfo.mDevUUID = device.getIdentity().getUdn().getIdentifierString();
			devInfo.mSource = DevInfo.DevSource.DLNA;
			devInfo.setIp(getIP());
		}
	}

	public UDN getUdn() {
		if (dlnaDevice != null) {
			return dlnaDevice.getIdentity().getUdn();
		} else {
			return null;
		}
	}

	public void updateDeviceItem(DeviceItem deviceItem) {

		// Replaces only one part: the UPnP device if the other item has one, otherwise its
		// DevInfo. An item with neither changes nothing.
		if (deviceItem.getDLNADevice() != null) {
			dlnaDevice = deviceItem.getDLNADevice();
		} else if (deviceItem.getDevInfo() != null) {
			devInfo = deviceItem.getDevInfo();
		}
	}

	public String getIP() {
		String ip = null;
		if (dlnaDevice instanceof RemoteDevice) {
			ip = ((RemoteDevice) dlnaDevice).getIdentity()
					.getDescriptorURL().getHost();
		}
		if (ip == null && devInfo != null) {
			ip = devInfo.getIp();
		}
		return ip;
	}

	public DevInfo getDevInfo() {
		return devInfo;
	}

	public Device<?, ?, ?> getDLNADevice() {
		return dlnaDevice;
	}

	@Override
	public String toString() {
		String str = null;
		if (dlnaDevice != null) {
			str = dlnaDevice.getDetails().getFriendlyName() != null ? dlnaDevice
					.getDetails().getFriendlyName() : dlnaDevice
					.getDisplayString();
		}
		// DevInfo's name overrides the UPnP name whenever DevInfo exists, even if that name is
		// null.
		if (devInfo != null) {
			str = devInfo.mDevName;
		}
		return str;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		final DeviceItem that = (DeviceItem) o;

		boolean result = false;
		// Example: an item from a login and one from UPnP discovery skip the UDN step; the UUID
		// step compares their UUIDs; if those differ, matching IPs still make them equal.
		if (this.dlnaDevice != null
				&& null != that.getDLNADevice()) {
			result = getUdn().equals(that.getUdn());
		}
		if (!result) {
			final DevInfo targetDevInfo = that.getDevInfo();
			if (null != targetDevInfo && null != this.devInfo
					&& null != this.devInfo.mDevUUID) {
				result = this.devInfo.mDevUUID.equals(targetDevInfo.mDevUUID);
			}

			if (!result) {
				if (that.getIP() != null
						&& that.getIP().equals(this.getIP())) {
					result = true;
				}
			}
		}

		return result;
	}
}
