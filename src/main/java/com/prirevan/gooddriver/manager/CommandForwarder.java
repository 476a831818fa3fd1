/*
 * Hands each command the distributor produces to the sender's pending queue, where it is sent
 * between round-robin PID commands.
 */
package com.prirevan.gooddriver.manager;

import com.prirevan.gooddriver.obd.command.ObdCommand;

final class CommandForwarder implements DrivingDataListener {

    final DrivingStarter outer;
    private final DrivingSender sender;

    CommandForwarder(DrivingStarter drivingStarter, DrivingSender drivingSender) {
        this.outer = drivingStarter;
        this.sender = drivingSender;
    }

    @Override
    public final void onData(ObdCommand command) {
        this.sender.enqueue(command);
    }
}
