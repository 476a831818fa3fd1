package com.meizu.lifekit.utils.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ScheduleManagerTest {

    @Test
    public void startRunsEachDueSlotOnceAndReArmsItsAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences times = app.getSharedPreferences("schedule_time.xml", Context.MODE_PRIVATE);
        long recent = System.currentTimeMillis() - 30 * 60 * 1000L;
        times.edit().putLong("key_lasttime_24_hour", recent).commit();

        ScheduleManager.getInstance().start6(app);

        // the 24 h slot ran half an hour ago and stays as it was; the others were due and are stamped now
        assertEquals(recent, times.getLong("key_lasttime_24_hour", 0));
        long eightHour = times.getLong("key_lasttime_8_hour", 0);
        assertTrue(eightHour > recent);
        assertTrue(times.getLong("key_lasttime_1_minute", 0) > recent);
        assertEquals(4, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());

        ScheduleManager.getInstance().check8Hour(app);
        assertEquals(eightHour, times.getLong("key_lasttime_8_hour", 0));
    }
}
