/*
 * Routes analyzer output. Faults become reset or finish requests on the sender, and the analyzer's
 * stop stops the fit task. Results go to the save task, to both the fit and save tasks, or
 * nowhere, depending on their PID code.
 */
package com.prirevan.gooddriver.manager;

import com.prirevan.gooddriver.obd.command.ObdCommand;
import com.prirevan.gooddriver.obd.command.ObdPidCommand;

final class CommandRouter implements AnalyzeListener {

    final DrivingStarter outer;
    private final DrivingFitTask timer;
    private final DrivingSender sender;
    private final DrivingSaveTask buffer;

    CommandRouter(DrivingStarter drivingStarter, DrivingFitTask drivingFitTask, DrivingSender drivingSender, DrivingSaveTask drivingSaveTask) {
        this.outer = drivingStarter;
        this.timer = drivingFitTask;
        this.sender = drivingSender;
        this.buffer = drivingSaveTask;
    }

    @Override
    public final void onStopped() {
        this.timer.stop();
    }

    @Override
    public final void onError(int type) {
        // 1 asks the sender to reinitialise and 2 asks it to finish; other values are ignored.
        switch (type) {
            case 1:
                this.sender.requestReset();
                return;
            case 2:
                this.sender.requestFinish();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCommand(ObdCommand command) {
        if (command instanceof ObdPidCommand) {
            final ObdPidCommand obdPidCommand = (ObdPidCommand) command;
            // 按PID分发：只保存，或同时交给拟合任务；其余PID丢弃
            switch (obdPidCommand.getCode()) {
                case 257:
                case 261:
                case 262:
                case 263:
                case 303:
                case 316:
                case 322:
                    this.buffer.addEvent(command);
                    break;

                // These codes also go to the fit task, whose series the calculator was built with.
                case 260:
                case 267:
                case 268:
                case 269:
                case 271:
                case 272:
                case 273:
                case 308:
                case 323:
                case 329:
                case 360:
                case 367:
                    this.timer.addSample(obdPidCommand);
                    this.buffer.addEvent(command);
                    break;
            }
        } else {
            // Every result that is not a PID command is saved unconditionally.
            this.buffer.addEvent(command);
        }
    }
}
