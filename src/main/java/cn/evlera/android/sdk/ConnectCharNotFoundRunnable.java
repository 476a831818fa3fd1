/*
 * Posted to the UI thread when the band-bound characteristic is missing, reporting CharNotFound
 * through the owning callback's failure path.
 */
package cn.evlera.android.sdk;

import com.lib.ble.gatt.BleError;

final class ConnectCharNotFoundRunnable implements Runnable {
    final ConnectGattCallback owner;

    ConnectCharNotFoundRunnable(final ConnectGattCallback connectGattCallback) {
        owner = connectGattCallback;
    }

    @Override
    public final void run() {
        owner.notifyFailure(BleError.CharNotFound);
    }
}
