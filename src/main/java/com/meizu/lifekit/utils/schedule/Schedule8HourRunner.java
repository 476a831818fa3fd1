/*
 * Started on a new thread by check8Hour; triggers each registered task declaring TIME_8_HOUR, in
 * list order, on that thread.
 */
package com.meizu.lifekit.utils.schedule;

import android.content.Context;

class Schedule8HourRunner implements Runnable {
    final ScheduleManager manager;
    final Context context;
    Schedule8HourRunner(ScheduleManager manager, Context context){
        this.manager=manager;
        this.context=context;
    }
    @Override
    public void run() {
        // An empty list makes the run a no-op; tasks of other frequencies are skipped.
        if (manager.tasks == null || manager.tasks.size() <= 0 ) {
            return;
        }
        for (DeviceBase deviceBase : manager.tasks) {
            if (deviceBase.getFrequency() == ScheduleFrequency.TIME_8_HOUR) {
                deviceBase.trigger(context);
            }
        }
    }
}
