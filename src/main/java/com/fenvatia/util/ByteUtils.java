package com.fenvatia.util;

/**
 * Byte helpers for the scale protocol: big-endian int to bytes, and the position byte (characters 6
 * to 8) of a protocol string.
 */
public class ByteUtils {

	public static byte intToByte(int value) {
		return (byte) (value & 0xff);
	}

	public static byte unitIntToByte(short unit) {
		return (byte) (unit & 0xff);
	}

	public static byte[] intTobyteArr(int value, int length) {
		byte[] bytes = new byte[length];
		for (int i = 0; i < length; i++) {
			bytes[length - 1 - i] = (byte) ((value >> (8 * i)) & 0xff);
		}
		return bytes;
	}

	public static String position(String protocol) {
		return protocol.substring(6, 8);
	}
}
