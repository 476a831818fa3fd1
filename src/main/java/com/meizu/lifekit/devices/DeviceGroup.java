/*
 * A named group of PickDeviceEntry children. Its icon comes from iconRes or iconUrl depending on
 * activity.fromLocalConfig.
 */
package com.meizu.lifekit.devices;

import java.util.List;

class DeviceGroup {
	public String name;
	public String iconUrl;
	public int iconRes;
	public List<PickDeviceEntry> entries;
	public int categoryCode;

}
