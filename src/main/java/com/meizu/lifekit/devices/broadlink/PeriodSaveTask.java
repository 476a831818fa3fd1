/*
 * Pushes SpPeriodTaskAdapter's whole period task list to the device in the background while a
 * loading dialog covers the screen, then recolors the toggled row. PeriodSwitchListener creates
 * one task per switch press after it has already set that period's enable flag. The task sends the
 * updated list through SpTaskRepository.configSp.
 */
package com.meizu.lifekit.devices.broadlink;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.meizu.lifekit.utils.ProgressDialogs;
import com.meizu.lifekit.utils.broadlink.SpTaskRepository;

class PeriodSaveTask extends AsyncTask<Void, Void, Boolean> {
    final SpPeriodTaskAdapter parent;
    private Activity activity;
    private boolean enabled;
    private ProgressDialog progressDialog;
    private PeriodViewHolder viewHolder;


    /**
     * activity must be a SpTaskSettingActivity, because saveSettings casts it to reach blDevice.
     */
    public PeriodSaveTask(SpPeriodTaskAdapter adapter, Activity activity, PeriodViewHolder holder, boolean enable) {
        this.parent = adapter;
        this.activity = activity;
        this.viewHolder = holder;
        this.enabled = enable;
    }

    protected Boolean saveSettings(Void... params) {
        // The device's current name and lock state are sent along with parent.tasks, and the last
        // argument is null.
        return SpTaskRepository.configSp(((SpTaskSettingActivity)activity).blDevice, ((SpTaskSettingActivity)activity).blDevice.getName(),
                ((SpTaskSettingActivity)activity).blDevice.isLock(), this.parent.tasks, null);
    }

    protected void showResult(Boolean result) {
        super.onPostExecute(result);
        // Text colors change only when configSp returns true, so a failed save leaves the row's
        // previous colors.
        if (result) {
            // enabled tasks are drawn opaque, disabled ones semi-transparent
            if (this.enabled) {
                this.viewHolder.labelView.setTextColor(-1);
                this.viewHolder.valueView.setTextColor(-1);
                this.viewHolder.hintView.setTextColor(-1);
                this.viewHolder.summaryView.setTextColor(Integer.MAX_VALUE);
            } else {
                this.viewHolder.labelView.setTextColor(1308622847);
                this.viewHolder.valueView.setTextColor(1308622847);
                this.viewHolder.hintView.setTextColor(1308622847);
                this.viewHolder.summaryView.setTextColor(1308622847);
            }
        }
        // progressDialog is set in onPreExecute, so the task must be started with execute. The
        // dialog is closed whatever the result.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return saveSettings(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = ProgressDialogs.createLoadingDialog(activity);
        this.progressDialog.show();
    }
}
