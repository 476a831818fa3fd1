/*
 * Finds which network is connected and that network's IPv4 address. The constructor maps each
 * ConnectivityType to its ConnectivityManager constant and interface name prefix.
 * getCurrentConnectivity asks ConnectivityManager about each type in enum order. getIPAddress
 * scans the device's interfaces for the first one that is up, is not loopback and has a name
 * starting with that type's prefix. getIPAddressOfCurrentConnectivity chains the two.
 */
package com.yunos.tv.lib.ali_tvsharelib.all.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.conn.util.InetAddressUtils;

public class ConnectivityUtil {
	public enum ConnectivityType {
		NONE, ETHERNET, WIFI, PPPOE
	}

	public ConnectivityUtil(Context ctx) {
		mCtx = ctx;

		mCM = (ConnectivityManager) mCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
		initConnectivityItems();
	}

	/**
	 * Returns null for a type with no map entry, such as NONE, or PPPOE when its constant could
	 * not be read.
	 */
	private ConnectivityParam getConnectivityParam(ConnectivityType ct) {
		ConnectivityParam item = mTypes.get(ct);
		if (item != null) {
			AssertEx.logic(item.isValid());
		}

		return item;
	}

	private String getNetworkInterfaceIPAddress(NetworkInterface ni) {
		String ip = null;
		boolean anyIpFound = false;
		// Returns the first address that is not wildcard, link-local, loopback or multicast and is
		// IPv4; an IPv6 global address is stored in ip but not accepted, so the loop goes on.
		for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
			LogEx.i(tag(), "addr: " + addr);

			if (addr.isAnyLocalAddress()) {
				LogEx.i(tag(), "local addr");
			} else if (addr.isLinkLocalAddress()) {
				LogEx.i(tag(), "link local addr");
			} else if (addr.isLoopbackAddress()) {
				LogEx.i(tag(), "loop back addr");
			} else if (addr.isMulticastAddress()) {
				LogEx.i(tag(), "multicast addr");
			} else {
				ip = addr.getHostAddress();
				if (!InetAddressUtils.isIPv4Address(ip)) {
					LogEx.e(tag(), "not ipv4");
				} else {
					anyIpFound = true;
					LogEx.i(tag(), "found: " + ip);
				}
			}

			if (anyIpFound) {
				break;
			}
		}

		// Clears any non-IPv4 address left in ip by the last entry that was examined.
		if (!anyIpFound) {
			ip = null;
		}

		return ip;
	}

	@TargetApi(13)
	private void initConnectivityItems() {
		// TYPE_ETHERNET is registered only from API 13 on.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
			mTypes.put(ConnectivityType.ETHERNET, new ConnectivityParam(
					ConnectivityManager.TYPE_ETHERNET, NAME_ETHERNET_NIIFACE));
		}

		mTypes.put(ConnectivityType.WIFI, new ConnectivityParam(
				ConnectivityManager.TYPE_WIFI, NAME_WIFI_NIIFACE));

		try {
			// TYPE_PPPOE is read from a field declared on the manager's runtime class; if that
			// class lacks it, the PPPoE entry is left out and that type is never reported.
			int val = ReflectUtil.getPrivateInt(mCM, FIELD_NAME_TYPE_PPPOE);
			LogEx.i(tag(), "pppoe sdk value is: " + val);
			mTypes.put(ConnectivityType.PPPOE, new ConnectivityParam(val, NAME_PPPOE_NIIFACE));
		} catch (IllegalAccessException e) {
			LogEx.e(tag(), "get TYPE_PPPOE failed, " + e.toString());
		} catch (NoSuchFieldException e) {
			LogEx.e(tag(), "get TYPE_PPPOE failed, " + e.toString());
		}

		for (Map.Entry<ConnectivityType, ConnectivityParam> item : mTypes.entrySet()) {
			LogEx.i(tag(), "connectivity type: " + item.getKey() + ", "
					+ item.getValue());
		}
	}

	private String tag() {
		return LogEx.tag(this);
	}

	public ConnectivityType getCurrentConnectivity() {
		boolean found = false;
		ConnectivityType[] connectivities = ConnectivityType.values();
		// Index 1 skips NONE, so types are checked as ETHERNET, WIFI, then PPPOE, and the first
		// connected one wins; if none is connected, NONE is returned.
		int index = 1;
		for (; index < connectivities.length; index++) {
			ConnectivityParam cp = getConnectivityParam(connectivities[index]);
			if (cp == null) {
				LogEx.w(tag(), "failed to get param for " + connectivities[index]);
				continue;
			}

			NetworkInfo ni = mCM.getNetworkInfo(cp.mSdkVal);
			if (ni == null || !ni.isConnected()) {
			} else {
				found = true;
				LogEx.w(tag(), "current connectivity: " + connectivities[index]);
				break;
			}
		}

		ConnectivityType ret = ConnectivityType.NONE;
		if (found) {
			ret = connectivities[index];
		}

		return ret;
	}

	public String getIPAddress(ConnectivityType ct) {
		// NONE has no interface prefix, so callers must pass a real type;
		// getIPAddressOfCurrentConnectivity filters NONE out before calling.
		AssertEx.logic(ct != ConnectivityType.NONE);
		LogEx.i(tag(), "hit, connectivity type: " + ct);

		ConnectivityParam cp = getConnectivityParam(ct);
		AssertEx.logic("invalid connectivity param", cp != null);

		boolean foundIp = false;
		String ip = null;
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				LogEx.i(tag(), "network interface: " + ni);

				if (ni.isLoopback()) {
					LogEx.i(tag(), "loop back");
				} else if (!ni.isUp()) {
					LogEx.i(tag(), "not up");
				} else if (!ni.getName().startsWith(cp.mNiName)) {
					LogEx.i(tag(), "name didn't start with: " + cp.mNiName);
				} else {
					ip = getNetworkInterfaceIPAddress(ni);
					if (!StrUtil.isValidStr(ip)) {
						LogEx.i(tag(), "no ip");
					} else {
						foundIp = true;
						LogEx.i(tag(), "found ip: " + ip);
					}
				}

				if (foundIp) {
					break;
				}
			}
		} catch (SocketException e) {
			// If enumerating interfaces fails, the error is logged and null is returned.
			LogEx.e(tag(), e);
		}

		LogEx.i(tag(), "done");
		if (!foundIp) {
			ip = null;
		}

		return ip;
	}

	public String getIPAddressOfCurrentConnectivity() {
		String ret = null;
		ConnectivityType ctvt = getCurrentConnectivity();
		if (ctvt != ConnectivityType.NONE) {
			ret = getIPAddress(ctvt);
		}

		return ret;
	}

	private ConnectivityManager mCM;
	private Context mCtx;
	private HashMap<ConnectivityType, ConnectivityParam> mTypes = new HashMap<ConnectivityType, ConnectivityParam>();

	private static final String FIELD_NAME_TYPE_PPPOE = "TYPE_PPPOE";
	private static final String NAME_ETHERNET_NIIFACE = "eth";
	private static final String NAME_PPPOE_NIIFACE = "ppp";
	private static final String NAME_WIFI_NIIFACE = "wlan";
}
