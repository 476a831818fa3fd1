/*
 * Reads and writes byte arrays and strings in a ByteBuffer as a 4-byte int length followed by that
 * many bytes, with strings in UTF-8; the get*EncodeSize methods give the space each record needs.
 */
package com.yunos.tv.lib.ali_tvsharelib.all.utils;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufPacketUtil {
	public static byte[] decodeByteArrFromByteBuffer(ByteBuffer buffer) {
		byte[] ret = null;
		int len = buffer.getInt();
		// A negative length gives null, and so does a length larger than what remains, with only
		// the length consumed.
		if (len >= 0) {
			if (len == 0) {
				ret = new byte[0];
			} else {
				if (buffer.remaining() >= len) {
					ret = new byte[len];
					buffer.get(ret);
				}
			}
		}

		return ret;
	}

	public static String decodeStringFromByteBuffer(ByteBuffer buffer) {
		String str = null;
		int len = buffer.getInt();
		if (len >= 0) {
			if (len == 0) {
				str = new String();
			} else {
				if (buffer.remaining() >= len) {
					try {
						// Reads straight from the backing array, so the buffer must have one; this
						// does not move the position, hence the manual advance below.
						str = new String(buffer.array(), buffer.position(), len, CHARSET_FOR_STRING_ENCODING);
					} catch (UnsupportedEncodingException e) {
						LogEx.e("", "Exception: " + e.toString());
						str = null;
					}
					// update position by len, which is in bytes!
					int position = buffer.position() + len;
					((Buffer) buffer).position(position);
				}
			}
		}

		// A null, failed or empty decode comes back as an empty string, never null.
		if (!StrUtil.isValidStr(str)) {
			str = "";
		}

		return str;
	}

	public static void encodeByteArrToByteBuffer(byte[] byteArr, ByteBuffer buffer) {
		// Null and empty arrays both encode as length 0, which decodes to an empty array.
		if (byteArr != null && byteArr.length > 0) {
			int len = byteArr.length;
			buffer.putInt(len);
			buffer.put(byteArr);
		} else {
			buffer.putInt(0);
		}
	}

	public static void encodeStringToByteBuffer(String str, ByteBuffer buffer) {
		if (StrUtil.isValidStr(str)) {
			try {
				byte[] strBytes = str.getBytes(CHARSET_FOR_STRING_ENCODING);
				buffer.putInt(strBytes.length);
				// for UTF-8, one char (16-bit) may be encoded to 3 bytes!!
				buffer.put(strBytes);
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException(e);
			}
		} else {
			buffer.putInt(0);
		}
	}

	/**
	 * Includes the 4-byte length, so a 10-byte array needs 14 and null needs 4.
	 */
	public static int getByteArrEncodeSize(byte[] byteArr) {
		int ret = 0;
		if (byteArr != null) {
			ret = byteArr.length;
		}

		// length!
		ret += 4;

		return ret;
	}

	/**
	 * A 3-character ASCII string needs 7; a null or empty one needs 4.
	 */
	public static int getStringEncodeSize(String str) {
		int ret = 0;
		if (StrUtil.isValidStr(str)) {
			byte[] bytes = str.getBytes();
			ret = bytes.length;
		}

		// length!
		ret += 4;

		return ret;
	}

	private String tag() {
		return LogEx.tag(this);
	}

	private static final String CHARSET_FOR_STRING_ENCODING = "UTF-8";
}
