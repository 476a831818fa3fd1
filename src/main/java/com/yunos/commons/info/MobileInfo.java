/*
 * Builds a device identifier string in UUID form from the telephony device ID, the SIM serial
 * number and the Android ID, with a variant that strips the dashes.
 */
package com.yunos.commons.info;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * 移动设备基本信息
 */
public class MobileInfo {

	/**
	 * 获取无连接符号的UUID(32位uuid,包括a-f和0-9)
	 */
	public static String getNoLineUUID(Context context) {
		return getUUId(context).replaceAll("-", "");
	}

	/**
	 * 获取UUID
	 */
	public static String getUUId(Context context) {
		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice, tmSerial, androidId;
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = ""
				+ android.provider.Settings.Secure.getString(
						context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);

		// The Android ID hash fills the high 64 bits. The low 64 hold the device ID hash shifted
		// left 32, plus the serial hash masked to 32 bits, because an unmasked negative int would
		// sign-extend over the device part.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
		String uniqueId = deviceUuid.toString();
		return uniqueId;
	}

}
