/* Stand-in for the blood-pressure monitor's BLE SDK (not served): measurement callback, called with each reading. */
package com.calrovia.ble;

import com.calrovia.ble.bean.BloodPressureData;

public abstract class f {
    public void a(BloodPressureData data) {
    }
}
