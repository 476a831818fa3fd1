package com.meizu.lifekit.devices.bong.sync;

import static org.junit.Assert.assertEquals;

import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.StepCount;
import com.meizu.lifekit.entity.bong.BongSportData;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BongManager2Test {

    private static byte[] stepPacket(Calendar day, int hour, int steps0, int steps1) {
        int word = ((day.get(Calendar.MONTH) + 1) << 28) | (day.get(Calendar.DAY_OF_MONTH) << 23) | (hour << 18)
                | (30 << 12) | ((day.get(Calendar.YEAR) - 2000) << 4);
        return ByteBuffer.allocate(16).putInt(word).putInt(steps0).putInt(steps1).putInt(0).array();
    }

    @Test
    public void syncedStepsAreStoredPerHourAndBecomeTheBandsStepCount() throws Exception {
        DataSupport.deleteAll(BongSportData.class);
        DataSupport.deleteAll(StepCount.class);
        Device band = new Device("bong2s", "bong 2s", 4096, 1, 1539, 0, 0);
        band.setMac("C1:C2:C3:C4:C5:C6");
        BongManager2 manager = BongManager2.getInstance();
        manager.enableDevice(band);
        final List<BongSportData> updates = new ArrayList<>();
        manager.addSportListener(new BongSportListener() {
            @Override
            public void onSyncStart() {
            }

            @Override
            public void onSportDataUpdated(BongSportData sportData) {
                updates.add(sportData);
            }
        });
        Calendar today = Calendar.getInstance();

        manager.parseStepAndHeartRate(stepPacket(today, 9, 50, 25));
        manager.parseStepAndHeartRate(stepPacket(today, 10, 30, 0));
        manager.parseStepAndHeartRate(stepPacket(today, 9, 5, 0));
        manager.parseStepAndHeartRate(new byte[4]);

        assertEquals(1, updates.size());
        JSONObject hours = new JSONObject(updates.get(0).getStepJsonStr());
        assertEquals(80, hours.getInt("9"));
        assertEquals(30, hours.getInt("10"));
        assertEquals(1, DataSupport.where("deviceMac=?", "C1:C2:C3:C4:C5:C6").count(BongSportData.class));
        List<StepCount> steps = DataSupport.where("source=?", "1539").find(StepCount.class);
        assertEquals(1, steps.size());
        assertEquals(110, steps.get(0).getTotalSteps());
    }
}
