/*
 * Final outcome of a learning session; success carries the order name that the server returned.
 */
package com.meizu.lifekit.devices.konke.control;

public interface TvLearnListener {

    void onLearnSuccess(String orderName);
    void onLearnFailed();
}
