/*
 * Handles taps on timing task rows. Outside choose mode a tap copies the task, with its repeat
 * weekdays, into editingCase, registers a TimingEditCallback with the edit screen and opens it. In
 * choose mode a tap toggles the task in the selection. Either way the delete button and the list
 * are refreshed afterwards.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.alink.TimingCase;

class TimingItemClickListener implements View.OnClickListener {

    final CleaningRobotTimingTaskActivity activity;
    /**
     * Working copy that TimingEditCallback reads and sends back; the listed task stays unchanged
     * until the updater applies it.
     */
    TimingCase editingCase;
    /**
     * List position of editingCase, kept for TimingEditCallback.
     */
    int position;

    TimingItemClickListener(CleaningRobotTimingTaskActivity activity) {
        this.activity = activity;
    }

    private void selectCase(TimingTaskViewHolder holder) {
        TimingCase selected = activity.timingCases.get(holder.position);

        // Toggles by membership, so a second tap on the same row removes it again.
        if (!activity.selectionManager.getSelectedCases().contains(selected)) {
            activity.selectionManager.getSelectedCases().add(selected);
        } else {
            activity.selectionManager.getSelectedCases().remove(selected);
        }
    }

    private void openEditor(TimingTaskViewHolder holder) {
        position = holder.position;
        TimingCase timingCase = activity.timingCases.get(position);

        editingCase = new TimingCase();
        activity.timingManager.copyTimingCase(timingCase, editingCase,true);
        // Weekdays are numbered 1 to 7; each day the original repeats on is added to the copy.
        for (int i = 1; i <= 7; i++) {
            if (timingCase.isRepeat(i)) {
                editingCase.addWeekDays(i);
            }
        }

        // Set before startActivity so the edit screen finds this callback when it starts.
        CleaningRobotEditTimingTaskActivity.setTaskProvider(new TimingEditCallback(this));

        Intent intent = new Intent(activity, CleaningRobotEditTimingTaskActivity.class);
        activity.startActivity(intent);
    }



    @Override
    public void onClick(View view) {
        Log.e(activity.TAG, "onClick");
        TimingTaskViewHolder holder = (TimingTaskViewHolder) view.getTag();
        switch (view.getId()) {
            case R.id.rl_item:
                if (!activity.selectionManager.isChooseMode()) {
                    openEditor(holder);
                } else {
                    selectCase(holder);
                }
                break;

        }
        // Runs after every click, including ids other than the row, and also redraws the list.
        activity.updateDeleteButton();
    }
}
