/*
 * Posted to the UI thread to report the Connecting state to the owner's listener, which the owner
 * checks is non-null first.
 */
package cn.evlera.android.sdk;

import cn.evlera.android.sdk.model.ble.ConnectState;

final class ConnectingStateRunnable implements Runnable {
    final ConnectGattCallback owner;

    ConnectingStateRunnable(final ConnectGattCallback connectGattCallback) {
        owner = connectGattCallback;
    }

    @Override
    public final void run() {
        owner.listener.onStateChanged(ConnectState.Connecting);
    }
}
