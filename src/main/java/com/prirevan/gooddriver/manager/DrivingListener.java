/*
 * Callbacks DrivingSender uses to report results, send and reconnect states, and its stop, and to
 * ask whether the trip has stopped.
 */
package com.prirevan.gooddriver.manager;

import com.prirevan.gooddriver.obd.command.ObdCommand;

interface DrivingListener {
    public void onSendState(int state);

    public boolean isStopped();

    public void onRecord(ObdCommand obdCommand);

    public void onReconnectState(int state);

    public void onStopped();
}
