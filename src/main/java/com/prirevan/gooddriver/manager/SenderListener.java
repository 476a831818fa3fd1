/*
 * Adapts DrivingSender's events for the rest of the trip. Results go into the analyzer's queue,
 * send and reconnect states become code events for the driving callback, and the sender's stop
 * cancels the distributor and analyzer.
 */
package com.prirevan.gooddriver.manager;

import com.prirevan.gooddriver.obd.command.ObdCommand;

final class SenderListener implements DrivingListener {

    final DrivingStarter outer;
    private final DrivingDistributor queue;
    private final DrivingAnalyzer trigger;
    private final DrivingCallback listener;

    SenderListener(DrivingStarter drivingStarter, DrivingDistributor drivingDistributor, DrivingAnalyzer drivingAnalyzer, DrivingCallback onDrivingListener) {
        this.outer = drivingStarter;
        this.queue = drivingDistributor;
        this.trigger = drivingAnalyzer;
        this.listener = onDrivingListener;
    }

    @Override
    public final void onStopped() {
        this.queue.cancel();
        this.trigger.cancel();
    }

    @Override
    public final void onReconnectState(int state) {
        // Reconnect states 1, 2 and 3 (started, succeeded, failed) pass through as code events 1,
        // 2 and 3.
        switch (state) {
            case 1:
                this.listener.onCodeEvent(1);
                break;
            case 2:
                this.listener.onCodeEvent(2);
                break;
            case 3:
                this.listener.onCodeEvent(3);
                break;
        }
    }


    @Override
    public final void onRecord(ObdCommand command) {
        this.trigger.enqueue(command);
    }

    @Override
    public final void onSendState(int state) {
        // Send state 1 (finished) becomes code event 4, state 2 (ended by exception) becomes 6,
        // and state 3 (stopped) becomes 5.
        switch (state) {
            case 1:
                this.listener.onCodeEvent(4);
                return;
            case 2:
                this.listener.onCodeEvent(6);
                return;
            case 3:
                this.listener.onCodeEvent(5);
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean isStopped() {
        // The sender keeps looping only while the service's state is 1.
        return this.outer.service.state != 1;
    }
}
