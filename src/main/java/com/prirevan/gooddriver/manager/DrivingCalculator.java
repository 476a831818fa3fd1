/*
 * Consumes queued OBD readings from a shared table of per-key vectors, builds one sample from the
 * head entry of each list, derives airflow by the configured calibration mode, and turns each
 * sample into instant and cumulative fuel, distance, duration, acceleration extremes and
 * harsh-driving counts on the trip's stats. The loop waits on a lock when no complete sample is
 * queued; wake() and cancel() notify that lock. Per-vehicle learned throttle ranges are read from
 * shared preferences at start, widened by every reading, and written back when total_mile reaches
 * 3. The listener hears of every processed sample and of the finish.
 */
package com.prirevan.gooddriver.manager;

import android.content.Context;

import com.prirevan.gooddriver.obd.command.FuelCalibrationMode;
import com.prirevan.gooddriver.obd.command.ObdDataCommand;
import com.prirevan.gooddriver.setting.FuelGrade;
import com.prirevan.gooddriver.setting.ThresholdConfig;
import com.prirevan.gooddriver.setting.ThresholdConfig2;
import com.prirevan.gooddriver.setting.ThrottleConfig;
import com.prirevan.gooddriver.setting.VolumetricEfficiencyConfig;
import com.prirevan.gooddriver.util.AppLogger;
import com.prirevan.gooddriver.util.FileLogger;
import com.prirevan.gooddriver.util.FloatRounder;

import java.util.Hashtable;
import java.util.Vector;

/**
 * OBD数据计算线程
 */
final class DrivingCalculator extends Analyzer {

    /**
     * Picks which intake readings the switch consumes to produce airflow; an unhandled value never
     * completes a sample.
     */
    private final FuelCalibrationMode mode; // 燃油模式
    /**
     * Each vector is used as a FIFO: heads are only peeked until a full sample exists, then
     * removed together so the lists stay aligned.
     */
    private final Hashtable<Integer, Vector<ObdDataCommand>> pendingData; // 待计算的OBD数据
    /**
     * Set to 2 by cancel(); the loop then keeps processing complete samples and exits at the first
     * pass that has none.
     */
    private int state = 0; // 0未开始 1已开始 2正在停止
    private final Object lock = new Object(); // 线程锁
    /**
     * Read and written only under lock, so notifyWaiter() calls notify only while the loop is
     * inside wait.
     */
    private boolean waiting = false; // 是否正在等待
    private DrivingCalListener listener = null; // 监听器

    DrivingCalculator(DrivingTrip engine, FuelCalibrationMode mode, Hashtable<Integer, Vector<ObdDataCommand>> pendingData) {
        super(engine);
        this.mode = mode;
        this.pendingData = pendingData;
    }

    /**
     * 唤醒等待
     */
    private void notifyWaiter() {
        // If the loop is not waiting the notify is skipped; the loop rechecks state under the lock
        // before waiting, and the 10-second wait timeout bounds any wake that arrives between its
        // check and the wait.
        synchronized (lock) {
            if (waiting) lock.notify();
        }
    }

    @Override
    final void analyze() {
        // 开始计算
        FileLogger.log("drivingCal start");
        AppLogger.debug("DrivingCal", "start with " + mode);
        state = 1;

        // Displacement is divided by 1000, e.g. 1598 becomes 1.598, and feeds the airflow formulas
        // of modes 2 to 4.
        final float displacement = ((float) engine.getVehicle().getDisplacement()) / 1000; // ml => l
        FuelGrade fuelGrade = new FuelGrade(engine.getVehicle().getGas());
        // For diesel the airflow is later scaled by the fuel factor and throttle percent.
        final boolean is_dpf = fuelGrade.isDiesel();
        final float afr = fuelGrade.getAirFuelRatio();
        final VolumetricEfficiencyConfig fuel = engine.getVehicle().getFuel(); // 油量矫正参数
        final ThresholdConfig2 zero = engine.getVehicle().getZeroFuel(); // 零位数据参数
        // Reset to the current timestamp by every sample that fails the cut-off test, so the
        // cut-off delay is measured from the last failing sample.
        int last_not_throttle_timestamp = 0; // 最近一次不满足断油条件的时间戳，单位ms
        final ThrottleConfig learn = engine.getVehicle().getLearn(); // 自学习参数
        final ThresholdConfig newLearn = new ThresholdConfig(); // 上次保存的自学习参数
        {
            Context context = engine.getContext();
            int vehicle_id = engine.getVehicle().getId();
            // Saved values live under "vehicle_params" plus the vehicle id; for id 0 no
            // preferences are read and null is passed to loadJson.
            newLearn.loadJson(vehicle_id == 0 ? null : context.getSharedPreferences("VehicleConfig", Context.MODE_PRIVATE).getString("vehicle_params" + vehicle_id, null));
            FileLogger.log("LocalLearnParams="+newLearn.toJson());
        }
        // -1 marks an unset learned value; each lower threshold prefers the value learned on
        // earlier trips and falls back to the vehicle configuration, while the two maxima have no
        // fallback and stay -1 until learned.
        float real_delta = (newLearn.getMinAppDelta() != -1) ? newLearn.getMinAppDelta() : learn.getThrottlePos();
        float real_tp = (newLearn.getMinTp() != -1) ? newLearn.getMinTp() : learn.getCoolantTemp();
        float real_min_pct = (newLearn.getMinPct() != -1) ? newLearn.getMinPct() : zero.getELimit();
        float real_max_delta = newLearn.getMaxAppDelta();
        float real_max_tp = newLearn.getMaxTp();
        // 上一条有效数据
        int last_timestamp = 0; // 时间戳，单位ms
        float last_values = 0; // 速度
        float total_mile = 0; // 累计里程
        float total_fuel = 0; // 累计油量
        float last_fuel = 0; // 瞬时油量
        boolean last_harsh_acc = false;// 前次剧烈加速
        boolean last_harsh_brake = false; // 前次剧烈制动
        while (true) {
            // One count per base input (speed, rpm, tps, wlva, app, tp); a present head or an
            // unsupported optional input decrements it, so 0 means all are ready; it is then set
            // to -1 and the mode's intake reading raises it back to 0, which triggers the
            // calculation, while a sample that still lacks an input leaves it above 0 and waits.
            int count_column = 6;
            int timestamp = 0; // 时间戳，单位ms
            float values = 0; // 速度
            float rpm = 0; // 转速
            float tps = 100;
            float mafValues = 0;
            float pressure = 0;
            float tat = 0;
            float wlva = 0;
            float lambda = 1;
            float app = 0;
            float tp = 0;

            // Speed and rpm are always required; their heads are only peeked here.
            Vector<ObdDataCommand> speedList = pendingData.get(0x10D);
            if (speedList != null && !speedList.isEmpty()) {
                ObdDataCommand cmd = speedList.get(0);
                // The response count is used as the sample timestamp in milliseconds for durations
                // and the cut-off delay.
                timestamp = cmd.getResponseCount();
                values = FloatRounder.roundOneDecimal(cmd.getValue()); // 速度
                count_column--;
            }
            Vector<ObdDataCommand> rpmList = pendingData.get(0x10C);
            if (rpmList != null && !rpmList.isEmpty()) {
                ObdDataCommand cmd = rpmList.get(0);
                rpm = Math.round(cmd.getValue());
                count_column--;
            }
            Vector<ObdDataCommand> tpsList = pendingData.get(0x104);
            // An unsupported input counts as satisfied and keeps its default: tps 100, lambda 1,
            // app and tp 0.
            if (engine.getVehicleData().isSupported(0x104)) {
                if (tpsList != null && !tpsList.isEmpty()) {
                    ObdDataCommand cmd = tpsList.get(0);
                    tps = FloatRounder.roundOneDecimal(cmd.getValue());
                    count_column--;
                    // The learned minimum is updated from every peeked reading, even in passes
                    // that end up waiting for more data.
                    if (newLearn.getMinPct() == -1 || tps < newLearn.getMinPct()) {
                        newLearn.setMinPct(tps);
                    }
                }
            } else {
                count_column--;
            }
            Vector<ObdDataCommand> wlvaList = pendingData.get(0x134);
            if (engine.getVehicleData().isSupported(0x134)) {
                if (wlvaList != null && !wlvaList.isEmpty()) {
                    ObdDataCommand cmd = wlvaList.get(0);
                    wlva = FloatRounder.roundThreeDecimals(cmd.getValue());
                    // A zero reading is replaced by 1 so the consumption formula never divides by
                    // zero.
                    lambda = (wlva == 0) ? 1 : wlva;
                    count_column--;
                }
            } else {
                count_column--;
            }
            Vector<ObdDataCommand> appList = pendingData.get(0x149);
            if (engine.getVehicleData().isSupported(0x149)) {
                if (appList != null && !appList.isEmpty()) {
                    ObdDataCommand cmd = appList.get(0);
                    app = FloatRounder.roundTwoDecimals(cmd.getValue());
                    count_column--;
                    // Both ends are tracked because the harsh-acceleration test needs the pedal
                    // range.
                    if (newLearn.getMinAppDelta() == -1 || app < newLearn.getMinAppDelta()) {
                        newLearn.setMinAppDelta(app);
                    }
                    if (newLearn.getMaxAppDelta() == -1 || app > newLearn.getMaxAppDelta()) {
                        newLearn.setMaxAppDelta(app);
                    }
                }
            } else {
                count_column--;
            }
            Vector<ObdDataCommand> tpList = pendingData.get(0x111);
            if (engine.getVehicleData().isSupported(0x111)) {
                if (tpList != null && !tpList.isEmpty()) {
                    ObdDataCommand cmd = tpList.get(0);
                    tp = FloatRounder.roundOneDecimal(cmd.getValue());
                    count_column--;
                    if (newLearn.getMinTp() == -1 || tp < newLearn.getMinTp()) {
                        newLearn.setMinTp(tp);
                    }
                    if (newLearn.getMaxTp() == -1 || tp > newLearn.getMaxTp()) {
                        newLearn.setMaxTp(tp);
                    }
                }
            } else {
                count_column--;
            }
            // Each mode removes its intake heads together with the speed and rpm heads; if an
            // intake list is empty nothing is removed, count_column stays -1 and the loop waits.
            if (count_column == 0) { // 基础数据齐全，按模式取进气数据
                count_column = -1;
                switch (mode) {
                    case FUEL_CAL_MODE1:
                        Vector<ObdDataCommand> mafList = pendingData.get(0x110);
                        if (mafList != null && !mafList.isEmpty()) { // 必须全部收到
                            ObdDataCommand cmd = mafList.remove(0); // 从缓存中删除
                            speedList.remove(0);
                            rpmList.remove(0);
                            mafValues = FloatRounder.roundTwoDecimals(cmd.getValue());
                            count_column++;
                        }
                        break;
                    case FUEL_CAL_MODE2:
                        Vector<ObdDataCommand> mapList = pendingData.get(0x143);
                        if (mapList != null && !mapList.isEmpty()) { // 必须全部收到
                            ObdDataCommand cmd = mapList.remove(0); // 从缓存中删除
                            rpmList.remove(0);
                            speedList.remove(0);
                            pressure = FloatRounder.roundOneDecimal(cmd.getValue());
                            // Example: displacement 1.6, pressure 50, rpm 2400 gives 1.184 * 1.6 *
                            // 0.5 * 20 = 18.944.
                            mafValues = 1.184f * displacement * pressure / 100f * rpm / 120f;
                            count_column++;
                        }
                        break;
                    case FUEL_CAL_MODE3:
                        Vector<ObdDataCommand> intakeTemperatureList = pendingData.get(0x10F);
                        Vector<ObdDataCommand> intakePressureList = pendingData.get(0x10B);
                        // Both intake lists must have a head; otherwise nothing is consumed this
                        // pass.
                        if (intakeTemperatureList != null && intakePressureList != null && !intakeTemperatureList.isEmpty() && !intakePressureList.isEmpty()) {
                            count_column++;
                            ObdDataCommand intakeTemperatureCmd = intakeTemperatureList.remove(0);
                            ObdDataCommand intakePressureCmd = intakePressureList.remove(0);
                            speedList.remove(0);
                            rpmList.remove(0);
                            float volefficiency = fuel.getVolumetricEfficiency(); // 容积效率
                            // Above the low throttle threshold, efficiency grows linearly with
                            // tps, e.g. 0.8 with ratio 0.002 at tps 30 gives (80 + 0.06) / 100 =
                            // 0.8006.
                            if (engine.getVehicleData().isSupported(0x104) && tps > fuel.getVePctLow()) { // 超过下限时修正容积效率
                                volefficiency = (volefficiency * 100 + fuel.getVeRatio() * tps) / 100;
                            }
                            pressure = FloatRounder.roundOneDecimal(intakePressureCmd.getValue());
                            tat = Math.round(intakeTemperatureCmd.getValue());
                            // Pressure is divided by tat + 273.15 and scaled by rpm per second and
                            // half the displacement, then by the corrected efficiency.
                            mafValues = volefficiency * (pressure / (tat + 273.15f) * 29 / 8.3145f * rpm / 60 * displacement / 2);
                        }
                        break;
                    case FUEL_CAL_MODE4:
                        // Same computation as mode 3, reading intake temperature and pressure from
                        // the 0x168 and 0x16F lists instead.
                        Vector<ObdDataCommand> _TatList = pendingData.get(0x168);
                        Vector<ObdDataCommand> _MapList = pendingData.get(0x16F);
                        if (_TatList != null && _MapList != null && !_TatList.isEmpty() && !_MapList.isEmpty()) { // 必须全部收到
                            count_column++;
                            ObdDataCommand intakeTemperatureCmd = _TatList.remove(0);
                            ObdDataCommand intakePressureCmd = _MapList.remove(0);
                            speedList.remove(0);
                            rpmList.remove(0);
                            float volefficiency = fuel.getVolumetricEfficiency(); // 容积效率
                            if (engine.getVehicleData().isSupported(0x104) && tps > fuel.getVePctLow()) { // 超过下限时修正容积效率
                                volefficiency = (volefficiency * 100 + fuel.getVeRatio() * tps) / 100;
                            }
                            pressure = FloatRounder.roundOneDecimal(intakePressureCmd.getValue());
                            tat = Math.round(intakeTemperatureCmd.getValue());
                            mafValues = volefficiency * (pressure / (tat + 273.15f) * 29 / 8.3145f * rpm / 60 * displacement / 2);
                        }
                        break;
                    default:
                        break;
                }
            }
            // Reached only after a mode branch consumed its intake heads; the optional heads
            // peeked for this sample are removed here so the next pass starts on fresh heads.
            if (count_column == 0) { // 数据收到，计算
                if (engine.getVehicleData().isSupported(0x104)) {
                    tpsList.remove(0);
                    if (is_dpf) {
                        // Example: airflow 20, fuel factor 1, tps 25 gives 20 * 1 * 25 / 100 = 5.
                        mafValues = mafValues * fuel.getFuelFactor() * tps / 100;
                    }
                }

                if (engine.getVehicleData().isSupported(0x134)) {
                    wlvaList.remove(0);
                }
                if (engine.getVehicleData().isSupported(0x149)) {
                    appList.remove(0);
                }
                if (engine.getVehicleData().isSupported(0x111)) {
                    tpList.remove(0);
                }

                // Speed change since the previous processed sample divided by 1.8; it drives the
                // harsh tests and the min/max acceleration.
                float diff = (values - last_values) / 1.8f; // 速度变化量
                // -1无法判断 0未松开 1松开且加速 2松开
                int throttle_state;
                // Pedal position is preferred, then throttle position; a reading at or below its
                // learned minimum counts as released (1), above as pressed (0), and with neither
                // available the state is -1.
                if (real_delta != -1 && engine.getVehicleData().isSupported(0x149)) {
                    throttle_state = (app <= real_delta) ? 1 : 0;
                } else if (real_tp != -1 && engine.getVehicleData().isSupported(0x111)) {
                    throttle_state = (tp <= real_tp) ? 1 : 0;
                } else {
                    throttle_state = -1;
                }
                // A released throttle stays 1 when diff exceeds the brake limit, otherwise it
                // becomes 2.
                if (throttle_state > 0) {
                    if (diff > zero.getBrakeLimit()) {
                        throttle_state = 1;
                    } else {
                        throttle_state = 2;
                    }
                }

                // With the throttle released and not speeding up, or state unknown, a drop faster
                // than -3 counts as harsh braking.
                boolean harsh_brake = (throttle_state == 2 || throttle_state == -1) && diff < -3;

                boolean harsh_acc;
                if (real_delta != -1 && real_max_delta != -1 && engine.getVehicleData().isSupported(0x149)) {
                    // Harsh when the pedal passes three quarters of the learned range, e.g. min
                    // 15, max 95 gives 15 + 80 * 3 / 4 = 75.
                    harsh_acc = app > real_delta + (real_max_delta - real_delta) * 3 / 4;
                } else if (real_tp != -1 && real_max_tp != -1 && engine.getVehicleData().isSupported(0x111)) {
                    harsh_acc = tp > real_tp + (real_max_tp - real_tp) * 3 / 4;
                } else {
                    // With no learned range, a speed rise above 3 counts as harsh acceleration.
                    harsh_acc = diff > 3;
                }

                // 按时间取平均
                float mile = (last_values + values) / 2f * (timestamp - last_timestamp) / 1000f / 60f / 60f;
                // mile is the trapezoid of previous and current speed over the elapsed
                // milliseconds divided by 3,600,000, e.g. 50 and 60 over 1000 ms gives 55 / 3600 =
                // 0.01528, then scaled by the mileage factor.
                float mile_value = fuel.getMixtureCoeff() * mile;
                // A larger lambda or air-fuel ratio lowers the instant consumption for the same
                // airflow.
                float consumption_fuel = mafValues / (14.64f * lambda * afr) * 3.6f; // 瞬时油量
                // Interval fuel uses the same trapezoid over last and current instant fuel, scaled
                // by the coolant coefficient.
                float t_f = (last_fuel + consumption_fuel) / 2f * (timestamp - last_timestamp) / 1000f / 60f / 60f * fuel.getCoolantCoeff();

                // Fuel counts as cut only when the throttle is released while speeding up, speed
                // exceeds the limit and tps is at or below the learned minimum, and only once
                // these have held for the cut-off delay, e.g. a delay of 2 needs 2000 ms since the
                // last failing sample.
                if (throttle_state == 1 && values > zero.getSpeedLimit() && tps <= real_min_pct) { // 断油条件
                    if (timestamp - last_not_throttle_timestamp >= zero.getCutoffDelay() * 1000f) { // 持续超过一定时间
                        consumption_fuel = 0;
                        t_f = 0;
                    }
                } else {
                    // Any failing sample restarts the cut-off delay.
                    last_not_throttle_timestamp = timestamp;
                }

                engine.getTripStats().setPeakFuel(consumption_fuel);
                // At zero speed the per-distance figure cannot be divided out, so 999.9 is
                // reported instead.
                if (values != 0) {
                    engine.getTripStats().setCumulativeFuel(consumption_fuel / values * 100);
                } else {
                    engine.getTripStats().setCumulativeFuel(999.9f);
                }

                // 急加速和急减速行为
                if (harsh_brake && !last_harsh_brake) { // 急减速
                    // Counted only on the rising edge, so a run of consecutive harsh samples
                    // counts once.
                    engine.getTripStats().addBrake(); // 急减速
                }
                // The same rising-edge rule applies to acceleration.
                if (harsh_acc && !last_harsh_acc) { // 急加速
                    engine.getTripStats().addRefuel(); // 急加速
                }

                // The maximum is checked only when the minimum did not change.
                if (engine.getTripStats().getMinAcc() > diff) {
                    engine.getTripStats().setMinAcc(diff);
                } else if (engine.getTripStats().getMaxAcc() < diff) {
                    engine.getTripStats().setMaxAcc(diff);
                }

                // Totals are kept locally and pushed to the stats every sample; duration is the
                // latest timestamp.
                total_mile = total_mile + mile_value;
                total_fuel = t_f + total_fuel;
                engine.getTripStats().setMileage(total_mile);
                engine.getTripStats().setFuel(total_fuel);
                engine.getTripStats().setTimeLength(timestamp); // 行驶时间

                // The listener sees the stats of this sample before the previous-sample values are
                // shifted.
                if (listener != null) listener.onUpdate(engine);
                // The current sample becomes the baseline for the next diff, trapezoids and edge
                // tests.
                last_harsh_acc = harsh_acc;
                last_harsh_brake = harsh_brake;
                last_values = values;
                last_timestamp = timestamp;
                last_fuel = consumption_fuel;
            } else {
                // With no complete sample, the loop exits only once state is no longer 1, so
                // queued complete samples are still processed after cancel().
                if (state != 1) break;

                synchronized (lock) {
                    // Rechecked under the lock so a cancel that landed after the first check does
                    // not lead to a 10-second wait.
                    if (state != 1) continue;

                    try {
                        waiting = true;
                        lock.wait(10000);
                    } catch (InterruptedException e) {
                        // Interruption is only logged; the loop goes on and rechecks the data.
                        e.printStackTrace();
                    }

                    waiting = false;
                }
            }
        }
        // Learned parameters are saved only after enough distance, so short trips leave the stored
        // values untouched.
        if (total_mile >= 3) {
            // Equal minimum and maximum mean no range was seen; both are reset to -1 so the next
            // trip falls back to its other tests.
            if (newLearn.getMinAppDelta() == newLearn.getMaxAppDelta()) {
                newLearn.setMinAppDelta(-1);
                newLearn.setMaxAppDelta(-1);
            }
            if (newLearn.getMinTp() == newLearn.getMaxTp()) {
                newLearn.setMinTp(-1);
                newLearn.setMaxTp(-1);
            }
            String newParams = newLearn.toJson();
            if (newParams != null) {
                Context context = engine.getContext();
                int vehicle_id = engine.getVehicle().getId();
                // Vehicle id 0 is never saved, matching the load step.
                if (vehicle_id != 0) {
                    context.getSharedPreferences("VehicleConfig", Context.MODE_PRIVATE).edit().putString("vehicle_params" + vehicle_id, newParams).commit();
                }
            }
        }
        FileLogger.log(engine.describe());
        // state returns to 0 before onFinished is called.
        state = 0;
        if (listener != null) listener.onFinished();   // notify

        AppLogger.debug("DrivingCal", " stop");
        FileLogger.log("drivingCal stop");
    }

    final void setListener(DrivingCalListener l) {
        listener = l;
    }

    /**
     * 取消
     */
    final void cancel() {
        // State 2 lets the loop finish the complete samples still queued and then exit; the notify
        // ends a current wait at once.
        state = 2;
        notifyWaiter();
    }

    /**
     * 唤醒线程
     */
    final void wake() {
        // Rouses a waiting loop so it rechecks pendingData now instead of after the 10-second
        // timeout.
        notifyWaiter();
    }
}
