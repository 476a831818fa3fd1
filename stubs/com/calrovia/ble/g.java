/* Stand-in for the blood-pressure monitor's BLE SDK (not served): scan callback, called for each device found. */
package com.calrovia.ble;

import com.calrovia.ble.bean.LsDeviceInfo;

public interface g {
    void a(LsDeviceInfo deviceInfo);
}
