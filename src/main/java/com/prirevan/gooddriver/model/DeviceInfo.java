/*
 * Builds a device record from a JSON string and derives its Bluetooth MAC address from it. The
 * constructor hands the text to parseJson, which copies each known key into its field on its own,
 * so a missing or mistyped key only leaves that field at its default. After the fields are read,
 * the uuid is hex-decoded and AES-decrypted with a key derived from markCode. The result becomes
 * mac only if it is a valid Bluetooth address; otherwise mac stays null.
 */
package com.prirevan.gooddriver.model;

import android.bluetooth.BluetoothAdapter;

import java.io.Serializable;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo implements Serializable
{
	private String markCode; // 控制码
	private String password;
	private String name;
	private String encryptKey; // 加密码
	private int pid = 0;
	private int type = 0;
	private String uuid = null;
	private int port; // 端口
	private String mac = null;

	public DeviceInfo(String json)
	{
		parseJson(json);
	}

	/**
	 * The AES key is the MD5 digest of sKey's UTF-8 bytes, which gives the 16 bytes an AES-128 key
	 * needs. Any failure, such as bad hex or a decryption error, returns null instead of throwing.
	 * The plaintext is decoded with the platform default charset.
	 */
	private static String decryptMac(String sSrc, String sKey)
	{
		try
		{
			byte[] raw = sKey.getBytes("utf-8");

			// 使用MD5生成16字节的AES密钥
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] mdBytes = md5.digest(raw);
			SecretKeySpec skeySpec = new SecretKeySpec(mdBytes, "AES");

			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			byte[] encrypted1 = hexToBytes(sSrc);
			byte[] original = cipher.doFinal(encrypted1);
			String originalString = new String(original);
			return originalString;
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	/**
	 * Turns each pair of hex digits into one byte, so "0aff" gives {0x0A, (byte) 0xFF}, because
	 * 255 narrows to -1. For an odd length the last digit is ignored. A non-hex pair throws
	 * NumberFormatException, which decryptMac turns into null.
	 */
	private static byte[] hexToBytes(String hex)
	{
		int len = hex.length();
		byte[] bytes = new byte[len / 2];
		for (int i = 0; i < len / 2; i++)
		{
			String tmp = hex.substring(i * 2, i * 2 + 2);
			bytes[i] = Integer.valueOf(tmp, 16).byteValue();
		}
		return bytes;
	}

	private void parseJson(String text)
	{
		if (text != null)
		{
			JSONObject jObject = null;
			try
			{
				jObject = new JSONObject(text);
			}
			catch (JSONException e1)
			{
				e1.printStackTrace();
			}
			if (jObject != null)
			{
				try
				{
					setMarkCode(jObject.getString("markCode"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				try
				{
					setPassword(jObject.getString("password"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				try
				{
					setName(jObject.getString("name"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				try
				{
					setEncryptKey(jObject.getString("encryptKey"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				try
				{
					setPid(jObject.getInt("pid"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				try
				{
					setType(jObject.getInt("type"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				try
				{
					setPort(jObject.getInt("port"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				try
				{
					setUuid(jObject.getString("uuid"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				// This block must stay after the field parsing above, because it reads markCode
				// and uuid only once both have been set.
				final String markCode = getMarkCode();
				final String uuid = getUuid();
				if ((markCode != null) && (uuid != null))
				{
					try
					{
						final String mac = decryptMac(uuid, markCode);
						// mac is assigned only when this check passes, so getMac returns null for
						// an address that is missing, cannot be decrypted or is malformed.
						if (BluetoothAdapter.checkBluetoothAddress(mac))
							this.mac = mac;
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	}

	private void setMarkCode(String markCode)
	{
		this.markCode = markCode;
	}

	public final void setPort(int port)
	{
		this.port = port;
	}

	public final String getPassword()
	{
		return password;
	}

	public final String getMac()
	{
		return mac;
	}

	public final int getPort()
	{
		return port;
	}

	public final String getMarkCode()
	{
		return markCode;
	}

	private void setPid(int pid)
	{
		this.pid = pid;
	}

	private void setType(int type)
	{
		this.type = type;
	}

	private void setName(String name)
	{
		this.name = name;
	}

	private void setEncryptKey(String encryptKey)
	{
		this.encryptKey = encryptKey;
	}

	private void setUuid(String uuid)
	{
		this.uuid = uuid;
	}

	private void setPassword(String password)
	{
		this.password = password;
	}

	public final String getUuid()
	{
		return uuid;
	}
}
