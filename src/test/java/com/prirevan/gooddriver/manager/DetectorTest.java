package com.prirevan.gooddriver.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirevan.gooddriver.bluetooth.ConnectError;
import com.prirevan.gooddriver.bluetooth.ObdAdapterStandIn;
import com.prirevan.gooddriver.sensor.FaultCodeSensor;
import com.prirevan.gooddriver.sensor.IdleSpeedSensor;
import com.prirevan.gooddriver.sensor.SensorResult;
import com.prirevan.gooddriver.sensor.VoltageSensor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetectorTest {

    @Test
    public void healthCheckRatesEachItemFromTheCarsReplies() throws Exception {
        ObdAdapterStandIn box = new ObdAdapterStandIn(RuntimeEnvironment.getApplication())
                .addCode("P0133", false).set(0x42, 14.0f).set(0x0D, 0).set(0x0C, 1050).set(0x05, 80);
        box.getSession().start();
        final List<SensorResult> results = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        DetectCallback callback = new DetectCallback() {
            public void onError(ConnectError connectError) {}
            public void onStart() {}
            public void onItemDetected(SensorResult sensorResult) {}
            public void onDetected(SensorResult sensorResult) {}
            public void onDetectedList(List<SensorResult> resultList) { results.addAll(resultList); }
            public void onFinish() { done.countDown(); }
        };

        assertTrue(DetectManager.getInstance().detect(box, callback));
        assertTrue(done.await(20, TimeUnit.SECONDS));

        assertEquals(6, results.size()); // no tyre sensor answers, so no tyre item
        FaultCodeSensor faults = (FaultCodeSensor) results.get(0);
        assertEquals(2, faults.getStatus());
        assertEquals("P0133", faults.getFaultCodes().get(0));
        assertEquals(14.0f, ((VoltageSensor) results.get(1)).getVoltage(), 0.01f);
        IdleSpeedSensor idle = (IdleSpeedSensor) results.get(3);
        assertEquals(1, idle.getStatus()); // 1050 rpm at standstill, warm engine, limit 800
        assertEquals(800f, idle.getStandardValue2(), 0.01f);
        box.getSession().stop();
    }
}
