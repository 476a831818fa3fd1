package com.meizu.lifekit.devices.mehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.mehome.AlarmImageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MeHomeMessageActivityTest {

    private static void alarm(String ssid, String name, int minute, int second) {
        Calendar time = Calendar.getInstance();
        time.set(2016, Calendar.DECEMBER, 1, 9, minute, second);
        AlarmImageInfo image = new AlarmImageInfo();
        image.setDeviceSsid(ssid);
        image.setFileShortName(name);
        image.setFileName("http://127.0.0.1/alarm/" + name);
        image.setTime(time.getTimeInMillis());
        image.setType(16);
        MeHomeAlarmUtil.saveAlarmImage(image);
    }

    private static MeHomeMessageActivity open(String ssid) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeHomeMessageActivity.class).putExtra("mac", ssid);
        MeHomeMessageActivity activity = Robolectric.buildActivity(MeHomeMessageActivity.class, intent).setup().get();
        for (int i = 0; i < 50 && activity.adapter.getCount() == 0 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void alarmPicturesAreGroupedPerMinuteAndMarkedRead() throws Exception {
        alarm("M-777", "G0001.jpg", 0, 10);
        alarm("M-777", "G0002.jpg", 0, 40);
        alarm("M-777", "G0003.jpg", 5, 0);

        MeHomeMessageActivity activity = open("M-777");

        assertEquals(2, activity.adapter.getCount());
        assertEquals(1, ((AlarmGroup) activity.adapter.getItem(0)).getImages().size());
        assertEquals(2, ((AlarmGroup) activity.adapter.getItem(1)).getImages().size());
        for (int i = 0; i < 50 && !DataSupport.where("deviceSsid=? and isNew=?", "M-777", "1").find(AlarmImageInfo.class).isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue(DataSupport.where("deviceSsid=? and isNew=?", "M-777", "1").find(AlarmImageInfo.class).isEmpty());
    }

    @Test
    public void withoutAlarmsTheScreenSaysSoAndCloses() throws Exception {
        MeHomeMessageActivity activity = open("M-000");

        assertTrue(activity.isFinishing());
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.no_msg_data)));
    }
}
