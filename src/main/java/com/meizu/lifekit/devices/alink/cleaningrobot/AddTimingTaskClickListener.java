/*
 * Starts creating a new timing task when the add icon is tapped. Once eight tasks exist it refuses
 * with a toast. Otherwise it seeds a fresh TimingCase on the shared controller with the device
 * uuid and a default window from now to thirty minutes later. It then registers the controller's
 * callback as the edit screen's static task provider and opens that screen, whose provider hands
 * back this same draft.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.content.Intent;
import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.alink.TimingCase;
import com.meizu.lifekit.utils.common.ToastUtil;

import java.util.Calendar;

class AddTimingTaskClickListener implements View.OnClickListener {
    final TimingTaskSelectionController controller;
    final CleaningRobotTimingTaskActivity activity;

    AddTimingTaskClickListener(TimingTaskSelectionController controller, CleaningRobotTimingTaskActivity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cap is eight: with eight or more existing cases a toast is shown and no draft is
        // created.
        if (controller.activity.timingCases.size() >= 8) {
            ToastUtil.show(controller.activity, R.string.max_task_support);
            return;
        }
        // The calendar is kept on the controller. The start fields are read before the 30-minute
        // add below, so they hold the current time.
        controller.calendar = Calendar.getInstance();
        controller.editingCase = new TimingCase();
        controller.editingCase.setUuid(controller.activity.uuid);
        controller.editingCase.getStartTimeArea().setHour(controller.calendar.get(Calendar.HOUR_OF_DAY));
        controller.editingCase.getStartTimeArea().setMinute(controller.calendar.get(Calendar.MINUTE));

        // Calendar.add rolls over hours and days, so a start of 23:45 gives an end of 00:15.
        controller.calendar.add(Calendar.MINUTE, 30);
        controller.editingCase.getEndTimeArea().setHour(controller.calendar.get(Calendar.HOUR_OF_DAY));
        controller.editingCase.getEndTimeArea().setMinute(controller.calendar.get(Calendar.MINUTE));
        // The provider is registered before the launch. TimingTaskEditCallback serves the draft
        // and clears this registration when the edit ends.
        CleaningRobotEditTimingTaskActivity.setTaskProvider(controller.callback);
        Intent intent = new Intent(controller.activity, CleaningRobotEditTimingTaskActivity.class);
        controller.activity.startActivity(intent);
    }
}
