package com.fenvatia.core;

/**
 * Kinds of packets the scale sends, told apart by the position byte of a protocol string.
 */
public enum EnumBLEType {
	BLE_READ_START_DEF, BLE_READ_TIME, BLE_READ_STEADY, BLE_READ_USERS_FULL_GET_USERS, BLE_READ_USERS_FULL, BLE_READ_OFF_TIME
}
