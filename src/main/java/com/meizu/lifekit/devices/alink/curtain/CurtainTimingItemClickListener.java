/*
 * Handles taps on rows of the settings activity's timing list. In choose mode a tap toggles the
 * row's case in the shared selection. Otherwise it builds a curtain copy of the case, keeps it in
 * curtainCase for the edit callback, and opens the edit activity. The delete button is refreshed
 * after every click.
 */
package com.meizu.lifekit.devices.alink.curtain;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.alink.curtain.control.CurtainCaseFactory;
import com.meizu.lifekit.entity.alink.SingleTimingCase;
import com.meizu.lifekit.entity.alink.curtain.CurtainSingleTimingCase;

class CurtainTimingItemClickListener implements View.OnClickListener {
    /**
     * Set by openCaseEditor and read by CurtainTimingCaseEditCallback; null until a row is first
     * opened.
     */
    CurtainSingleTimingCase curtainCase;

    private int clickedPosition;
    final CurtainTimingSettingActivity activity;

    CurtainTimingItemClickListener(CurtainTimingSettingActivity activity) {
        this.activity = activity;
    }

    private void toggleSelection(CurtainItemHolder holder) {
        int position = holder.position;
        SingleTimingCase stc = activity.cases.get(position);
        if (!activity.selectionState.isSelected(stc))
            activity.selectionState.getSelectedCases().add(stc);
        else
            activity.selectionState.getSelectedCases().remove(stc);
    }

    /**
     * The factory reads the open percentage from the case's action params. The timing manager then
     * copies the case fields, and repeat days 1 to 7 are added one by one with addWeekDays.
     */
    private void openCaseEditor(CurtainItemHolder holder) {
        clickedPosition = holder.position;
        SingleTimingCase stc = activity.cases.get(clickedPosition);
        curtainCase = CurtainCaseFactory.toCurtainCase(stc);
        activity.timingManager.copySingleTimingCase(stc, curtainCase);
        for (int i = 1; i <= 7; i++)
            if (stc.isRepeat(i))
                curtainCase.addWeekDays(i);
        // The callback goes through a static setter on the edit activity class before the Intent
        // starts it.
        CurtainTimingCaseEditActivity.setCaseProvider(new CurtainTimingCaseEditCallback(this));
        Intent intent = new Intent(activity, CurtainTimingCaseEditActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        Log.e(activity.TAG, "onClick");
        CurtainItemHolder holder = (CurtainItemHolder) v.getTag();
        // Only rl_item is handled; clicks on any other id still reach refreshDeleteButton.
        switch (v.getId()) {
            case R.id.rl_item:
                if (!activity.selectionState.isChooseMode())
                    openCaseEditor(holder);
                else
                    toggleSelection(holder);
                break;
        }
        activity.refreshDeleteButton();
    }
}
