/*
 * Runs registered DeviceBase tasks on four fixed cadences. Each checkN method re-arms a one-shot
 * wake-up alarm for its own broadcast action. It then compares now with the last run time kept in
 * the "schedule_time.xml" preferences. Once its interval has passed, it stores the new time and
 * starts a thread whose runner triggers the tasks of that frequency. checkAll runs the four checks
 * in order, and all checks lock on the singleton, so one caller at a time reads and writes the
 * timestamps.
 */
package com.meizu.lifekit.utils.schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;

import com.meizu.lifekit.utils.timing.DeviceSyncManager2;

import java.util.ArrayList;
import java.util.List;

public class ScheduleManager {



    /**
     * Read by the runners from their own threads; the constructor adds DeviceSyncManager2's
     * instance as the only entry.
     */
    List<DeviceBase> tasks = new ArrayList<DeviceBase>();

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager.
     */
    private static volatile ScheduleManager instance;

    private ScheduleManager() {
        tasks.add(DeviceSyncManager2.getInstance());
    }

    public static ScheduleManager getInstance() {
        if (instance == null) {
            synchronized (ScheduleManager.class) {
                if (instance == null) {
                    instance = new ScheduleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sets a one-shot RTC_WAKEUP broadcast of action, time ms from now. Request code 0 and an
     * Intent differing only by action give the same PendingIntent on each call, and
     * AlarmManager.set cancels an earlier alarm for it, so every check pushes its own next firing
     * forward. A null context skips the alarm, and any exception is printed and ignored.
     */
    private void setAlarm(Context context, String action, int time) {
        if (context == null) {
            return;
        }
        try {
            long identify = Binder.clearCallingIdentity();
            AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(action), PendingIntent.FLAG_CANCEL_CURRENT);
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time, pendingIntent);
            Binder.restoreCallingIdentity(identify);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start6(Context context) {
        checkAll(context);
    }

    public synchronized void checkAll(Context context) {
        check24Hour(context);
        check8Hour(context);
        check1Hour(context);
        check1Minute(context);
    }

    /**
     * On first use the stored time defaults to 0, so the interval equals the current epoch millis
     * and the tasks run at once. Example: last run 09:00 yesterday, now 08:59 gives 86,340,000 ms,
     * below 86,400,000, so nothing runs but the alarm is still re-armed.
     */
    public synchronized void check24Hour(Context context) {
        setAlarm(context, "timescheduler.action_schedule_24_hour", 24 * 60 * 60 * 1000);
        SharedPreferences preferences = context.getSharedPreferences("schedule_time.xml", Context.MODE_PRIVATE);
        long lastTime = preferences.getLong("key_lasttime_24_hour", 0L);
        long now = System.currentTimeMillis();
        long interval = now - lastTime;

        if (interval >= 24 * 60 * 60 * 1000) {
            // Committed before the thread starts, so this slot counts as used even if a task then
            // fails.
            preferences.edit().putLong("key_lasttime_24_hour", now).commit();

            new Thread(new Schedule24HourRunner(this, context)).start();
        }
    }

    public synchronized void check8Hour(Context context) {
        setAlarm(context, "timescheduler.action_schedule_8_hour", 8 * 60 * 60 * 1000);
        SharedPreferences preferences = context.getSharedPreferences("schedule_time.xml", Context.MODE_PRIVATE);
        long lastTime = preferences.getLong("key_lasttime_8_hour", 0L);
        long now = System.currentTimeMillis();
        long interval = now - lastTime;

        if (interval >= 8 * 60 * 60 * 1000) {
            preferences.edit().putLong("key_lasttime_8_hour", now).commit();

            new Thread(new Schedule8HourRunner(this, context)).start();
        }
    }

    public synchronized void check1Hour(Context context) {
        setAlarm(context, "timescheduler.action_schedule_1_hour", 1 * 60 * 60 * 1000);
        SharedPreferences preferences = context.getSharedPreferences("schedule_time.xml", Context.MODE_PRIVATE);
        long lastTime = preferences.getLong("key_lasttime_1_hour", 0L);
        long now = System.currentTimeMillis();
        long interval = now - lastTime;

        if (interval >= 1 * 60 * 60 * 1000) {
            preferences.edit().putLong("key_lasttime_1_hour", now).commit();

            new Thread(new Schedule1HourRunner(this, context)).start();
        }
    }

    /**
     * A clock set back makes the interval negative, so nothing runs until a full minute past the
     * stored time.
     */
    public synchronized void check1Minute(Context context) {
        setAlarm(context, "timescheduler.action_schedule_1_minute", 1 * 60 * 1000);
        SharedPreferences preferences = context.getSharedPreferences("schedule_time.xml", Context.MODE_PRIVATE);
        long lastTime = preferences.getLong("key_lasttime_1_minute", 0L);
        long now = System.currentTimeMillis();
        long interval = now - lastTime;

        if (interval >= 1 * 60 * 1000) {
            preferences.edit().putLong("key_lasttime_1_minute", now).commit();

            new Thread(new Schedule1MinuteRunner(this, context)).start();
        }
    }
}
