/*
 * Handles the broadcasts that LifeKitService.registerScreenReceiver subscribes to. The four
 * scheduler actions run the matching ScheduleManager interval check, and a connectivity change
 * runs every check. Screen-on first asks BongManager2 to unlock, then queues ScreenOnTask on
 * TaskExecutor. Screen-off queues ScreenOffTask.
 */
package com.meizu.lifekit.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.meizu.lifekit.devices.bong.sync.BongManager2;
import com.meizu.lifekit.devices.mehome.TaskExecutor;
import com.meizu.lifekit.utils.schedule.ScheduleManager;

class LifeKitReceiver extends BroadcastReceiver
{
    final LifeKitService service;

    LifeKitReceiver(LifeKitService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An early return on a missing intent or action keeps the equals calls below from
        // dereferencing null.
        if (intent == null || null==intent.getAction()){
            return ;
        }
        String action = intent.getAction();
        // Actions are tested in order and at most one branch runs; any action not listed is
        // ignored.
        if (action.equals("timescheduler.action_schedule_24_hour")) {
            ScheduleManager.getInstance().check24Hour(context);
        } else if (action.equals("timescheduler.action_schedule_8_hour")) {
            ScheduleManager.getInstance().check8Hour(context);
        } else if (action.equals("timescheduler.action_schedule_1_hour")) {
            ScheduleManager.getInstance().check1Hour(context);
        } else if (action.equals("timescheduler.action_schedule_1_minute")) {
            ScheduleManager.getInstance().check1Minute(context);
        } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ScheduleManager.getInstance().checkAll(context);
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            Log.e(LifeKitService.TAG, "收到ACTION_SCREEN_ON广播, 发送手环解锁判断 ");
            BongManager2.getInstance().unlockKeyguard();
            // The Wi-Fi and device check is handed to TaskExecutor instead of running inside
            // onReceive.
            TaskExecutor.getInstance().execute(new ScreenOnTask(this, context));
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            TaskExecutor.getInstance().execute(new ScreenOffTask(this, context));
        }

    }
}
