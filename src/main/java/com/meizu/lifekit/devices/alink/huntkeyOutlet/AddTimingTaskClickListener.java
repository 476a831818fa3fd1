/*
 * Opens the editor for a new timing task when fewer than 8 tasks exist; otherwise it shows a limit
 * toast. It fills the controller's newTimingCase with the outlet's uuid, a start time of now and
 * an end time 30 minutes later. It then registers controller.editCallback and starts the edit
 * activity.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.content.Intent;
import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.alink.TimingCase;
import com.meizu.lifekit.utils.common.ToastUtil;

import java.util.Calendar;

class AddTimingTaskClickListener implements View.OnClickListener {
    final TimingTaskController controller;
    final OutletTimingTaskActivity activity;

    AddTimingTaskClickListener(final TimingTaskController taskController, OutletTimingTaskActivity taskActivity) {

        this.controller = taskController;

        this.activity = taskActivity;
    }

    @Override
    public void onClick(View v) {
        // Eight is the cap: with 8 or more cases the toast branch runs instead.
        if (controller.activity.timingCases.size() < 8) {
            controller.calendar = Calendar.getInstance();
            controller.newTimingCase = new TimingCase();
            controller.newTimingCase.setUuid(controller.activity.outletData.getUuid());
            controller.newTimingCase.getStartTimeArea().setHour(controller.calendar.get(Calendar.HOUR_OF_DAY));
            controller.newTimingCase.getStartTimeArea().setMinute(controller.calendar.get(Calendar.MINUTE));
            // Calendar carries the minutes into the hour and day, so a start of 23:45 gives an end
            // of 00:15.
            controller.calendar.add(Calendar.MINUTE, 30);
            controller.newTimingCase.getEndTimeArea().setHour(controller.calendar.get(Calendar.HOUR_OF_DAY));
            controller.newTimingCase.getEndTimeArea().setMinute(controller.calendar.get(Calendar.MINUTE));

            // The callback is set before startActivity, and AddTimingTaskCallback clears it again
            // on confirm or cancel.
            OutletTimingCaseEditActivity.setCallback(controller.editCallback);
            Intent intent = new Intent(controller.activity, OutletTimingCaseEditActivity.class);
            controller.activity.startActivity(intent);
        } else {
            ToastUtil.show(controller.activity, R.string.max_task_support);
        }
    }
}
