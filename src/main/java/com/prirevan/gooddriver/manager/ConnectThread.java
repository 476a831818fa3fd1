/*
 * Runs one connection attempt on its own thread. It checks that the channel is open, runs the
 * vehicle check, and reports progress, success or failure to the manager's listener. Every
 * callback is skipped once cancelled is set, which the manager does when a newer attempt replaces
 * this one. An exception thrown by the listener is logged rather than ending the thread.
 */
package com.prirevan.gooddriver.manager;

import com.prirevan.gooddriver.util.AppLogger;
import com.prirevan.gooddriver.util.FileLogger;
import com.prirevan.gooddriver.bluetooth.BluetoothDeviceConnect;
import com.prirevan.gooddriver.bluetooth.ConnectError;

final class ConnectThread extends Thread {

    final ConnectManager manager;
    private boolean running = false;
    /**
     * Set by ConnectManager when a newer attempt takes over; checked before every callback.
     */
    volatile boolean cancelled = false;

    ConnectThread(ConnectManager connectManager) {
        this.manager = connectManager;
    }

    private final void notifyState(int state) {
        try {
            if (!this.cancelled) {
                this.manager.callback.onConnectState(state);
            }
        } catch (Exception e1) {
            AppLogger.warn("ConnectManager", "Unhandled exception in callback onConnectState(state)", e1);
        }
    }

    private final void notifyFailed(ConnectError connectError) {
        try {
            if (!this.cancelled) {
                this.manager.callback.onConnectFailed(connectError);
            }
        } catch (Exception e1) {
            AppLogger.warn("ConnectManager", "Unhandled exception in callback onConnectFailed(connectError)", e1);
        }
    }

    public final boolean isRunning() {
        return this.running;
    }

    public final void startConnect() {
        // Set before start() so isRunning is already true when this returns; run clears it at the
        // end.
        this.running = true;
        start();
    }

    @Override
    public final void run() {
        AppLogger.debug("ConnectManager", "VehicleConnectThread start");
        FileLogger.log("connect start");
        notifyState(1);
        // State 1 is reported when the attempt begins and state 2 once the channel is open.
        if (this.manager.channel.isConnected()) { // 通道开启成功
            notifyState(2);
            this.manager.connectChecker.cancel();
            try {
                FileLogger.log("check fire start");
                if (this.manager.connectChecker.connect()) { // 插件点火正常
                    try {
                        if (!this.cancelled) {
                            this.manager.callback.onConnectSucceed(this.manager.channel);
                        }
                    } catch (Exception e1) {
                        AppLogger.warn("ConnectManager", "Unhandled exception in callback onConnectSucceed()", e1);
                    }
                } else { // 插件点火异常
                    // A false result and an exception both report the checker's own connect result
                    // as the error.
                    notifyFailed(this.manager.connectChecker.getConnectResult());
                }
            } catch (Exception e) { // 点火异常
                notifyFailed(this.manager.connectChecker.getConnectResult());
            } finally {
                FileLogger.log("check fire stop");
            }
        } else { // 通道开启失败
            // A channel that fails to open reports the Bluetooth channel's connect result instead.
            notifyFailed(((BluetoothDeviceConnect) this.manager.channel).getConnectResult());
        }
        // Cleared only after all callbacks, so connectBluetooth treats this attempt as running
        // until then.
        this.running = false;
        FileLogger.log("connect stop");
        AppLogger.debug("ConnectManager", "VehicleConnectThread stop");
    }
}
