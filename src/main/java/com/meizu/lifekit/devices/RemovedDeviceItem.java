/*
 * Pairs a removed device with its checked flag; the adapter reads the flag when binding and the
 * check listener writes it.
 */
package com.meizu.lifekit.devices;

import com.meizu.lifekit.entity.RemovedDevice;

public class RemovedDeviceItem {

	boolean checked;
	RemovedDevice device;

}
