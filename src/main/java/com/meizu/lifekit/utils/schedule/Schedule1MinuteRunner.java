/*
 * Run on a new thread when check1Minute finds a minute has elapsed; triggers every TIME_1_MINUTE
 * task with the stored context.
 */
package com.meizu.lifekit.utils.schedule;

import android.content.Context;

class Schedule1MinuteRunner implements Runnable {
    final ScheduleManager manager;
    final Context context;
    Schedule1MinuteRunner(ScheduleManager manager, Context context){
        this.manager=manager;
        this.context=context;
    }
    @Override
    public void run() {
        if (manager.tasks == null || manager.tasks.size() <= 0 ) {
            return;
        }
        for (DeviceBase deviceBase : manager.tasks) {
            if (deviceBase.getFrequency() == ScheduleFrequency.TIME_1_MINUTE) {
                // Runs on this background thread rather than the main thread.
                deviceBase.trigger(context);
            }
        }
    }
}
