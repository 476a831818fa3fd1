/*
 * Manages the timing-task screen's header and its multi-select delete state. The constructor sets
 * the title and the add icon. setSelectionMode swaps the header icons for cancel and select-all
 * text and shows the delete bar. Clicks on those controls change the selection or send the
 * selected cases for removal, and DeleteTimingCasesCallback finishes the removal. Every click
 * except a delete with nothing selected ends by refreshing the list.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.content.res.ColorStateList;
import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.alink.TimingCase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class TimingTaskController implements View.OnClickListener{

    final OutletTimingTaskActivity activity;
    private boolean  selectionMode;
    private List<TimingCase> selectedCases;
    /**
     * Kept separate from selectedCases and filled only when a delete is sent, so the callback can
     * compare what was sent with what is still selected.
     */
    List<TimingCase> casesToDelete;
    /**
     * The draft is created by AddTimingTaskClickListener and read by AddTimingTaskCallback.
     */
    TimingCase newTimingCase;
    TimingCaseEditCallback editCallback;
    Calendar calendar;

    private final ColorStateList textColor;

    public TimingTaskController(OutletTimingTaskActivity taskActivity){
        this.activity = taskActivity;
        selectedCases = new ArrayList<>();
        casesToDelete = new ArrayList<>();
        // One edit callback is created here and reused for every add.
        editCallback = new AddTimingTaskCallback(this);


        activity.setTitleText(R.string.timing_task);
        activity.setFunctionIcon(R.drawable.timing_case_add,new AddTimingTaskClickListener(this,taskActivity));
        textColor = activity.getResources().getColorStateList(R.color.button_light);
    }

    public List<TimingCase> getSelectedCases(){
        return selectedCases;
    }

    /**
     * Entering selection mode always starts with an empty selection. Leaving it does not clear the
     * list, which is why DeleteTimingCasesCallback clears it itself.
     */
    public void setSelectionMode(boolean mode){
        this.selectionMode = mode;
        if(mode){
            //show back_button
            activity.getIvBack().setVisibility(View.INVISIBLE);
            activity.getIvFunction().setVisibility(View.INVISIBLE);
            getSelectedCases().clear();
            activity.getTvBack().setText(R.string.cancel);
            activity.getTvBack().setVisibility(View.VISIBLE);
            activity.getTvBack().setOnClickListener(this);
            activity.getTvBack().setTextColor(textColor);
            activity.getTvFunction().setVisibility(View.VISIBLE);
            activity.getTvFunction().setOnClickListener(this);
            activity.getTvFunction().setTextColor(textColor);
            activity.getTvFunction().setText(R.string.choose_all);
            activity.deleteLayout.setVisibility(View.VISIBLE);

        }else{
            activity.getTvBack().setVisibility(View.INVISIBLE);
            activity.getTvFunction().setVisibility(View.INVISIBLE);
            activity.deleteLayout.setVisibility(View.GONE);
            activity.getIvBack().setVisibility(View.VISIBLE);
            activity.getIvFunction().setVisibility(View.VISIBLE);
        }
    }

    public boolean isSelectionMode(){
        return selectionMode;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                //cancel deleteLayout
                setSelectionMode(false);
                break;
            case R.id.tv_function:
                // Selects all cases when any case is unselected and clears the selection
                // otherwise; the contains check keeps a case from being added twice.
                if(getSelectedCases().size() != activity.timingCases.size()){
                    for(TimingCase timingCase : activity.timingCases ){
                        if(!getSelectedCases().contains(timingCase)){
                            getSelectedCases().add(timingCase);
                        }
                    }
                }else{
                    getSelectedCases().clear();
                }
                break;
            case R.id.ll_delete:
                // An empty selection returns before refreshList, so nothing changes on screen.
                if(getSelectedCases().size() == 0){
                    return;
                }
                activity.showProgress();
                casesToDelete.clear();
                // The selection is copied into casesToDelete, so the two lists can differ while
                // the request is pending.
                casesToDelete.addAll(getSelectedCases());
                activity.timingCaseManager.removeTimingCases(casesToDelete,
                        new DeleteTimingCasesCallback(this));
                break;
        }
        activity.refreshList();
    }
}
