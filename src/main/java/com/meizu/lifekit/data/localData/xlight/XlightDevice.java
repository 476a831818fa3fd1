/*
 * Persists one light device's state as a LitePal row that is looked up by MAC address. It stores a
 * name, a unique id, the selected choice, the picked color, and the on/off, connection and lock
 * values. All of them are plain fields with getters and setters.
 */
package com.meizu.lifekit.data.localData.xlight;

import org.litepal.crud.DataSupport;

public class XlightDevice extends DataSupport{

	public static final String DEVICE_MAC = "devicemac";
	public final static String TAG = "XlightDevice";
	/**
	 * A parameterised where clause for lookups by MAC, used as where(MAC_CONDITION, mac).
	 * DEVICE_MAC spells the deviceMac column in lowercase.
	 */
	public static final String MAC_CONDITION = DEVICE_MAC + "=?";
	private String deviceMac;
	private String uniqueId;
	/**
	 * The state values are raw ints with no range checks here, so callers define what each number
	 * means.
	 */
	private int choice;
	private int pickedColor;
	private int onOffstate;
	private int connectState;
	private int lock;
	private String name;


	public int getChoice() {
		return choice;
	}

	public int getConnectState() {
		return connectState;
	}

	public String getDeviceMac() {
		return deviceMac;
	}

	public int getLock() {
		return lock;
	}

	public String getName() {
		return name;
	}

	public int getOnOffstate() {
		return onOffstate;
	}

	public int getPickedColor() {
		return pickedColor;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public void setChoice(int choice) {
		this.choice = choice;
	}

	public void setConnectState(int connectState) {
		this.connectState = connectState;
	}

	public void setDeviceMac(String deviceMac) {
		this.deviceMac = deviceMac;
	}

	public void setLock(int lock) {
		this.lock = lock;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOnOffstate(int onOffstate) {
		this.onOffstate = onOffstate;
	}

	public void setPickedColor(int pickedColor) {
		this.pickedColor = pickedColor;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}
}
