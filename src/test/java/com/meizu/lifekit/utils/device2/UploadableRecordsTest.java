package com.meizu.lifekit.utils.device2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.meizu.lifekit.entity.WifiConfigInfo;
import com.meizu.lifekit.entity.raldenex.ryfit.RyfitData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadableRecordsTest {

    private static RyfitData measurement(String time) {
        RyfitData data = new RyfitData();
        data.setMeasuringTime(time);
        data.save();
        return data;
    }

    @Test
    public void markedRecordsLeaveThePendingList() {
        RyfitData first = measurement("2016-01-01 08:00:00");
        measurement("2016-01-02 08:00:00");
        assertEquals(2, UploadableRecords.findUnuploaded(RyfitData.class).size());

        UploadableRecords.markUploaded(first);

        assertEquals(1, UploadableRecords.findUnuploaded(RyfitData.class).size());
        assertEquals("2016-01-02 08:00:00",
                UploadableRecords.findUnuploaded(RyfitData.class).get(0).getMeasuringTime());
        assertEquals(2, UploadableRecords.findAll(RyfitData.class).size());
    }

    @Test
    public void recordsWithoutUploadFlagAreRefused() {
        try {
            UploadableRecords.findUnuploaded(WifiConfigInfo.class);
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            UploadableRecords.markUploaded(new WifiConfigInfo());
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
