/*
 * Bridges the detection manager's callbacks to DetectActivity. onStart resets the activity's two
 * result records and its score, onItemDetected posts each sensor result to the activity's handler
 * and copies its readings into those records, and onFinish saves both records. Views are never
 * touched here; every UI change goes through handler messages (4368 start, 5376 item, 4384 finish,
 * 4608 error). onStart must run before any onItemDetected, because it creates the records that the
 * later calls write into.
 */
package com.meizu.lifekit.devices.gooddriver.detect;

import com.prirevan.gooddriver.bluetooth.ConnectError;
import com.prirevan.gooddriver.obd.command.ObdPidCommand;
import com.prirevan.gooddriver.sensor.BoosterSensor;
import com.prirevan.gooddriver.sensor.FaultCodeSensor;
import com.prirevan.gooddriver.sensor.IdleSpeedSensor;
import com.prirevan.gooddriver.sensor.IntakeTempSensor;
import com.prirevan.gooddriver.sensor.SensorResult;
import com.prirevan.gooddriver.sensor.TirePressureSensor;
import com.prirevan.gooddriver.sensor.VoltageSensor;
import com.prirevan.gooddriver.sensor.WaterTempSensor;
import com.meizu.lifekit.entity.gooddriver.DetectResData;
import com.meizu.lifekit.entity.gooddriver.DriverDetectData;
import com.meizu.lifekit.utils.log.Logger2;

import java.util.List;

class DetectCallback implements com.prirevan.gooddriver.manager.DetectCallback {

    final DetectActivity activity;

    DetectCallback(DetectActivity detectActivity){
        this.activity = detectActivity;
    }
    @Override
    public void onFinish() {
        Logger2.debug(DetectActivity.TAG, "=== onDetectFinish");
        // detectData is saved first, then the score held on the activity at finish (set to 100 in
        // onStart) is copied into detectResData before it is saved.
        this.activity.detectData.save();
        this.activity.detectResData.setScore(this.activity.score);
        this.activity.detectResData.save();

        // Message 4384 makes DetectHandler hide the progress labels and turn the start button into
        // an enabled re-run button.
        this.activity.handler.sendEmptyMessage(4384);
    }

    @Override
    public void onError(ConnectError e) {
        Logger2.debug(DetectActivity.TAG, "=== onDetectFail " + e.getCode());
        Logger2.debug(DetectActivity.TAG, "=== onDetectFail " + e.getMessage());

        // Only the UI is told; the records filled so far are not saved on error.
        this.activity.handler.sendEmptyMessage(4608);
    }

    @Override
    public void onDetected(SensorResult item) {
        Logger2.debug(DetectActivity.TAG, "=== onDetectItemStart");
    }

    @Override
    public void onStart() {
        Logger2.debug(DetectActivity.TAG, "=== onDetectStart");

        // 开始检测重置界面
        this.activity.handler.sendEmptyMessage(4368);
        // Fresh records are made for each run, so values from a previous run never carry over; the
        // serial number is stored as the result's MAC.
        this.activity.detectData = new DriverDetectData();
        this.activity.detectResData = new DetectResData();
        this.activity.detectResData.setMac(this.activity.serialNumber);
        this.activity.score = 100;
    }

    @Override
    public void onDetectedList(List<SensorResult> items) {

    }

    @Override
    public void onItemDetected(SensorResult item) {
        Logger2.debug(DetectActivity.TAG, "=== onDetectItemStop");

        // The item is posted for display before the status check, so items skipped below still
        // appear in the list.
        this.activity.handler.obtainMessage(5376, item).sendToTarget();

        // A status of -1 leaves both records untouched for this sensor.
        if (item.getStatus() == -1) {
            return;
        }

        // 在单个项目停止时记录数据
        if (item instanceof FaultCodeSensor) {
            // The fault count goes into both records; an empty list records 0.
            List error = ((FaultCodeSensor) item).getFaultCodes();
            Logger2.debug(DetectActivity.TAG, "故障码个数 == " + error.size());
            this.activity.detectResData.setTrouble(error.size());
            this.activity.detectData.setErrornum(error.size());
        } else if (item instanceof VoltageSensor) {
            float voltage = ((VoltageSensor) item).getVoltage();
            this.activity.detectData.setVoltage(voltage);
            // detectResData keeps the item's status code while detectData keeps the measured
            // value; the branches below follow the same split.
            this.activity.detectResData.setVoltage(item.getStatus());
            Logger2.debug(DetectActivity.TAG, "电压值 == " + voltage);
        } else if (item instanceof IntakeTempSensor) {
            float temperature = ((IntakeTempSensor) item).getStandardValue();
            this.activity.detectData.setAirIntake(temperature);
            this.activity.detectResData.setAirIntake(item.getStatus());
            Logger2.debug(DetectActivity.TAG, "进气温度 == " + temperature);
        } else if (item instanceof IdleSpeedSensor) {
            float rpm = ((IdleSpeedSensor) item).getThrottleValue();

            // Idle speed stores the throttle value as the reading and a second standard value as
            // its reference.
            float rpmstand = ((IdleSpeedSensor) item).getStandardValue2();
            this.activity.detectData.setRpm(rpm);
            this.activity.detectData.setRpmStand(rpmstand);

            this.activity.detectResData.setIdle(item.getStatus());
            Logger2.debug(DetectActivity.TAG, "转速" + rpm);
        } else if (item instanceof WaterTempSensor) {
            float ect = ((WaterTempSensor) item).getStandardValue();
            float rpmstand = ((WaterTempSensor) item).getBaseline();
            this.activity.detectData.setEct(ect);
            this.activity.detectData.setEctStand(rpmstand);

            this.activity.detectResData.setCooling(item.getStatus());
            Logger2.debug(DetectActivity.TAG, "水温" + ect);
        } else if (item instanceof BoosterSensor) {
            this.activity.detectResData.setOut(item.getStatus());

            // Only one reading is recorded: catalyst temperature when ObdPidCommand accepts it as
            // valid, otherwise the oxygen sensor control voltage.
            if (ObdPidCommand.isValidValue(((BoosterSensor) item).getBoosterTemp())) {
                float catalystValue = ((BoosterSensor) item).getBoosterTemp();
                this.activity.detectData.setCatemp(catalystValue);
                Logger2.debug(DetectActivity.TAG, "催化器温度" + catalystValue);
            } else {
                float Itemvoltage = ((BoosterSensor) item).getControlVoltage();

                this.activity.detectData.setO2(Itemvoltage);
                Logger2.debug(DetectActivity.TAG, "氧传感器电压" + Itemvoltage);
            }
        } else if (item instanceof TirePressureSensor) {
            // Tire pressure records only its status; no measured value goes into detectData.
            this.activity.detectResData.setTire(item.getStatus());
        }
    }
}
