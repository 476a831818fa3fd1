/*
 * Runs an adaptive heartbeat that tunes the ping interval between a moving minimum and maximum.
 * start arms a timeout alarm that triggers HeartBeatPingTask. A successful send arms the short
 * adaptive check, which keeps pinging while onPingReceived keeps setting pingPending, and
 * otherwise drops the channel. Each onPingReceived grows the interval after enough stable pings,
 * while disconnects shrink it. The interval, bounds and alarm ids are shared with the helper
 * runnables through package-private fields.
 */
package com.meizu.nebula.transax;

import android.app.AlarmManager;
import android.content.Context;
import android.text.TextUtils;

import com.meizu.nebula.module.HeartbeatConfig;
import com.meizu.nebula.module.ModuleEventType;
import com.meizu.nebula.util.AlarmWrapper;
import com.meizu.nebula.util.Logger;
import com.meizu.nebula.util.NebulaUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

class HeartBeatManager {

    private final String tag = "HeartBeat";
    /**
     * Guards start and stop so alarms are armed and torn down only once per cycle.
     */
    private boolean started;
    int basePeriodSeconds;
    int minInterval;
    int maxInterval;
    int interval;
    /**
     * Counts pings received since the last interval change; it is reset on growth and on a failed
     * adaptive check.
     */
    int stableCount;
    protected AlarmWrapper alarm;
    private Runnable pingTask;
    Runnable adaptivePingTask;
    /**
     * Id of the alarm that runs pingTask; it is cancelled and replaced on every received ping.
     */
    private String timeoutAlarmId;
    /**
     * Id of the pending adaptive check; it is set by the ack listeners and cancelled by
     * onPingReceived.
     */
    String keepAliveAlarmId;
    SessionManager transaction;
    /**
     * Set by onPingReceived and consumed by HeartBeatAdaptiveTask; the check passes only if it is
     * true.
     */
    boolean pingPending;
    private float jitter;

    public HeartBeatManager(SessionManager transaction) {
        basePeriodSeconds = 6;
        jitter = 0f;
        this.transaction = transaction;
        this.maxInterval = this.transaction.config.client.getConfig().getMaxInterval();
        this.minInterval = this.transaction.config.client.getConfig().getMinInterval();
        // Starts three coarse spreads above the minimum. For example, min 60 and max 300 give a
        // spread of 240>>4, which is 15, so the interval is 60+45=105.
        this.interval = this.transaction.config.client.getConfig().getMinInterval() + getCoarseSpread() * 3;
        Logger.d(this.tag, "[HeartBeat] mInterval = " + this.interval);
        this.alarm = new AlarmWrapper(this.transaction.config.client.getConfig().getContext(), this.transaction.config.transport, "com.meizu.nebula.Ping");
        this.pingTask = new HeartBeatPingScheduler(this);
        this.adaptivePingTask = new HeartBeatAdaptiveScheduler(this);
        // nextInt(2) is 0 or 1, so jitter is -0.5 or +0.5. This shifts the end of the night window
        // by half an hour per instance.
        this.jitter = new Random().nextInt(2) - 0.5f;
    }

    // Reads trigger times of pending alarms through a hidden AlarmManager method
    @SuppressWarnings("rawtypes")
    private List<Long> getAlarmTriggerTimes(Context context, long minInterval, long alarmExpiresInterval, long alarmTriggerInterval) {
        int i = 0;
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        List<Long> triggerTimes = null;
        List objs;
        try {
            // Reflection on a method not in the public API; any failure along the way ends up in
            // the catch block and returns null.
            Method getAlarmList = am.getClass().getDeclaredMethod("getAlarmList",
                new Class[]{Long.TYPE, Long.TYPE, Long.TYPE});
            getAlarmList.setAccessible(true);
            objs = (List) getAlarmList.invoke(am,
                new Object[]{Long.valueOf(minInterval), Long.valueOf(alarmExpiresInterval),
                                 Long.valueOf(alarmTriggerInterval)});
            // The result type is found by simple name among AlarmManager's nested classes; if none
            // matches, the method returns null rather than an empty list.
            Class cls_AlarmClockInfo = null;
            for (Class c : am.getClass().getDeclaredClasses()) {
                if ("AlarmClockInfo".equals(c.getSimpleName())) {
                    cls_AlarmClockInfo = c;
                    break;
                }
            }
            if (cls_AlarmClockInfo == null) {
                Logger.w(this.tag, "can't get AlarmClockInfo");
                return null;
            }
            triggerTimes = new ArrayList();
            // Every returned object is read through getTriggerTime. An empty result list yields an
            // empty triggerTimes list.
            for (Object obj : objs) {
                Method getTriggerTime = cls_AlarmClockInfo.getDeclaredMethod("getTriggerTime", new Class[0]);
                getTriggerTime.setAccessible(true);
                triggerTimes.add(((Long) getTriggerTime.invoke(obj, new Object[0])).longValue());
            }
        } catch (Exception e) {
            Logger.e(this.tag, "[getAlarmList] alarm alain failed !!!");
            return null;
        }
        return triggerTimes;
    }

    private int getCoarseSpread() {
        // One sixteenth of the current range. It is 0 when min and max are equal, which
        // onPingReceived treats as the range having collapsed.
        return Math.abs(this.maxInterval - this.minInterval) >> 4;
    }

    final int getFineSpread() {
        // One eighth of the current range, twice the coarse spread, used for the faster downward
        // steps.
        return Math.abs(this.maxInterval - this.minInterval) >> 3;
    }

    public void onPingReceived() {
        // A received ping makes the pending adaptive check unnecessary, so that check is
        // cancelled.
        if (!TextUtils.isEmpty(this.keepAliveAlarmId)) {
            this.alarm.cancel(this.keepAliveAlarmId);
            this.keepAliveAlarmId = null;
        }
        this.pingPending = true;
        this.stableCount++;
        // After enough successful pings, grow the interval towards the configured maximum
        if (this.stableCount >= (this.interval / 100) * 2) {
            this.stableCount = 0;
            int spread = getCoarseSpread();
            this.minInterval = this.interval;
            // If the range is exhausted, maxInterval moves halfway toward the configured maximum.
            // The spread is then recomputed from the new bounds before stepping. For example, min
            // 105, max 105 and configured 300 give max 202, a spread of 6, and an interval of 111.
            if (spread == 0 || this.interval >= this.maxInterval) {
                this.maxInterval += Math.abs(this.transaction.config.client.getConfig().getMaxInterval() - this.maxInterval) >> 1;
                this.interval += getCoarseSpread();
            } else {
                this.interval += spread;
            }
        }
        if (!TextUtils.isEmpty(this.timeoutAlarmId)) {
            this.alarm.cancel(this.timeoutAlarmId);
        }
        // The next timeout is re-armed from the current interval, so each ping pushes the next
        // heartbeat further out.
        this.timeoutAlarmId = this.alarm.schedule(getNearestPeriod() * 1000, this.pingTask, !isNightMode(), true);
        Logger.d(this.tag, "[onPingRecv] recv keep-alive success !!! minInterval = " + this.minInterval + "; maxInterval = " + this.maxInterval + "; mInterval = " + this.interval);
    }

    public void onDisconnected() {
        this.minInterval = this.transaction.config.client.getConfig().getMinInterval();
        // The spread uses the reset minimum and the old maximum. For example, min 60, max 300 and
        // interval 120 give a step of 30, an interval of 90, and a max of 90.
        int spread = getFineSpread();
        if (spread == 0) {
            this.interval = this.minInterval;
        } else {
            this.interval -= spread;
            if (this.interval < this.minInterval) {
                this.interval = this.minInterval;
            }
        }
        this.maxInterval = this.interval;
        Logger.d(this.tag, "[onTpDisconnected] minInterval = " + this.minInterval + "; maxInterval = " + this.maxInterval + "; mInterval = " + this.interval);
    }

    public boolean isNightMode() {
        boolean is_night = false;
        if (this.transaction.config.client.getConfig().isNightModeEnabled()) {
            HeartbeatConfig heartbeatConfig = (HeartbeatConfig) this.transaction.config.client
                .getModuleManager().getEventExtra(ModuleEventType.REDIRECT_KA_CHANGED);
            if (heartbeatConfig == null) {
                heartbeatConfig = new HeartbeatConfig();
            }
            int now_hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // The night window may wrap past midnight
            if (heartbeatConfig.getHourOfNight() > heartbeatConfig.getHourOfDay()) {
                // The window wraps midnight, so a time is night if it is at or after NightMin or
                // before HourOfDay plus jitter. With 23 and 6, an hour of 5 is night and 7 is not.
                if (now_hour >= heartbeatConfig.getHourOfNight() || ((float) now_hour) < ((float) heartbeatConfig.getHourOfDay()) + this.jitter) {
                    is_night = true;
                } else {
                    is_night = false;
                }
            } else if (now_hour < heartbeatConfig.getHourOfNight() || ((float) now_hour) >= ((float) heartbeatConfig.getHourOfDay()) + this.jitter) {
                is_night = false;
            } else {
                is_night = true;
            }
            Logger.d(this.tag, "[isNightMode] result = " + is_night);
        } else {
            Logger.d(this.tag, "[isNightMode] nebula config modeNight is false !!!");
            is_night = false;
        }
        // When NebulaUtils.isChinaMobileTest returns true, night mode is reported regardless of
        // the settings.
        return !NebulaUtils.isChinaMobileTest() ? is_night : true;
    }

    public void start() {
        if (!this.started && this.transaction.config.client.getConfig().isKeepAliveEnabled()) {
            Logger.d(this.tag, "[start] minInterval = " + this.minInterval + "; maxInterval = " + this.maxInterval + "; mInterval = " + this.interval);
            this.alarm.start();
            // Set true so that the first adaptive check after the first successful ping sends
            // instead of disconnecting.
            this.pingPending = true;
            this.started = true;
            // The first heartbeat waits getNearestPeriod seconds, times 1000.
            this.timeoutAlarmId = this.alarm.schedule(getNearestPeriod() * 1000, this.pingTask, !isNightMode(), true);
        }
    }

    public void stop() {
        if (this.started) {
            Logger.d(this.tag, "[stop]");
            if (!TextUtils.isEmpty(this.keepAliveAlarmId)) {
                this.alarm.cancel(this.keepAliveAlarmId);
            }
            if (!TextUtils.isEmpty(this.timeoutAlarmId)) {
                this.alarm.cancel(this.timeoutAlarmId);
            }
            this.alarm.stop();
            this.started = false;
        }
    }

    public int getIntervalMinutes() {
        // Adds a coarse spread and 20 to the interval, then rounds up to whole minutes with a +1.
        // For example, 105, 15 and 20 give 140/60+1, which is 3.
        return ((this.interval + getCoarseSpread()) + 20) / 60 + 1;
    }

    public int getNearestPeriod() {
        int i;
        long interval_nearest = (long) this.interval;
        // Asks for trigger times near the interval, passing a third and a twelfth of it. A null or
        // empty list leaves the interval unchanged.
        List<Long> alarm_times = getAlarmTriggerTimes(this.transaction.config.client.getConfig().getContext(), (long) this.interval, (long) (this.interval / 3), (long) (this.interval / 12));
        if (!(alarm_times == null || alarm_times.size() <= 0)) {
            long diff_min = Long.MAX_VALUE;
            // diff_min starts at Long.MAX_VALUE and a trigger time replaces the result only when its
            // distance to the interval is below diff_min.
            for (i = 0; i < alarm_times.size(); i++) {
                long diff = Math.abs((long) this.interval - alarm_times.get(i).longValue());
                if (diff_min > diff) {
                    diff_min = diff;
                    interval_nearest = alarm_times.get(i).longValue();
                }
            }
        }
        return (int) interval_nearest;
    }
}
