/*
 * Tracks the active network and posts NETWORK_CHANGED through ModuleManager only when its state
 * differs from the last posted one. onLoad creates the event, a private handler and a connectivity
 * receiver; each broadcast replaces any pending update with one delayed by 3000, so a burst yields
 * a single updateNetworkState run. That method builds a candidate from a copy of the current extra
 * and swaps it into the shared event before posting.
 */
package com.meizu.nebula.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meizu.nebula.transport.Message2;
import com.meizu.nebula.transport.MessageHandler;
import com.meizu.nebula.util.Logger;
import com.meizu.nebula.util.NebulaUtils;

/**
 * Network module, for monitoring network switching operation
 */
public class NetworkModule extends ModuleBase {

	private final int moduleId = 1;
	private ConnectivityManager connectivityManager;

	private ModuleEvent<NetworkExtra> networkEvent;
	private BroadcastReceiver receiver;

	MessageHandler handler;

	public NetworkModule(ModuleManager core) {
		super(core, "NetworkModule");
	}

	/**
	 * Reads the active network and posts the network event when it changed
	 */
	final void updateNetworkState() {
		// Fetched lazily; while the service is null nothing is computed or posted.
		if (connectivityManager == null) {
			connectivityManager = core.getSystemService2(Context.CONNECTIVITY_SERVICE);
		}

		if (connectivityManager != null) {
			// Works on a copy, so networkEvent keeps the last posted state until a change is
			// confirmed.
			NetworkExtra extra = networkEvent.extra.copy();
			boolean changed = false;
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				if (!extra.available) {
					extra.available = true;
					changed = true;
				}
				int networkType = info.getType();
				if (networkType == ConnectivityManager.TYPE_WIFI) {
					extra.networkType = NetworkType.WIFI;
					// get the SSID for WiFi connection
					WifiManager wifiManager = core.getSystemService2(Context.WIFI_SERVICE);
					String ssid = null;
					if (wifiManager != null) {
						WifiInfo wifiInfo = wifiManager.getConnectionInfo();
						if (wifiInfo != null) {
							ssid = wifiInfo.getSSID();
						}
					}
					// A switch between Wi-Fi networks counts as a change even when the type stays
					// WIFI.
					if (!NebulaUtils.isSame(ssid, extra.ssid)) {
						extra.ssid = ssid;
						changed = true;
					}
				} else {
					// Clearing ssid does not set changed by itself; leaving Wi-Fi is caught by the
					// type comparison below, e.g. WIFI with an SSID to mobile LTE gives
					// WIRELESS_4G, which differs.
					extra.ssid = null;
					if (networkType == ConnectivityManager.TYPE_BLUETOOTH) {
						extra.networkType = NetworkType.BLUETOOTH;
					} else if (networkType == ConnectivityManager.TYPE_ETHERNET) {
						extra.networkType = NetworkType.OTHER_WIRED_FAST;
					} else if (networkType == ConnectivityManager.TYPE_MOBILE) {
						String apnName = info.getExtraInfo();
						// An APN name containing "wap" marks a WAP connection; only a flip of this
						// flag sets changed.
						if (!TextUtils.isEmpty(apnName) && apnName.contains("wap")) {
							if (!extra.wap) {
								extra.wap = true;
								changed = true;
							}
						} else {
							if (extra.wap) {
								extra.wap = false;
								changed = true;
							}
						}
						// mobile network
						switch (info.getSubtype()) {
							// Subtypes outside these lists, unknown ones included, fall to
							// OTHER_WIRELESS_LOW.
							case TelephonyManager.NETWORK_TYPE_1xRTT:
							case TelephonyManager.NETWORK_TYPE_CDMA:
							case TelephonyManager.NETWORK_TYPE_EDGE:
							case TelephonyManager.NETWORK_TYPE_GPRS:
							case TelephonyManager.NETWORK_TYPE_IDEN:
								extra.networkType = NetworkType.WIRELESS_2G;
								break;
							case TelephonyManager.NETWORK_TYPE_EHRPD:
							case TelephonyManager.NETWORK_TYPE_EVDO_0:
							case TelephonyManager.NETWORK_TYPE_EVDO_A:
							case TelephonyManager.NETWORK_TYPE_EVDO_B:
							case TelephonyManager.NETWORK_TYPE_HSDPA:
							case TelephonyManager.NETWORK_TYPE_HSPA:
							case TelephonyManager.NETWORK_TYPE_HSPAP:
							case TelephonyManager.NETWORK_TYPE_HSUPA:
							case TelephonyManager.NETWORK_TYPE_UMTS:
								extra.networkType = NetworkType.WIRELESS_3G;
								break;
							case TelephonyManager.NETWORK_TYPE_LTE:
								extra.networkType = NetworkType.WIRELESS_4G;
								break;
							default:
								extra.networkType = NetworkType.OTHER_WIRELESS_LOW;
								break;
						}
					} else if (networkType == ConnectivityManager.TYPE_MOBILE_DUN
							|| networkType == ConnectivityManager.TYPE_MOBILE_HIPRI
							|| networkType == ConnectivityManager.TYPE_WIMAX) {
						extra.networkType = NetworkType.OTHER_WIRELESS_FAST;
					} else if (networkType == ConnectivityManager.TYPE_MOBILE_SUPL
							|| networkType == ConnectivityManager.TYPE_MOBILE_MMS
							|| networkType == ConnectivityManager.TYPE_DUMMY) {
						extra.networkType = NetworkType.OTHER_WIRELESS_LOW;
					}
				}
				// Types matched by no branch keep the previous networkType from the copy, so for
				// them only the available flag can mark a change.
				if (networkEvent.extra.networkType != extra.networkType) {
					changed = true;
				}
			} else {
				// reset all vars when network state change to null
				extra.networkType = NetworkType.NULL;
				extra.wap = false;
				extra.ssid = null;
				if (extra.available) {
					extra.available = false;
					changed = true;
				} else {
					changed = false;
				}
			}
			// post only when changed
			if (changed) {
				// The same event object is reposted, so getEvent and listeners see the new extra,
				// and routeEvent drops an older queued post of it.
				networkEvent.extra = extra;
				core.postEvent(networkEvent);
			}
		}
	}

	@Override
	public <T> ModuleEvent<T> getEvent(ModuleEventType type) {
		// Returns the live event, not a copy, so a sendCurrent listener gets the last posted
		// state, or the initial unavailable UNKNOWN state before any post.
		if (type == ModuleEventType.NETWORK_CHANGED) {
			@SuppressWarnings("unchecked")
			ModuleEvent<T> tempEvent = (ModuleEvent<T>) networkEvent;
			return tempEvent;
		}
		return null;
	}

	@Override
	public void onLoad() {
		Logger.d(tag, "[onLoad]");
		// Created before the receiver is registered, since updateNetworkState reads
		// networkEvent.extra without a null check.
		networkEvent = new ModuleEvent<NetworkExtra>(ModuleEventType.NETWORK_CHANGED, new NetworkExtra());

		handler = new MessageHandler(core.transport) {
			@Override
			public void handleMessage(Message2 msg) {
				updateNetworkState();
			}
		};

		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (handler.hasMessage(moduleId))
					handler.removeMessages(moduleId);
				// Collapse repeated broadcasts into one delayed update
				handler.newMessage(moduleId, 3000, null).dispatch();
			}
		};

		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// CONNECTIVITY_ACTION is a sticky broadcast, so registering usually triggers onReceive at
		// once and schedules the first update.
		core.contextProvider.getContext().registerReceiver(receiver, filter);
	}

	@Override
	public void onEvent(ModuleEvent<?> event) {
		// do nothing here
	}

	@Override
	public void onUnload() {
		Logger.d(tag, "[onUnLoad]");
		// Unregistering first means no broadcast can schedule a new update after removeAll clears
		// the pending ones.
		core.contextProvider.getContext().unregisterReceiver(receiver);
		handler.removeAll();
	}

}
