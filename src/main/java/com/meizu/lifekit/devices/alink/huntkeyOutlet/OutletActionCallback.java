/*
 * A callback contract that delivers an outlet action's payload and error message, or a
 * cancellation.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

interface OutletActionCallback {
    void onResult(String payload, String errorMessage);
    void onCancelled();
}
