/*
 * Edits one curtain timing case, obtained from the static caseProvider, which must be set before
 * this activity starts. The screen shows the case's name, HH:MM time, target state and repeat
 * days. Tapping a row opens the rename dialog, the time picker popup or the state menu, each built
 * with this activity. Confirm marks the case as working, calls onSave and finishes. Cancel asks
 * before deleting when the provider allows deletion, and otherwise calls onCancel and finishes.
 */
package com.meizu.lifekit.devices.alink.curtain;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.entity.alink.curtain.CurtainSingleTimingCase;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.meizu.lifekit.utils.widget.RenameDialog;

public class CurtainTimingCaseEditActivity extends BaseActivity2 implements View.OnClickListener {
    /**
     * Static, so every instance shares it and it keeps its value after this screen closes;
     * initData throws when it is still null.
     */
    static TimingCaseCallback caseProvider;
    CurtainSingleTimingCase timingCase;
    private TextView modeNameView;
    private TextView timeView;
    private TextView stateView;
    private TextView cancelView;
    private TextView confirmView;
    private RelativeLayout modeNameLayout;
    private RelativeLayout timeLayout;
    private RelativeLayout stateLayout;
    private RelativeLayout allLayout;
    private TimePickerPopup timePicker;
    private WeekDaySelector caseBinder;
    private ActionPickerDialog stateMenu;

    /**
     * Joins the two padded parts, so 7 and 5 give "07:05".
     */
    private String formatTime(int hour, int minute) {
        return padHour(hour) + ":" + padMinute(minute);
    }

    public static void setCaseProvider(TimingCaseCallback p) {
        caseProvider = p;
    }

    private void initData() {
        if (caseProvider == null) throw new NullPointerException();
        timingCase = caseProvider.getTimingCase();
        // A case without a name gets the curtain-open string as its default.
        if (timingCase.getName() == null)
            timingCase.setName(getString(R.string.curtain_open));
        timePicker = new TimePickerPopup(this);
        stateMenu = new ActionPickerDialog(this);
        caseBinder = new WeekDaySelector(this);
    }

    private void initViews() {
        modeNameView = (TextView) findViewById(R.id.tv_mode_name);
        timeView = (TextView) findViewById(R.id.tv_time_value);
        stateView = (TextView) findViewById(R.id.tv_curtain_state);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        modeNameLayout = (RelativeLayout) findViewById(R.id.rl_mode_name);
        timeLayout = (RelativeLayout) findViewById(R.id.rl_time);
        stateLayout = (RelativeLayout) findViewById(R.id.rl_curtain_state);
        allLayout = (RelativeLayout) findViewById(R.id.rl_all);
        // Only a provider that allows deletion gets the buttons relabeled delete and save;
        // otherwise the layout's own texts stay.
        if (caseProvider.canDelete()) {
            cancelView.setText(getString(R.string.delete));
            confirmView.setText(getString(R.string.save));
        }

    }

    /**
     * Values below 10 get a leading zero, so 7 becomes "07" and 23 stays "23".
     */
    private String padHour(int n) {
        StringBuilder builder = new StringBuilder();
        if (n < 10) {
            builder.append("0" + n);
        } else {
            builder.append(n);
        }
        return builder.toString();
    }

    private void bindListeners() {
        modeNameLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        stateLayout.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    /**
     * Pads the same way as padHour, so 5 becomes "05".
     */
    private String padMinute(int n) {
        StringBuilder builder = new StringBuilder();
        if (n < 10) {
            builder.append("0" + n);
        } else {
            builder.append(n);
        }
        return builder.toString();
    }

    final void refreshView() {
        modeNameView.setText(timingCase.getName());
        timeView.setText(formatTime(timingCase.getHour(), timingCase.getMinute()));
        // Only 0, 100 and 50 have labels; any other percentage leaves the state text and the menu
        // selection unchanged.
        switch (timingCase.getOpenedPersentage()) {
            case 0:
                stateView.setText(getString(R.string.curtain_all_close));
                stateMenu.selectItem(getString(R.string.curtain_all_close));
                break;
            case 100:
                stateView.setText(getString(R.string.curtain_all_open));
                stateMenu.selectItem(getString(R.string.curtain_all_open));
                break;
            case 50:
                stateView.setText(getString(R.string.curtain_half_open));
                stateMenu.selectItem(getString(R.string.curtain_half_open));
        }
        caseBinder.showRepeatDays(timingCase);

    }

    private void showRenameDialog() {
        RenameDialog dialog = new RenameDialog(this, new TimingRenameCallback(this));
        dialog.setName(timingCase.getName());
        dialog.setTitle(R.string.rename);
        dialog.show();
    }

    @Override
    public void initTitleBar() {
        setTitleText(caseProvider.getTitle());
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl_mode_name:
                showRenameDialog();
                break;
            case R.id.rl_time:
                // The popup receives the current hour and minute already padded to two digits.
                timePicker.showAt(allLayout, padHour(timingCase.getHour()), padMinute(timingCase.getMinute()),
                        new TimingPickerCallback(this));
                break;
            case R.id.rl_curtain_state:
                stateMenu.run();
                break;
            case R.id.tv_confirm:
                // Saving always switches the case on, even if it was off before.
                timingCase.setIsTimingCaseWork(true);
                caseProvider.onSave();
                finish();
                break;
            case R.id.tv_cancel:
                // A deletable case is removed only after the confirm dialog, whose listener
                // receives this activity.
                if (caseProvider.canDelete()) {
                    final ConfirmDialog removeCaseDialog = new ConfirmDialog(this);
                    removeCaseDialog.setMessage(R.string.confirm_delete_task);
                    removeCaseDialog.setOnConfirmListener(new TimingEditCloseListener(this));
                    removeCaseDialog.show();
                } else {
                    caseProvider.onCancel();
                    finish();
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_curtain_edit_single_timing_case);
        initViews();
        initData();
        bindListeners();
        // Must come after initData, which creates timingCase and stateMenu.
        refreshView();
    }
}
