package com.meizu.cloud.pushsdk.pushservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Keep-alive PINGs and the reconnect after a dropped link, timed by the service's own alarms. */
@RunWith(RobolectricTestRunner.class)
public class MzPushServiceKeepAliveTest {
    private static final String PING = "com.meizu.nebula.Ping";
    private static final String WATCHER = "com.meizu.nebula.Watcher";
    private final TimeZone zone = TimeZone.getDefault();
    @Rule
    public final PushRun push = new PushRun();
    private ShadowAlarmManager alarms;

    @Before
    public void startServerAndService() throws Exception {
        // daytime, so the heartbeat's night mode stays off
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(new SimpleTimeZone((12 - hour) * 3600000, "noon"));
        alarms = Shadows.shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        push.start();
    }

    @After
    public void stop() {
        TimeZone.setDefault(zone);
    }

    private void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(push.server.log + " " + pending(PING) + pending(WATCHER), done.call());
    }

    private int count(String entry) {
        int n = 0;
        for (String line : push.server.log) if (line.equals(entry)) n++;
        return n;
    }

    private List<Long> pending(String action) {
        List<Long> delays = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (action.equals(Shadows.shadowOf(alarm.operation).getSavedIntent().getAction())) {
                delays.add(alarm.triggerAtTime - SystemClock.elapsedRealtime());
            }
        }
        return delays;
    }

    /** One alarm, due about delay ms from now (the service's own clock reads may lag the test's by a few ms). */
    private static boolean oneNear(List<Long> delays, long delay) {
        return delays.size() == 1 && Math.abs(delays.get(0) - delay) < 1000;
    }

    private void advanceAndFire(String action) {
        ScheduledAlarm next = null;
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (action.equals(Shadows.shadowOf(alarm.operation).getSavedIntent().getAction())
                    && (next == null || alarm.triggerAtTime < next.triggerAtTime)) next = alarm;
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(next.triggerAtTime - SystemClock.elapsedRealtime()));
        alarms.fireAlarm(next);
    }

    @Test
    public void heartbeatPingsAtItsIntervalAndTheAckRearmsIt() throws Exception {
        await(() -> count("authorized 860000000000001") == 1 && pending(PING).size() == 1);
        // first interval: min 60 s + 3 sixteenths of (300 - 60) s
        assertTrue(pending(PING).toString(), oneNear(pending(PING), 105000));
        advanceAndFire(PING);
        await(() -> count("PING request") == 1);
        // the server's PING ack cancels the 6 s check and arms the next PING one interval on
        await(() -> oneNear(pending(PING), 105000));
    }

    @Test
    public void droppedLinkIsRetriedAfterTheBackOffAndAuthenticatesAgain() throws Exception {
        await(() -> count("authorized 860000000000001") == 1 && pending(WATCHER).isEmpty());
        push.server.dropLinks();
        await(() -> pending(WATCHER).size() == 2);
        assertTrue(pending(WATCHER).toString(), Math.abs(java.util.Collections.min(pending(WATCHER)) - 8000) < 1000);
        assertEquals(1, count("authorized 860000000000001"));
        advanceAndFire(WATCHER);
        await(() -> count("authorized 860000000000001") == 2 && pending(WATCHER).isEmpty());
    }
}
