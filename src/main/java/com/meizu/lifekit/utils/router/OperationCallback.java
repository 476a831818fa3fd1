/*
 * Callback for two events: a bare connect notice and an int state change.
 */
package com.meizu.lifekit.utils.router;

public interface OperationCallback {
    public void onConnected();

    public void onStateChanged(int state);
}
