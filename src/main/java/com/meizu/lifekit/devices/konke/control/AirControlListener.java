/*
 * Callbacks that the air wrapper's order callback fires once an order is confirmed or rejected.
 */
package com.meizu.lifekit.devices.konke.control;

public interface AirControlListener {
    void onSuccess();
    void onFailure();
}
