/*
 * Runs on the UI thread after the link is closed, clearing the listener's connecting flag before
 * reporting success.
 */
package cn.evlera.android.sdk;

final class ConnectSuccessRunnable implements Runnable {
    final ConnectGattCallback owner;

    ConnectSuccessRunnable(final ConnectGattCallback connectGattCallback) {
        owner = connectGattCallback;
    }

    @Override
    public final void run() {
        owner.listener.setInConntecting(false);
        owner.listener.onSucess();
    }
}
