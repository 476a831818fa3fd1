/*
 * Receives the wlan0 MTU from SmartConfigManager when it is under 1500, and the trimmed request
 * body that ClientHandler reads from a client.
 */
package com.d.d;

public interface SmartConfigCallback {
	public void onMtu(int mtu);
	public void onMessage(String msg);
}
