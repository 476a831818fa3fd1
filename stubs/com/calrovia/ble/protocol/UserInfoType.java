/* Stand-in for the blood-pressure monitor's BLE SDK (not served): kinds of user data written to a device. */
package com.calrovia.ble.protocol;

public enum UserInfoType {
    USER_INFO, USER_NAME
}
