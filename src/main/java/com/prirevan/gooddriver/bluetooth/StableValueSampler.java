/*
 * Samples battery voltage over a vehicle connection and sends protocol-select commands until the
 * connection reports a usable result, then hands the collected voltage samples to that connection.
 * The constructor seeds the sample list with the first reading and builds the candidate protocol
 * list. collect() alternates between waitForStableReading() and rounds of protocol-select
 * commands. waitForStableReading() polls voltage through fetchSample() and looks for a dip
 * followed by a rise. The state shared with the collector is detectedProtocol, voltageSamples and
 * the connect result. The samples list is owned here until collect() copies it out and clears it.
 */
package com.prirevan.gooddriver.bluetooth;

import android.os.SystemClock;

import com.prirevan.gooddriver.obd.command.ProtocolSelectCommand;
import com.prirevan.gooddriver.obd.command.VoltageCommand;
import com.prirevan.gooddriver.exception.CheckException;
import com.prirevan.gooddriver.exception.NetworkException;
import com.prirevan.gooddriver.exception.ReplyException;
import com.prirevan.gooddriver.exception.StreamException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class StableValueSampler {
    /**
     * A drop or a rise of more than 1.5 V counts as a real change in waitForStableReading().
     */
    private final static float TOLERANT_VOLTAGE = 1.5f; // 电压误差阈值
    private final static float MAX_VOLTAGE = 14F;
    /**
     * The cap is applied only when fetchSample is called with addToList true, and the oldest
     * samples are removed first.
     */
    private final static int MAX_SAMPLE_SIZE = 80; // 最多保留的电压样本数

    private final VehicleConnect collector;

    private final float tolerantVoltage;
    private final float targetValue;
    private final int maxSampleSize;

    /**
     * The reference reading that the first dip is measured against; it is assigned only in the
     * constructor.
     */
    private VoltageCommand lastSample;
    private final List<VoltageCommand> samples;

    /**
     * Built once in the constructor; collect() treats a single entry as fast mode.
     */
    private final List<ProtocolSelectCommand> candidates;
    /**
     * This can be null, and every later use checks for that before using it.
     */
    private final ProtocolSelectCommand primary;

    /**
     * @param collector            主调用对象
     * @param detectVoltageCommand 第一个电压样本
     */
    public StableValueSampler(VehicleConnect collector,
                              VoltageCommand detectVoltageCommand) {
        this.collector = collector;

        this.tolerantVoltage = TOLERANT_VOLTAGE;
        this.targetValue = MAX_VOLTAGE;
        this.maxSampleSize = MAX_SAMPLE_SIZE;

        this.lastSample = detectVoltageCommand;

        this.samples = new ArrayList<>();

        detectVoltageCommand.setTimestamp(SystemClock.elapsedRealtime());
        this.samples.add(detectVoltageCommand);

        candidates = new ArrayList<>();
        // Uses the detected protocol when ProtocolSelectCommand.isValidProtocol accepts it,
        // otherwise falls back to collector.protocol.
        final int detectedProtocol = collector.detectedProtocol;
        // 当前协议的选择命令
        primary = ProtocolSelectCommand.of(ProtocolSelectCommand.isValidProtocol(detectedProtocol) ? detectedProtocol : collector.protocol);
        // With the flag set, the list is primary first, then every protocol, then protocol 0 last
        // (for example primary 6 gives [6, all…, 0]). Without the flag it has exactly one entry.
        if (collector.fuelSecondFlag) {
            // 发送所有可用协议的选择命令
            candidates.addAll(ProtocolSelectCommand.allProtocols());
            if (primary != null) {
                candidates.add(0, primary); // 确保当前协议的选择命令在第一位
                if (primary.getProtocol() != 0) {
                    candidates.add(ProtocolSelectCommand.of(0)); // 协议0的命令放在最后面
                }
            } else {
                candidates.add(ProtocolSelectCommand.of(0));
            }
        } else {
            if (primary != null) {
                candidates.add(primary);
            } else {
                candidates.add(ProtocolSelectCommand.of(0));
            }
        }
    }

    /**
     * Sends a fresh VoltageCommand and timestamps it. Only OK readings are appended. The non-OK
     * command is still returned, so callers must check isOk(). Calls with addToList false skip
     * trimming, which lets the list grow past 80 until the next trimmed call.
     */
    private VoltageCommand fetchSample(boolean addToList) throws CheckException, IOException {
        final VoltageCommand voltageCommand = new VoltageCommand();
        collector.sendCommand(voltageCommand);
        voltageCommand.setTimestamp(SystemClock.elapsedRealtime());

        if (voltageCommand.isOk()) {
            {
                samples.add(voltageCommand);
                if (addToList) {
                    while (samples.size() > maxSampleSize) {
                        samples.remove(0);
                    }
                }
            }
        }

        return voltageCommand;
    }

    /**
     * Returns true once voltage rises more than 1.5 V above the lowest dip reading, or false if 20
     * s pass first. Example: lastSample 12.6 V, a reading of 10.9 V starts the dip (a 1.7 V drop),
     * a minimum of 10.5 V is recorded, and a later 12.2 V reading counts as the rise.
     */
    private boolean waitForStableReading() throws CheckException, IOException {
        long minTime = SystemClock.elapsedRealtime();
        boolean voltReserved = false;
        float minVoltage = MAX_VOLTAGE;

        VoltageCommand voltageCommand;

        try {
            while (true) {
                if (SystemClock.elapsedRealtime() - minTime >= 20 * 1000) {
                    // 超过20秒则放弃等待
                    return false;
                }

                voltageCommand = fetchSample(true);
                if (!voltageCommand.isOk()) {
                    continue;
                }

                // Phase one waits for a reading more than 1.5 V below lastSample. It then takes 10
                // more samples to find the minimum that phase two measures against.
                if (!voltReserved) {
                    if (lastSample.getVoltage() - voltageCommand.getVoltage() > TOLERANT_VOLTAGE) {
                        minVoltage = voltageCommand.getVoltage();
                        for (int i = 0; i < 10; i++) {
                            voltageCommand = fetchSample(true);
                            if (voltageCommand.isOk()) {
                                if (voltageCommand.getVoltage() < minVoltage) {
                                    minVoltage = voltageCommand.getVoltage();
                                }
                            }
                        }
                        // 重置检测时间
                        minTime = SystemClock.elapsedRealtime() - 10 * 1000; // 往前推10秒判断
                        voltReserved = true;
                    }
                    continue;
                }

                if (voltageCommand.getVoltage() - minVoltage > TOLERANT_VOLTAGE) {
                    // A rise that has not yet reached 14 V is watched for up to 3 s more. That
                    // watch can end early above 14 V, but the method returns true in both cases.
                    if (voltageCommand.getVoltage() >= MAX_VOLTAGE) {
                        // 马上退出
                        break;
                    } else {
                        // 再检测3秒
                        minTime = SystemClock.elapsedRealtime();
                        while (SystemClock.elapsedRealtime() - minTime < 3 * 1000) {
                            voltageCommand = fetchSample(false);
                            if (voltageCommand.isOk() && voltageCommand.getVoltage() > MAX_VOLTAGE) {
                                // 可以退出
                                break;
                            }
                        }
                        break;
                    }
                }
            }
            return true;
        } catch (NetworkException e) {
            // A NetworkException after the dip has been seen is rethrown as a StreamException;
            // before the dip it propagates unchanged.
            if (voltReserved) {
                throw new StreamException(e.getMessage());
            }
            throw e;
        }
    }

    /**
     * Loops until the connect result is 1, or 0 for a vehicle without fuelFlag, and exceptions are
     * the only other way out. It starts in fast mode when there is a single candidate, and in that
     * mode it only polls the result without resending.
     */
    public final void collect() throws CheckException, ReplyException, IOException {
        boolean fastMode = candidates.size() == 1;
        if (fastMode) {
            // 快速模式下，固定流程
            collector.detectedProtocol = candidates.get(0).getProtocol();
        }

        long voltStageTime = 0;
        // 0: 需要等待电压稳定；1: 电压已回升；2: 定时复查时电压未回升
        int voltStage = 0;

        boolean loop = true;
        while (loop) {
            // Stage 0 waits for the voltage every iteration. Stages 1 and 2 recheck only once 60 s
            // have passed since voltStageTime.
            if (voltStage == 0) {
                voltStageTime = SystemClock.elapsedRealtime(); // 重置时间
                if (waitForStableReading()) {
                    voltStage = 1;
                } else {
                    voltStage = 0;
                }
            } else {
                // 期间每隔60秒检测一次电压
                if (SystemClock.elapsedRealtime() - voltStageTime >= 60 * 1000) {
                    voltStageTime = SystemClock.elapsedRealtime(); // 重置时间
                    if (waitForStableReading()) {
                        voltStage = 1;
                    } else {
                        voltStage = 2;
                    }
                }
            }

            // 发送所有协议的选择命令
            final List<ProtocolSelectCommand> protocolCommands = new ArrayList<>();

            // After a rise, every iteration sends the full protocol list and leaves fast mode,
            // until a 60 s recheck fails and moves the stage to 2.
            if (voltStage == 1) {
                // 所有协议都要发一次
                protocolCommands.addAll(ProtocolSelectCommand.allProtocols());
                if (primary != null) {
                    protocolCommands.add(0, primary); // 确保当前协议的选择命令在第一位
                    if (primary.getProtocol() != 0) {
                        protocolCommands.add(ProtocolSelectCommand.of(0)); // 协议0的命令放在最后面
                    }
                } else {
                    protocolCommands.add(ProtocolSelectCommand.of(0));
                }
                fastMode = false;
            } else {
                if (fastMode) {
                    protocolCommands.add(ProtocolSelectCommand.of(collector.detectedProtocol));
                } else {
                    protocolCommands.addAll(candidates);
                }
            }

            for (ProtocolSelectCommand protocolCommand : protocolCommands) {
                // A one-entry list switches on fast mode here, so that command is sent once and
                // later rounds only poll the result.
                if (!fastMode) {
                    fastMode = protocolCommands.size() == 1;

                    collector.sendCommand(protocolCommand);
                    if (!protocolCommand.isOk()) {
                        // A rejected select command aborts collect() with a ReplyException.
                        throw new ReplyException(protocolCommand);
                    }

                    try {
                        // A 200 ms pause follows each select command; an interruption is printed
                        // and otherwise ignored.
                        Thread.sleep(200L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // Results -2, -1 and any unlisted value keep looping. Result 0 for a vehicle
                // without fuelFlag records the protocol and enters fast mode. A vehicle with
                // fuelFlag falls through to result 1.
                switch (collector.detectProtocol(false)) {
                    case -2:
                    case -1:
                        break;
                    case 0:
                        if (!collector.fuelFlag) {
                            collector.detectedProtocol = protocolCommand.getProtocol();
                            fastMode = true;
                            break;
                        }
                        // 油车继续按结果1处理
                    case 1:
                        collector.detectedProtocol = protocolCommand.getProtocol();
                        // Replaces the collector's samples with this list's contents, then empties
                        // the local list.
                        collector.responses.clear();
                        collector.responses.addAll(samples);
                        samples.clear();

                        // 检测到连接结果，已经不需要继续发了
                        return;
                    default:
                        break;
                }

                if (fastMode) {
                    break; // 该循环已经不需要执行了
                }
            }
        }
    }
}
