/*
 * Handles taps on timing case rows. Outside multi-select mode a tap opens the editor on a copy of
 * the case; inside it, a tap toggles the case in the selected set. The row index comes from the
 * TimingTaskViewHolder stored as the view's tag. editingIndex and editingCase stay on this object
 * so that TimingCaseEditCallbackImpl can read them after the editor confirms.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.content.Intent;
import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.alink.TimingCase;

class TimingCaseItemClickListener implements View.OnClickListener {
    final OutletTimingTaskActivity activity;

    int editingIndex;
    TimingCase editingCase;

    TimingCaseItemClickListener(OutletTimingTaskActivity activity) {
        this.activity = activity;
    }

    private void toggleSelection(TimingTaskViewHolder holder) {
        int index = holder.position;
        TimingCase selectedCase = activity.timingCases.get(index);
        if (!activity.selectionMode.getSelectedCases().contains(selectedCase)) {
            activity.selectionMode.getSelectedCases().add(selectedCase);
        } else {
            activity.selectionMode.getSelectedCases().remove(selectedCase);
        }
    }

    private void openEditor(TimingTaskViewHolder holder) {
        editingIndex = holder.position;
        TimingCase selectedCase = activity.timingCases.get(editingIndex);

        // 创建用于编辑的TimingCase
        editingCase = new TimingCase();
        // Editing a copy leaves the listed case unchanged if the editor is cancelled.
        activity.timingCaseManager.copyTimingCase(selectedCase, editingCase, true);
        // 从原定时用例中批量复制重复周期
        for (int index = 1; index <= 7; index++) {
            // Indexes 1 to 7 match the Calendar.SUNDAY to Calendar.SATURDAY codes that
            // WeekRepeatController uses.
            if (selectedCase.isRepeat(index)) {
                editingCase.addWeekDays(index);
            }
        }

        // 以下初始化定时编辑页面
        OutletTimingCaseEditActivity.setCallback(new TimingCaseEditCallbackImpl(this));

        Intent intent = new Intent(activity, OutletTimingCaseEditActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        TimingTaskViewHolder holder = (TimingTaskViewHolder) v.getTag();
        switch (v.getId()) {
            case R.id.rl_item:
                if (!activity.selectionMode.isSelectionMode()) {
                    openEditor(holder);
                } else {
                    //选中
                    toggleSelection(holder);
                }
                break;
        }
        // The list is redrawn after every click, so selection state and the delete bar update.
        activity.refreshList();

    }
}
