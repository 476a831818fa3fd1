/*
 * Runs Runnables after a delay by registering AlarmManager broadcasts whose Intent carries a
 * per-event key, then running the matching callback on the TransportChannel when that broadcast
 * arrives. schedule builds a TimerEvent, returns its toString plus a sequence number as the key, and posts to the reactor
 * both the map insert and the alarm registration. start registers a receiver on the main looper
 * that posts the lookup-and-run step back to the reactor. Every read or write of the events map
 * happens inside a runnable posted to mReactor. start must be called for fired alarms to reach a
 * callback, and stop unregisters the receiver and cancels every pending alarm.
 */
package com.meizu.nebula.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meizu.nebula.transport.TransportChannel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Schedules timer events through AlarmManager broadcasts and runs them on the reactor.
 */
public class AlarmWrapper {
    private final String tag = "AlarmWrapper";

    AlarmManager alarmManager;
    TransportChannel mReactor;
    /**
     * Broadcast action shared by all alarms of this wrapper; it is also the host part of each
     * alarm's data Uri and the action the receiver filters on.
     */
    private String action;
    private Context context;
    private Handler mHandler;
    private boolean isRunning;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Outstanding events keyed by the string schedule returned; an entry is removed when it fires,
     * is cancelled or stop runs, so presence means the alarm is still pending.
     */
    HashMap<String, TimerEvent> events;

    private final String EXTRA_EVENT = "TimerEvent";
    private final String EXTRA_TIMER_SCHEME = "timer";
    private final AtomicLong keySequence = new AtomicLong();

    /**
     * Construct AlarmWrapper
     *
     * @param context  Context
     * @param reactor  the TransportChannel that events run in
     * @param alarmTag broadcast action used to identify this wrapper's alarms
     */
    public AlarmWrapper(Context context, TransportChannel reactor, String alarmTag) {
        this.context = context;
        this.action = alarmTag;
        // Receiver callbacks are delivered through this main-looper Handler and then handed on to
        // the reactor.
        this.mHandler = new Handler(Looper.getMainLooper());
        this.events = new HashMap<String, TimerEvent>();
        // Every later use checks alarmManager for null and then skips only the AlarmManager call,
        // still updating the events map.
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        this.mReactor = reactor;
    }

    /**
     * The key is embedded in the data Uri, so intents for different keys are not equal and each
     * gets its own PendingIntent even though all use request code 0. Calling this again for the
     * same key cancels the earlier PendingIntent (FLAG_CANCEL_CURRENT) and builds an equal one,
     * which is what cancel and stop pass to AlarmManager.cancel.
     */
    final PendingIntent getPendingIntent(String key) {
        Intent intent = new Intent(action);
        intent.setData(Uri.parse(EXTRA_TIMER_SCHEME + "://" + action + "/" + key));
        intent.putExtra(EXTRA_EVENT, key);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Holds the alarm type, the delay and the moment of scheduling on the clock that type uses;
     * the trigger time is setTime + period.
     */
    static class TimerEvent {
        final AlarmWrapper owner;
        int alarmType;
        long period;
        long setTime;
        Runnable callback;

        public TimerEvent(AlarmWrapper wrapper, int type, long p, Runnable callback) {
            this.owner = wrapper;
            this.alarmType = type;
            // RTC types count wall-clock time and the elapsed types count time since boot, so
            // setTime is read from the matching clock. Example: ELAPSED_REALTIME created at 50000
            // ms since boot with period 3000 triggers at 53000.
            if (this.alarmType == AlarmManager.RTC || this.alarmType == AlarmManager.RTC_WAKEUP) {
                this.setTime = System.currentTimeMillis();
            } else {
                this.setTime = SystemClock.elapsedRealtime();
            }
            this.period = p;
            this.callback = callback;
        }

        /**
         * Turns the AlarmManager constant into its name for toString; any other value reads
         * "Unknown".
         */
        private String getTypeName(int type) {
            String typeName = "Unknown";
            switch (type) {
                case AlarmManager.RTC:
                    typeName = "RTC";
                    break;
                case AlarmManager.RTC_WAKEUP:
                    typeName = "RTC_WAKEUP";
                    break;
                case AlarmManager.ELAPSED_REALTIME:
                    typeName = "ELAPSED_REALTIME";
                    break;
                case AlarmManager.ELAPSED_REALTIME_WAKEUP:
                    typeName = "ELAPSED_REALTIME_WAKEUP";
                    break;
                default:
            }
            return typeName;
        }

        /**
         * This string, followed by a per-wrapper sequence number, is the event key returned by
         * schedule, and changing this format changes the keys.
         */
        @Override
        public String toString() {
            return "TimerEvent { alarmType = " + getTypeName(alarmType) + ", period = " + period + ", setTime = " + setTime + " }";
        }
    }

    /**
     * cancel a timer Event
     *
     * @param key get from the schedule
     */
    public void cancel(final String key) {
        // The lookup, cancel and removal run later on the reactor, so this returns before the
        // alarm is gone; an empty or unknown key does nothing.
        mReactor.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(key) && events.containsKey(key)) {
                    Logger.d(tag, "[cancel] key = " + key);
                    if (null != alarmManager) {
                        alarmManager.cancel(getPendingIntent(key));
                    }
                    events.remove(key);
                }
            }
        });
    }

    /**
     * Schedule a Timer Event
     *
     * @param period   timer Event's triggered time
     * @param callback Event Callback
     * @param wakeup   if set wakeup strike event when device sleeps
     * @param elapsed  if set use the elapsed realtime clock, otherwise the rtc clock
     * @return key of the timer Event
     */
    public String schedule(final long period, final Runnable callback, boolean wakeup, boolean elapsed) {
        // A wakeup type is chosen only when period exceeds 1000 ms. Example: elapsed and wakeup
        // with period 500 gives ELAPSED_REALTIME, with period 5000 gives ELAPSED_REALTIME_WAKEUP.
        final int type;
        if (elapsed) {
            if (wakeup) {
                if (period > 1000) {
                    type = AlarmManager.ELAPSED_REALTIME_WAKEUP;
                } else {
                    type = AlarmManager.ELAPSED_REALTIME;
                }
            } else {
                type = AlarmManager.ELAPSED_REALTIME;
            }
        } else {
            if (wakeup) {
                if (period > 1000) {
                    type = AlarmManager.RTC_WAKEUP;
                } else {
                    type = AlarmManager.RTC;
                }
            } else {
                type = AlarmManager.RTC;
            }
        }
        // The event is built on the calling thread, so setTime is the moment of this call rather
        // than when the reactor runs the post, and the key can be returned at once.
        final TimerEvent event = new TimerEvent(this, type, period, callback);
        final String key = event.toString() + "-" + keySequence.incrementAndGet();
        mReactor.post(new Runnable() {
            @Override
            public void run() {
                events.put(key, event);
                Logger.d(tag, "[schedule] " + event + ", key: " + key);
                if (null != alarmManager) {
                    // From KitKat on, set may deliver late to batch alarms, so setExact is used
                    // there to keep the trigger time; the time passed is absolute on the clock of
                    // the chosen type.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        alarmManager.setExact(type, event.setTime + event.period, getPendingIntent(key));
                    } else {
                        alarmManager.set(type, event.setTime + event.period, getPendingIntent(key));
                    }
                }
            }
        });
        return key;
    }

    /**
     * start AlarmWrapper
     *
     * @return if AlarmWrapper started
     */
    public boolean start() {
        // Calling start again while running registers nothing and still returns true.
        if (!isRunning) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // onReceive runs on the main looper, so the key is read here and the map is
                    // only touched after posting to the reactor.
                    final String key = intent.getStringExtra(EXTRA_EVENT);
                    Logger.d(tag, "[broadcastReceiver] receiver alarm, key = " + key);
                    mReactor.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(key) && events.containsKey(key)) {
                                // The entry is removed before its callback runs, so each event
                                // fires once and the callback may schedule a new one.
                                TimerEvent event = events.remove(key);
                                Logger.d(tag, "[onReceive] exec " + event);
                                if (null != event.callback) {
                                    event.callback.run();
                                }
                            } else {
                                // Reached for an empty key or for an alarm whose entry was already
                                // removed by cancel or stop.
                                Logger.w(tag, "[onReceive] missed key: " + key);
                            }
                        }
                    });
                }
            };
            IntentFilter filter = new IntentFilter(action);
            filter.addDataScheme(EXTRA_TIMER_SCHEME);
            // Delivering through mHandler keeps onReceive on the main looper whatever thread calls
            // start.
            context.registerReceiver(broadcastReceiver, filter, null, mHandler);
            isRunning = true;
        }
        return isRunning;
    }

    /**
     * Unregistering first stops further broadcasts; isRunning is cleared so a later start
     * registers a fresh receiver.
     */
    public void stop() {
        if (isRunning) {
            isRunning = false;
            context.unregisterReceiver(broadcastReceiver);
            mReactor.post(new Runnable() {
                @Override
                public void run() {
                    Iterator iter = events.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        String key = (String) entry.getKey();
                        if (!TextUtils.isEmpty(key) && events.containsKey(key)) {
                            Logger.d(tag, "[cancel] key = " + key);
                            if (null != alarmManager) {
                                alarmManager.cancel(getPendingIntent(key));
                            }
                        }
                    }
                    // The map is cleared after the loop because removing through the map during
                    // entrySet iteration would throw ConcurrentModificationException.
                    events.clear();
                }
            });
        }
    }

}
