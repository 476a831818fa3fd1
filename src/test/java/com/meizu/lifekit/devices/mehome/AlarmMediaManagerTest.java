package com.meizu.lifekit.devices.mehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meizu.lifekit.entity.mehome.AlarmImageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmMediaManagerTest {

    private static final String LIST = "{\"jpgfolder\":\"alarm\",\"jpgdata\":["
            + "{\"filename\":\"G0001.jpg\",\"time\":\"20161201080000\",\"filesize\":100},"
            + "{\"filename\":\"M0002.jpg\",\"time\":\"20161201090000\",\"filesize\":200}]}";

    private static List<AlarmImageInfo> waitForImages(String ssid, int count) throws InterruptedException {
        List<AlarmImageInfo> images = MeHomeAlarmUtil.findAlarmImages(ssid);
        for (int i = 0; i < 50 && images.size() != count; i++) {
            Thread.sleep(100);
            images = MeHomeAlarmUtil.findAlarmImages(ssid);
        }
        return images;
    }

    @Test
    public void alarmImageListIsStoredOnceAndClearedWhenTheCarCameraHasNone() throws Exception {
        AlarmMediaManager.getInstance().syncImageList(LIST, "M-12345", 0);
        List<AlarmImageInfo> images = waitForImages("M-12345", 2);

        assertEquals(2, images.size());
        assertEquals("M0002.jpg", images.get(0).getFileShortName());
        assertEquals(32, images.get(0).getType());
        assertEquals(16, images.get(1).getType());
        assertEquals("http://127.0.0.1:18081/alarm/M0002.jpg", images.get(0).getFileName());
        assertEquals(1, images.get(0).getIsNew());

        AlarmMediaManager.getInstance().syncImageList(LIST, "M-12345", 0);
        Thread.sleep(500);
        assertEquals(2, DataSupport.findAll(AlarmImageInfo.class).size());

        AlarmMediaManager.getInstance().syncImageList("{\"jpgfolder\":\"alarm\",\"jpgdata\":[]}", "M-12345", 0);
        assertTrue(waitForImages("M-12345", 0).isEmpty());
    }

    @Test
    public void twoCarCamerasWithAlarmsAtTheSameTimesKeepTheirOwnImages() throws Exception {
        try {
            AlarmMediaManager.getInstance().syncImageList(LIST, "M-11111", 0);
            assertEquals(2, waitForImages("M-11111", 2).size());
            AlarmMediaManager.getInstance().syncImageList(LIST, "M-22222", 0);
            assertEquals(2, waitForImages("M-22222", 2).size());
            assertEquals(2, MeHomeAlarmUtil.findAlarmImages("M-11111").size());
        } finally {
            DataSupport.deleteAll(AlarmImageInfo.class, "deviceSsid=? or deviceSsid=?", "M-11111", "M-22222");
        }
    }
}
