/*
 * Runnable started on a fresh thread by ScheduleManager.check24Hour; it triggers, with the given
 * context, every registered task whose frequency is TIME_24_HOUR.
 */
package com.meizu.lifekit.utils.schedule;

import android.content.Context;

 class Schedule24HourRunner implements Runnable {
    final ScheduleManager manager;
    final Context context;
     Schedule24HourRunner(ScheduleManager manager, Context context){
        this.manager=manager;
        this.context=context;
    }
    @Override
    public void run() {
        if (manager.tasks == null || manager.tasks.size() <= 0 ) {
            return;
        }
        for (DeviceBase deviceBase : manager.tasks) {
            // Tasks left at REAL_TIME are never matched by any runner.
            if (deviceBase.getFrequency() == ScheduleFrequency.TIME_24_HOUR) {
                deviceBase.trigger(context);
            }
        }
    }
}
