/*
 * Runs the OBD send loop for one trip. Each pass may queue a reset sequence, poll monitor status
 * and trouble codes once a minute, and poll tire pressures while the trip is paused. It then sends
 * one command over the device connection and passes the timed result to the listener. Commands are
 * taken in priority order from the reset queue, then from commands pushed in through enqueue, then
 * from the fixed PID list cycled round-robin. requestReset and requestFinish only set flags that
 * the loop reads on a later pass. Any exception leads to a reconnect attempt. Every exit closes
 * the connection and calls onStopped.
 */
package com.prirevan.gooddriver.manager;

import android.os.SystemClock;

import com.prirevan.gooddriver.util.AppLogger;
import com.prirevan.gooddriver.util.FileLogger;
import com.prirevan.gooddriver.bluetooth.DeviceConnect;
import com.prirevan.gooddriver.obd.command.ActivityCommand;
import com.prirevan.gooddriver.obd.command.AtCommand;
import com.prirevan.gooddriver.obd.command.LeftFrontTirePressure;
import com.prirevan.gooddriver.obd.command.LeftRearTirePressure;
import com.prirevan.gooddriver.obd.command.LowPowerOffCommand;
import com.prirevan.gooddriver.obd.command.LowPowerOnCommand;
import com.prirevan.gooddriver.obd.command.MonitorStatusCommand;
import com.prirevan.gooddriver.obd.command.ObdCommand;
import com.prirevan.gooddriver.obd.command.ObdPidCommand;
import com.prirevan.gooddriver.obd.command.ProtocolSelectCommand;
import com.prirevan.gooddriver.obd.command.ReadPendingCodes;
import com.prirevan.gooddriver.obd.command.ReadTroubleCodes;
import com.prirevan.gooddriver.obd.command.RightFrontTirePressure;
import com.prirevan.gooddriver.obd.command.RightRearTirePressure;
import com.prirevan.gooddriver.obd.command.SupportedPidsCommand;
import com.prirevan.gooddriver.obd.command.TirePressure;
import com.prirevan.gooddriver.obd.command.VoltageCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

final class DrivingSender extends DeviceCommandTask {

    /**
     * Set to 1 while analyze is looping and to 0 after it returns; the loop keeps going only while
     * it is 1.
     */
    private int state = 0;

    /**
     * Keeps a per-wheel history of abnormal tire readings. It appends the record to the list for
     * its position; positions other than 0 to 3 are ignored. At most one oldest entry is dropped,
     * and only when it is more than 120000 ms older than the new record. A drop of more than
     * disableSub below the listed peak sets that wheel's interval to 1000 ms and marks the record
     * disabled; otherwise the interval is 5000 ms. Example: peak 250, reading 220, disableSub 20
     * gives a drop of 30, so the interval is 1000.
     */
    private final void throttleRecord(final TirePressure record, final float disableSub) {
        final ArrayList<TirePressure> records;
        final int position = record.getPosition();
        switch (position) {
            case 0:
                records = this.typeZeroRecords;
                break;
            case 1:
                records = this.typeOneRecords;
                break;
            case 2:
                records = this.typeTwoRecords;
                break;
            case 3:
                records = this.typeThreeRecords;
                break;
            default:
                return;
        }

        records.add(record);

        TirePressure maxPressureRecord = records.get(0);
        if (record.getResponseCount() - maxPressureRecord.getResponseCount() > 120000) {
            records.remove(0);
            maxPressureRecord = records.get(0);
        }

        // 查找最大胎压值
        for (TirePressure r : records) {
            if (r.getPressure() > maxPressureRecord.getPressure()) {
                maxPressureRecord = r;
            }
        }

        // 胎压下降超过阈值时缩短发送间隔
        if (maxPressureRecord.getPressure() - record.getPressure() > disableSub) {
            this.sendIntervals[record.getPosition()] = 1000;
            record.setDisabled(true);
        } else {
            this.sendIntervals[record.getPosition()] = 5000;
            record.setDisabled(false);
        }

        // 发送
        if (record.getResponseCount() - this.lastSendTimes[record.getPosition()] >= this.sendIntervals[record.getPosition()]) {
            this.lastSendTimes[record.getPosition()] = record.getResponseCount();
            this.dispatch(record);
        }
    }

    /**
     * Flag only; analyze queues the reset sequence at the start of its next pass.
     */
    public final void requestReset() {
        this.resetRequested = true;
    }

    private volatile boolean resetRequested = false;

    /**
     * Flag only; analyze checks it after the current command is sent.
     */
    public final void requestFinish() {
        this.finishRequested = true;
    }

    private volatile boolean finishRequested = false;

    private final void dispatch(ObdCommand command) {
        if (this.listener != null) {
            this.listener.onRecord(command);
        }
    }

    @Override
    final void analyze() {
        FileLogger.log("drivingSend start");
        AppLogger.debug("DrivingSend", "start");
        this.state = 1;
        this.sender.getSession().stop();
        this.sender.getSession().start();

        int lastSendTime = 0;
        // Starting 50000 ms in the past makes the first monitor-status and trouble-code read
        // happen 10 s after the loop starts, then every 60 s.
        long lastReadStateTime = SystemClock.elapsedRealtime() - 50000;
        long lastActivityRefreshTime = 0;
        long currentTime;

        boolean readIndex = false;
        ObdCommand command;

        // Used by throttleRecord: a tire reading more than this below its recent peak shortens
        // that wheel's interval.
        final float disableSub = this.trip.getStateFlags().getDataSource().getDescLevel();

        final ActivityCommand activityCommand = new ActivityCommand();
        // Its response count holds the trip time of its last send; starting at 0 means the first
        // send while paused waits until more than 5000 ms of trip time has passed.
        activityCommand.setResponseCount(0);

        while (true) {
            try {
                if (this.resetRequested) {
                    AppLogger.debug("DrivingSend", " resetting...");
                    FileLogger.log("drivingSend resetting");
                    // Clearing first restarts the sequence from the top even if an earlier reset
                    // was only partly sent.
                    this.resetCommands.clear();

                    // When of() returns null for the vehicle's setting, of(0) is used instead.
                    ProtocolSelectCommand selectCommand = ProtocolSelectCommand.of(trip.getVehicle().getVehicleSetting().getMixPower());
                    if (selectCommand == null) {
                        selectCommand = ProtocolSelectCommand.of(0);
                    }
                    this.resetCommands.add(selectCommand);

                    // Queue order is protocol select, then low-power-on only when the trip is
                    // ready, then the AT init commands (flagged by whether the device type is 32),
                    // then the supported-PID query.
                    if (this.trip.getStateFlags().isReady()) {
                        this.resetCommands.add(new LowPowerOnCommand());
                    }
                    this.resetCommands.addAll(AtCommand.initCommands(this.sender.getListener().getSpecialSetting().getTimeOutMode() == 32));

                    this.resetCommands.add(new SupportedPidsCommand());
                    this.resetRequested = false;
                } else {
                    currentTime = SystemClock.elapsedRealtime();
                    if (currentTime - lastReadStateTime >= 60000) {
                        lastReadStateTime = currentTime;

                        // Taken before the three reads, so the dispatched monitor status carries
                        // the time the block began.
                        final int responseCount = (int) (SystemClock.elapsedRealtime() - this.trip.getMarkTime());
                        MonitorStatusCommand mscCommand = new MonitorStatusCommand();
                        this.send(mscCommand);
                        AppLogger.debug("DrivingSend", mscCommand.describe());

                        // Stored codes come first and pending codes after them; a read that is not
                        // ok adds nothing, so an empty list is written when both reads fail.
                        ArrayList<String> errors = new ArrayList<>();

                        ReadTroubleCodes readTroubleCodes = new ReadTroubleCodes();
                        this.send(readTroubleCodes);
                        AppLogger.debug("DrivingSend", readTroubleCodes.describe());
                        if (readTroubleCodes.isValueValid()) {
                            FileLogger.log(readTroubleCodes.describe());
                            errors.addAll(readTroubleCodes.getCodes());
                        }

                        ReadPendingCodes readPendingCodes = new ReadPendingCodes();
                        this.send(readPendingCodes);
                        AppLogger.debug("DrivingSend", readPendingCodes.describe());
                        if (readPendingCodes.isValueValid()) {
                            FileLogger.log(readPendingCodes.describe());
                            errors.addAll(readPendingCodes.getCodes());
                        }

                        this.trip.getVehicleData().setTroubleCodes(errors);

                        mscCommand.setResponseCount(responseCount);
                        this.dispatch(mscCommand);
                    }

                    // While paused, an activity command goes out every 5000 ms and all four tire
                    // pressures are read every 1000 ms.
                    if (this.trip.getStateFlags().isPaused()) {
                        final int responseCount = (int) (currentTime - this.trip.getMarkTime());

                        if (responseCount - activityCommand.getResponseCount() > 5000) {
                            activityCommand.setResponseCount(responseCount);
                            this.send(activityCommand);
                        }

                        if (currentTime - lastActivityRefreshTime >= 1000) {
                            lastActivityRefreshTime = currentTime;

                            // Each wheel gets its own timestamp, so the four response counts
                            // differ by the time each read took.
                            final int leftFrontCount = (int) (SystemClock.elapsedRealtime() - this.trip.getMarkTime());
                            final LeftFrontTirePressure leftFrontCommand = new LeftFrontTirePressure();
                            this.send(leftFrontCommand);
                            leftFrontCommand.setResponseCount(leftFrontCount);
                            this.dispatch(leftFrontCommand);

                            final int rightFrontCount = (int) (SystemClock.elapsedRealtime() - this.trip.getMarkTime());
                            final RightFrontTirePressure rightFrontCommand = new RightFrontTirePressure();
                            rightFrontCommand.setResponseCount(rightFrontCount);
                            this.send(rightFrontCommand);
                            this.dispatch(rightFrontCommand);

                            final int leftRearCount = (int) (SystemClock.elapsedRealtime() - this.trip.getMarkTime());
                            final LeftRearTirePressure leftRearCommand = new LeftRearTirePressure();
                            leftRearCommand.setResponseCount(leftRearCount);
                            this.send(leftRearCommand);
                            this.dispatch(leftRearCommand);

                            final int rightRearCount = (int) (SystemClock.elapsedRealtime() - this.trip.getMarkTime());
                            final RightRearTirePressure rightRearCommand = new RightRearTirePressure();
                            rightRearCommand.setResponseCount(rightRearCount);
                            this.send(rightRearCommand);
                            this.dispatch(rightRearCommand);

                            // Every reading was already dispatched above. Abnormal readings are
                            // also updated from the last activity command's value and then offered
                            // to throttleRecord.
                            if (!leftFrontCommand.isNotAbnormal()) {
                                leftFrontCommand.updateFromMask(activityCommand.getValue());
                                this.throttleRecord(leftFrontCommand, disableSub);
                            }
                            if (!rightFrontCommand.isNotAbnormal()) {
                                rightFrontCommand.updateFromMask(activityCommand.getValue());
                                this.throttleRecord(rightFrontCommand, disableSub);
                            }
                            if (!leftRearCommand.isNotAbnormal()) {
                                leftRearCommand.updateFromMask(activityCommand.getValue());
                                this.throttleRecord(leftRearCommand, disableSub);
                            }
                            if (!rightRearCommand.isNotAbnormal()) {
                                rightRearCommand.updateFromMask(activityCommand.getValue());
                                this.throttleRecord(rightRearCommand, disableSub);
                            }

                            this.trip.getStateFlags().setStatuses(leftFrontCommand, rightFrontCommand, leftRearCommand, rightRearCommand);
                        }
                    }
                }

                // Enqueued commands alternate with the round-robin PID list, so a busy queue
                // cannot stop PID polling. Example: with pending A,B and commands P,Q, the sends
                // are A, P, B, Q, then P, Q, P once pending is empty.
                if (!this.resetCommands.isEmpty()) {
                    command = this.resetCommands.remove(0);
                } else {
                    if (readIndex) {
                        // The head entry is rotated to the tail and what ObdPidCommand.copy
                        // returns is sent. An empty commands list makes remove(0) throw, which
                        // lands in the catch block.
                        final ObdPidCommand pidCommand = this.commands.remove(0);
                        this.commands.add(pidCommand);
                        command = ObdPidCommand.copy(pidCommand);
                        readIndex = false;
                    } else {
                        if (!this.pendingCommands.isEmpty()) {
                            command = this.pendingCommands.remove(0);
                            readIndex = true;
                        } else {
                            final ObdPidCommand pidCommand = this.commands.remove(0);
                            this.commands.add(pidCommand);
                            command = ObdPidCommand.copy(pidCommand);
                            readIndex = false;
                        }
                    }
                }

                // Milliseconds since the trip's mark time, taken just before sending.
                final int responseCount = (int) (SystemClock.elapsedRealtime() - this.trip.getMarkTime());
                this.send(command);

                // When the gap is zero or negative, the result is neither timestamped nor
                // dispatched and lastSendTime stays put.
                int lastTime = responseCount - lastSendTime;
                if (lastTime > 0) {
                    command.setResponseCount(responseCount);
                    this.dispatch(command);

                    // 两次发送之间至少间隔90毫秒
                    if (lastTime < 90) {
                        // Example: last send at 1000 and this one at 1030 gives lastTime 30, so
                        // the thread sleeps 60 ms.
                        Thread.sleep(90 - lastTime);
                    }

                    lastSendTime = responseCount;
                }

                // On finish, low-power-off is sent when the trip is ready, then voltage is read
                // and dispatched back to back for 5000 ms before send state 1 is reported.
                if (this.finishRequested) {
                    // 低功耗
                    if (this.trip.getStateFlags().isReady()) {
                        this.send(new LowPowerOffCommand());
                    }

                    long startTime = SystemClock.elapsedRealtime();
                    long now = startTime;

                    while (now - startTime < 5000) {
                        final VoltageCommand voltageCommand = new VoltageCommand();
                        this.send(voltageCommand);
                        voltageCommand.setResponseCount((int) (SystemClock.elapsedRealtime() - this.trip.getMarkTime()));
                        this.dispatch(voltageCommand);

                        now = SystemClock.elapsedRealtime();
                    }

                    if (this.listener != null) {
                        this.listener.onSendState(1);
                    }

                    break;
                }

                // The loop continues while state is 1 and no listener reports stopped; otherwise
                // it falls through to the stop path, which reports send state 3.
                if (this.state == 1 && (this.listener == null || !this.listener.isStopped())) {
                    continue;
                }

                // 低功耗
                if (this.trip.getStateFlags().isReady()) {
                    this.send(new LowPowerOffCommand());
                }

                if (this.listener != null) {
                    this.listener.onSendState(3);
                }

                break;
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.error("DrivingSend", e.getMessage());
                FileLogger.log("drivingSend exception " + e.getMessage());

                // 已请求结束或已停止时不再重连
                if (this.finishRequested || this.state != 1 || (this.listener != null && this.listener.isStopped())) {
                    if (this.listener != null) {
                        this.listener.onSendState(2);
                    }
                } else {
                    if (this.listener != null) {
                        this.listener.onReconnectState(1);
                    }
                    FileLogger.log("drivingSend reconnect start");
                    // Close, pause, then test isConnected. On success, the reset flag and session
                    // reset make the next pass reinitialise the adapter before normal polling
                    // resumes.
                    this.sender.close();
                    this.sender.pause();

                    if (this.sender.isConnected()) {
                        FileLogger.log("drivingSend reconnect succeed");
                        this.resetRequested = true;
                        this.sender.getSession().stop();
        this.sender.getSession().start();

                        if (this.listener != null) {
                            this.listener.onReconnectState(2);
                        }

                        continue;
                    }

                    // A failed reconnect reports reconnect state 3 and send state 2, then leaves
                    // the loop.
                    FileLogger.log("drivingSend reconnect failed");
                    if (this.listener != null) {
                        this.listener.onReconnectState(3);
                        this.listener.onSendState(2);
                    }
                }

                break;
            }
        }

        this.sender.close();
        this.state = 0;
        if (this.listener != null) {
            this.listener.onStopped();
        }
        AppLogger.debug("DrivingSend", "stop");
        FileLogger.log("drivingSend stop");
    }

    /**
     * The PIDs are added to the sender's own list, which analyze rotates; the caller's list is
     * left as it was.
     */
    DrivingSender(DrivingTrip trip, DeviceConnect sender, List<ObdPidCommand> commands) {
        super(trip, sender);
        this.commands.addAll(commands);
        // A Vector, whose add and remove are synchronized, because enqueue is called by
        // CommandForwarder outside the send loop while analyze removes entries.
        this.pendingCommands = new Vector<>();
        this.resetCommands = new ArrayList<>();
        this.resetRequested = false;
        this.finishRequested = false;
    }

    private final List<ObdCommand> pendingCommands;

    final void enqueue(ObdCommand command) {
        this.pendingCommands.add(command);
    }

    private final List<ObdCommand> resetCommands;

    private final ArrayList<TirePressure> typeZeroRecords = new ArrayList<>();
    private final ArrayList<TirePressure> typeOneRecords = new ArrayList<>();
    private final ArrayList<TirePressure> typeTwoRecords = new ArrayList<>();
    private final ArrayList<TirePressure> typeThreeRecords = new ArrayList<>();

    /**
     * Per-position send interval in ms and trip time of the last throttled dispatch, indexed by
     * TirePressure position.
     */
    private final int[] sendIntervals = new int[4];
    private final int[] lastSendTimes = new int[4];

    private DrivingListener listener = null;
    final void setListener(DrivingListener listener) {
        this.listener = listener;
    }

    private final ArrayList<ObdPidCommand> commands = new ArrayList<>();

}
