/*
 * Runs the timing-task screen's choose mode and holds state shared with its helper classes. The
 * constructor sets the title and the add icon and builds the edit callback. setChooseMode swaps
 * the title bar between the back/add icons and the cancel/choose-all text, and shows or hides the
 * delete bar. onClick serves cancel, choose all and delete; delete snapshots the selection into
 * deleteCases before removeTimingCases, and DeleteTimingTasksCallback finishes the work.
 * editingCase and calendar are filled by AddTimingTaskClickListener and read back through
 * TimingTaskEditCallback.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.content.res.ColorStateList;
import android.util.Log;
import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.alink.TimingCase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class TimingTaskSelectionController implements View.OnClickListener {

    final CleaningRobotTimingTaskActivity activity;

    /**
     * Leaving choose mode does not clear selectedCases. Only the delete success path and the
     * choose-nothing toggle clear it.
     */
    private boolean chooseMode;
    /**
     * getSelectedCases returns this instance itself, so callers change the selection directly.
     */
    private List<TimingCase> selectedCases;
    public final ColorStateList buttonColor;

    TimingCase editingCase;
    Calendar calendar;
    /**
     * Snapshot of the selection taken at delete time, so the callback can compare it with the
     * selection when the response arrives.
     */
    List<TimingCase> deleteCases;
    TimingTaskSource callback;

    public TimingTaskSelectionController(CleaningRobotTimingTaskActivity activity) {
        this.activity = activity;
        selectedCases = new ArrayList<TimingCase>();
        deleteCases = new ArrayList<TimingCase>();
        callback = new TimingTaskEditCallback(this);

        activity.setTitleText(R.string.cleaning_robot_timing_task);
        activity.setFunctionIcon(R.drawable.timing_case_add, new AddTimingTaskClickListener(this, activity));

        buttonColor = activity.getResources().getColorStateList(R.color.button_light);
    }

    public List<TimingCase> getSelectedCases() {
        return selectedCases;
    }

    public void setChooseMode(boolean chooseMode) {
        this.chooseMode = chooseMode;
        Log.e(activity.TAG, "choose model " + chooseMode);
        if (chooseMode) {
            activity.getIvBack().setVisibility(View.INVISIBLE);
            activity.getIvFunction().setVisibility(View.INVISIBLE);
            activity.getTvBack().setText(R.string.cancel);
            activity.getTvBack().setVisibility(View.VISIBLE);
            // Both text buttons route to this controller's onClick, which tells them apart by view
            // id.
            activity.getTvBack().setOnClickListener(this);
            activity.getTvBack().setTextColor(buttonColor);
            activity.getTvFunction().setVisibility(View.VISIBLE);
            activity.getTvFunction().setOnClickListener(this);
            activity.getTvFunction().setTextColor(buttonColor);
            activity.getTvFunction().setText(R.string.choose_all);
            activity.deleteLayout.setVisibility(View.VISIBLE);
        } else {
            activity.getTvBack().setVisibility(View.INVISIBLE);
            activity.getTvFunction().setVisibility(View.INVISIBLE);
            activity.deleteLayout.setVisibility(View.GONE);
            activity.getIvBack().setVisibility(View.VISIBLE);
            activity.getIvFunction().setVisibility(View.VISIBLE);
        }
    }

    public boolean isChooseMode() {
        return chooseMode;
    }

    @Override
    public void onClick(View v) {
        Log.e(activity.TAG, "title onclick");
        switch (v.getId()) {
            case R.id.tv_back:
                setChooseMode(false);
                break;
            case R.id.tv_function:
                // choose all
                if (getSelectedCases().size() != activity.timingCases.size()) {
                    for (TimingCase item : activity.timingCases) {
                        if (!getSelectedCases().contains(item)) {
                            getSelectedCases().add(item);
                        }
                    }
                } else {
                    getSelectedCases().clear();
                }
                break;
            case R.id.ll_delete:
                activity.showLoading();
                deleteCases.clear();
                // The selection is copied rather than passed directly, so later changes to it do
                // not alter the list given to removeTimingCases.
                deleteCases.addAll(getSelectedCases());
                activity.timingManager.removeTimingCases(deleteCases, new DeleteTimingTasksCallback(this));
                break;
            default:
                break;
        }
        // Runs after every click, including ids that match no case.
        activity.updateDeleteButton();
    }


}
