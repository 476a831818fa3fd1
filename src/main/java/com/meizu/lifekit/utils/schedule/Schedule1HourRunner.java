/*
 * Run on its own thread after check1Hour finds an hour has passed; triggers the TIME_1_HOUR tasks
 * in list order.
 */
package com.meizu.lifekit.utils.schedule;

import android.content.Context;

class Schedule1HourRunner implements Runnable {
    final ScheduleManager manager;
    final Context context;
    Schedule1HourRunner(ScheduleManager manager, Context context){
        this.manager=manager;
        this.context=context;
    }
    @Override
    public void run() {
        if (manager.tasks == null || manager.tasks.size() <= 0 ) {
            return;
        }
        for (DeviceBase deviceBase : manager.tasks) {
            // Each task's onTrigger runs on this thread, so a slow task delays the ones after it.
            if (deviceBase.getFrequency() == ScheduleFrequency.TIME_1_HOUR) {
                deviceBase.trigger(context);
            }
        }
    }
}
