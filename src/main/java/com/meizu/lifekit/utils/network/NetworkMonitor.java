package com.meizu.lifekit.utils.network;

/** broadlink.DeviceSyncManager (the LAN device sync) under the name HomeFragment uses. */
public class NetworkMonitor extends com.meizu.lifekit.utils.broadlink.DeviceSyncManager {
}
