/*
 * Three callbacks for observers: onStart, onStop, and onDataUpdate carrying a GoodDriverData.
 */
package com.meizu.lifekit.devices.gooddriver;

import com.meizu.lifekit.entity.gooddriver.GoodDriverData;

public interface GoodDriverListener {
    void onStart();
    void onDataUpdate(GoodDriverData driverData);
    void onStop();
}
