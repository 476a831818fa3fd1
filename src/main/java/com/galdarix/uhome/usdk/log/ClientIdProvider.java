/*
 * Produces a persistent device identifier, the dcid, and keeps it in two places: a system settings
 * key and a hidden file on external storage. getDcid looks in settings first, then in the file,
 * copying a file value back into settings. Only when both are empty does it check permissions,
 * build a new value and write it to both stores. A new value is the uppercase MD5 hex of the IMEI
 * (or a build-derived code when there is none), the Android ID, a random UUID and a time-based
 * number, so it is always 32 characters long.
 */
package com.galdarix.uhome.usdk.log;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.UUID;

public final class ClientIdProvider {

	public static String getDcid(Context ctx) {
		String dcid = Settings.System.getString(ctx.getContentResolver(), "dcid.uplus.com");

		if (!TextUtils.isEmpty(dcid)) {
			Log.d("DeviceUtil", "setting file dcid is " + dcid);
		} else {
			dcid = readDcidFromFile();
			if (!TextUtils.isEmpty(dcid)) {
				Log.d("DeviceUtil", "local file dcid is " + dcid);
				Settings.System.putString(ctx.getContentResolver(), "dcid.uplus.com", dcid);
			} else {
				// Each check throws SecurityException if the permission is missing, so a denial
				// stops generation before anything is written to either store.
				ensurePermission(ctx, "android.permission.WRITE_EXTERNAL_STORAGE");
				ensurePermission(ctx, "android.permission.WRITE_SETTINGS");
				ensurePermission(ctx, "android.permission.READ_PHONE_STATE");

				dcid = generateDcid(ctx);
				saveDcidToFile(dcid);
				Settings.System.putString(ctx.getContentResolver(), "dcid.uplus.com", dcid);
			}
		}
		return dcid;
	}

	private static void saveDcidToFile(String dcid) {

		if (!TextUtils.isEmpty(dcid)) {
			File logFile = new File(Environment.getExternalStorageDirectory(), "/.dciduPlus/.dcidConfig");
			FileWriter mFileWriter = null;
			try {
				// Creates the hidden parent folder if needed; the writer overwrites, so the file
				// holds only the latest id. Any failure is ignored, and getDcid still stores the
				// id in settings.
				new File(logFile.getParent()).mkdirs();
				mFileWriter = new FileWriter(logFile, false);// 重新写文件
				mFileWriter.write(dcid);
				mFileWriter.flush();
				mFileWriter.close();
				mFileWriter = null;
			} catch (Exception e) {
			} finally {
				if (mFileWriter != null) {
					try {
						mFileWriter.close();
					} catch (Exception e) {
					}
				}
			}
		}
	}

	private static String readDcidFromFile() {
		String retVal = "";
		File dcidFile = new File(Environment.getExternalStorageDirectory(), "/.dciduPlus/.dcidConfig");
		if (!dcidFile.exists()) {
			return retVal;
		}
		BufferedReader reader = null;
		try {
			FileReader fReader = new FileReader(dcidFile);
			reader = new BufferedReader(fReader);

			StringBuilder builder = new StringBuilder();// 内容构建器
			String tmpValue = "";
			// Lines are joined without separators, so a single-line value comes back unchanged; a
			// missing file or any read error yields the empty string.
			while ((tmpValue = reader.readLine()) != null) {
				builder.append(tmpValue);
			}
			reader.close();
			retVal = builder.toString();
		} catch (Exception e) {
			return retVal;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
		}
		return retVal;
	}

	private static void ensurePermission(Context ctx, String permission) {
		// -1 is PackageManager.PERMISSION_DENIED.
		if (-1 == ctx.getPackageManager().checkPermission(permission, ctx.getPackageName()))
			throw new SecurityException("Permission Denial: requires permission " + permission);
	}

	public static String md5Hex(byte[] bytes) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(bytes);
			return toHexString(md.digest());
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	public static String toHexString(byte[] bytes) {
		StringBuilder hexString = new StringBuilder();

		for (byte aByte : bytes) {
			// Masking with 0xFF turns a signed byte into 0..255, and a single hex digit is
			// zero-padded, e.g. byte -1 gives "FF" and byte 10 gives "0A".
			String hex = Integer.toHexString(aByte & 0xFF).toUpperCase();
			if (hex.length() == 1)
				hexString.append("0");
			hexString.append(hex);
		}
		return hexString.toString();
	}

	public static String getAndroidId(Context ctx) {
		return Settings.Secure.getString(ctx.getContentResolver(), "android_id");
	}

	public static String getImei(Context ctx) {
		String result = null;

		try {
			// "phone" is the telephony service name; any exception from the lookup or from
			// getDeviceId, such as a missing permission, is logged and null is returned.
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService("phone");
			if (null != tm) {
				result = tm.getDeviceId();
			} else {
				result = null;
			}
		} catch (Exception e) {
			Log.e("DeviceUtil", "Read IMEI failed", e);
		}
		return result;
	}

	private static String generateDcid(Context ctx) {
		StringBuilder azhdBuilder = new StringBuilder();
		String imei = getImei(ctx);

		if (TextUtils.isEmpty(imei)) {
			imei = getBuildInfoCode();
		}
		azhdBuilder.append(imei).append(getAndroidId(ctx)).append(UUID.randomUUID().toString())
				.append((int) (System.currentTimeMillis() % Integer.parseInt(randomDigits(4)))); // 随机四位数
		String azhd = azhdBuilder.toString();
		azhd = md5Hex(azhd.getBytes());
		return azhd;
	}

	private static String randomDigits(int len) {
		StringBuilder builder = new StringBuilder();
		Random mRandom = new Random();
		for (int i = 0; i < len; i++) {
			// nextInt(9) + 1 gives 1 to 9, so the result never contains a zero.
			builder.append(mRandom.nextInt(9) + 1);
		}
		return builder.toString();
	}

	private static String getBuildInfoCode() {
		StringBuilder info = new StringBuilder();
		// Twelve digits, each the last digit of a build field's length, then three random digits,
		// fifteen characters in all; e.g. a 14-character MODEL contributes 4.
		info.append(lastDigit(Build.BOARD.length())).append(lastDigit(Build.BOOTLOADER.length()))
				.append(lastDigit(Build.BRAND.length())).append(lastDigit(Build.CPU_ABI.length()))
				.append(lastDigit(Build.DEVICE.length())).append(lastDigit(Build.DISPLAY.length()))
				.append(lastDigit(Build.HARDWARE.length())).append(lastDigit(Build.MANUFACTURER.length()))
				.append(lastDigit(Build.MODEL.length())).append(lastDigit(Build.PRODUCT.length()))
				.append(lastDigit(Build.CPU_ABI2.length())).append(lastDigit(Build.ID.length()))
				.append(randomDigits(3));

		return info.toString();
	}

	private static int lastDigit(int num) {
		// Lengths below 10 are kept as they are, and larger ones reduce to their last digit, so 7
		// gives 7 and 23 gives 3.
		if (num < 10 || num == 0)
			return num;
		return num % 10;
	}
}
