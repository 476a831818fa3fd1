package com.meizu.lifekit.utils.network;

/** The LAN device-sync listener under the name HomeFragment uses; broadlink.DeviceSyncListener is its one kind. */
public interface NetworkChangeListener {
}
