package com.meizu.lifekit.devices.gooddriver.detect;

import com.prirevan.gooddriver.detect.error.DetectError;
import com.prirevan.gooddriver.detect.item.CoolantTempItem;
import com.meizu.lifekit.devices.gooddriver.detect.DetectItem;
import com.prirevan.gooddriver.detect.item.ExhaustItem;
import com.prirevan.gooddriver.detect.item.IntakeTempItem;
import com.prirevan.gooddriver.detect.item.RpmItem;
import com.prirevan.gooddriver.detect.item.TireItem;
import com.prirevan.gooddriver.detect.item.TroubleCodeItem;
import com.prirevan.gooddriver.detect.item.VoltageItem;
import com.prirevan.gooddriver.detect.util.ValueUtils;
import com.prirevan.gooddriver.manager.DetectListener;
import com.meizu.lifekit.entity.gooddriver.DetectResData;
import com.meizu.lifekit.entity.gooddriver.DriverDetectData;
import com.meizu.lifekit.utils.log.Logger2;

import java.util.List;

class DetectCallback implements DetectListener {

    final DetectActivity activity;

    DetectCallback(DetectActivity detectActivity){
        this.activity = detectActivity;
    }
    @Override
    public void onDetectFinish() {
        Logger2.debug(DetectActivity.TAG, "=== onDetectFinish");
        this.activity.detectData.save();
        this.activity.resultData.setScore(this.activity.score);
        this.activity.resultData.save();

        this.activity.detectCallback.sendEmptyMessage(4384);
    }

    @Override
    public void onDetectFail(DetectError e) {
        Logger2.debug(DetectActivity.TAG, "=== onDetectFail " + e.getCode());
        Logger2.debug(DetectActivity.TAG, "=== onDetectFail " + e.getMessage());

        this.activity.detectCallback.sendEmptyMessage(4608);
    }

    @Override
    public void onDetectItemStart(DetectItem item) {
        Logger2.debug(DetectActivity.TAG, "=== onDetectItemStart");
    }

    @Override
    public void onDetectStart() {
        Logger2.debug(DetectActivity.TAG, "=== onDetectStart");

        // 开始检测重置界面
        this.activity.detectCallback.sendEmptyMessage(4368);
        this.activity.detectData = new DriverDetectData();
        this.activity.resultData = new DetectResData();
        this.activity.resultData.setMac(this.activity.serialNumber);
        this.activity.score = 100;
    }

    @Override
    public void onDetectItemsReady(List<DetectItem> items) {

    }

    @Override
    public void onDetectItemStop(DetectItem item) {
        Logger2.debug(DetectActivity.TAG, "=== onDetectItemStop");

        this.activity.detectCallback.obtainMessage(5376, item).sendToTarget();

        if (item.getResult() == -1) {
            return;
        }

        // 在单个项目停止时记录数据
        if (item instanceof TroubleCodeItem) {
            List error = ((TroubleCodeItem) item).getTroubleCodes();
            Logger2.debug(DetectActivity.TAG, "故障码个数 == " + error.size());
            this.activity.resultData.setTrouble(error.size());
            this.activity.detectData.setErrornum(error.size());
        } else if (item instanceof VoltageItem) {
            float voltage = ((VoltageItem) item).getVoltage();
            this.activity.detectData.setVoltage(voltage);
            this.activity.resultData.setVoltage(item.getResult());
            Logger2.debug(DetectActivity.TAG, "电压值 == " + voltage);
        } else if (item instanceof IntakeTempItem) {
            float temperature = ((IntakeTempItem) item).getTemperature();
            this.activity.detectData.setAirIntake(temperature);
            this.activity.resultData.setAirIntake(item.getResult());
            Logger2.debug(DetectActivity.TAG, "进气温度 == " + temperature);
        } else if (item instanceof RpmItem) {
            float rpm = ((RpmItem) item).getRpm();

            float rpmstand = ((RpmItem) item).getStandardRpm();
            this.activity.detectData.setRpm(rpm);
            this.activity.detectData.setRpmStand(rpmstand);

            this.activity.resultData.setIdle(item.getResult());
            Logger2.debug(DetectActivity.TAG, "转速" + rpm);
        } else if (item instanceof CoolantTempItem) {
            float ect = ((CoolantTempItem) item).getTemperature();
            float rpmstand = ((RpmItem) item).getStandardRpm();
            this.activity.detectData.setEct(ect);
            this.activity.detectData.setEctStand(rpmstand);

            this.activity.resultData.setCooling(item.getResult());
            Logger2.debug(DetectActivity.TAG, "水温" + ect);
        } else if (item instanceof ExhaustItem) {
            this.activity.resultData.setOut(item.getResult());

            if (ValueUtils.isValid(((ExhaustItem) item).getCatalystTemperature())) {
                float catalystValue = ((ExhaustItem) item).getCatalystTemperature();
                this.activity.detectData.setCatemp(catalystValue);
                Logger2.debug(DetectActivity.TAG, "催化器温度" + catalystValue);
            } else {
                float Itemvoltage = ((ExhaustItem) item).getOxygenVoltage();

                this.activity.detectData.setO2(Itemvoltage);
                Logger2.debug(DetectActivity.TAG, "氧传感器电压" + Itemvoltage);
            }
        } else if (item instanceof TireItem) {
            this.activity.resultData.setTire(item.getResult());
        }
    }
}
