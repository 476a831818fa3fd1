/*
 * Result of sending one television remote order, which is a success only when the server's result
 * is 0.
 */
package com.meizu.lifekit.devices.konke.control;

public interface TvActionListener {

    void onSuccess();
    void onError();
}
