/* Stand-in for the blood-pressure monitor's BLE SDK (not served): pairing result callback, called with the device and a result code (0 = paired). */
package com.calrovia.ble;

import com.calrovia.ble.bean.LsDeviceInfo;

public abstract class e {
    public void a(LsDeviceInfo deviceInfo, int resultCode) {
    }
}
