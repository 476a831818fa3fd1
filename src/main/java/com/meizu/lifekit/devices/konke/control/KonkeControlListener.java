/*
 * Events that the switch control wrapper's callbacks report for online checks, power queries and
 * power commands.
 */
package com.meizu.lifekit.devices.konke.control;

public interface KonkeControlListener {
    void onOnline();
    void onOffline();
    void onPowerOn();
    void onPowerOff();

}
