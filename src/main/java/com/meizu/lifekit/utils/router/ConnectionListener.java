/*
 * Single-method callback that hands the implementer a BSSID string.
 */
package com.meizu.lifekit.utils.router;

public interface ConnectionListener {
    public void onResult(String bssid);
}
