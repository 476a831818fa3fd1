/*
 * Reports connectivity from ConnectivityManager's active network and shows a short toast when
 * offline. Every check first treats an emulator, recognised by Build.MODEL, as connected, and
 * getNetworkType reports it as mobile. The static needToast flag is shared by all callers and
 * silences the toast for every one of them.
 */
package com.yunos.commons.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.Toast;

/**
 * 
 * 网络状态管理类
 * 
 */
public class NetworkManager {

	public static final String TAG = "NetworkManager";

	public static final int UNCONNECTED = -9999;

	public static volatile boolean needToast = true;

	private static final String NETWORK_UNCONNECTED = "未连接网络，请开启移动网络或WIFI";

	/**
	 * 获取网络类型
	 * 
	 * @return 当前连接的网络类型，未连接时为 UNCONNECTED
	 */
	public static int getNetworkType(Context context) {

		if (isEmulator()) {
			return ConnectivityManager.TYPE_MOBILE;
		}
		int netType = UNCONNECTED; // 未连接
		// 获取ConnectivityManager实例对象
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// 获取网络信息
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		// A network counts only when it exists and is both connected and available; otherwise
		// netType stays UNCONNECTED.
		if (networkInfo != null && networkInfo.isConnected()
				&& networkInfo.isAvailable()) {
			netType = networkInfo.getType(); // 连接类型
		}
		return netType;

	}

	public static boolean isAvailable(Context context) {

		if (isEmulator()) {
			return true;
		}

		boolean flag = false; // 未连接

		// 获取ConnectivityManager实例对象
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// 获取网络信息
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		if (networkInfo != null && networkInfo.isConnected()
				&& networkInfo.isAvailable()) {
			flag = true;
		}
		return flag;

	}

	public static boolean isEmulator() {
		// Only the exact model names "sdk" and "google_sdk" count; any other model returns false.
		if (Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk")) {
			// emulator
			return true;
		} else {
			return false;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		if (isEmulator()) {
			return true;
		}
		int type = getNetworkType(context);
		// Gives the same result as isAvailable, since getNetworkType returns UNCONNECTED exactly
		// when isAvailable would be false.
		if (UNCONNECTED == type) {
			return false;
		} else {
			return true;
		}
	}

	public static void showNoNetwork(Context context) {
		if (needToast) {
			Toast.makeText(context, NETWORK_UNCONNECTED, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
