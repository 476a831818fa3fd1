/*
 * One pickable device. Its type chooses PausePlaybackTask's branch and its name is shown in the
 * child row; it also carries a Bundle and a Class.
 */
package com.meizu.lifekit.devices;

import android.os.Bundle;

public class PickDeviceEntry {
	public int productId;
	public String name;
	public Bundle extras;
	public Class activityClass;
}
