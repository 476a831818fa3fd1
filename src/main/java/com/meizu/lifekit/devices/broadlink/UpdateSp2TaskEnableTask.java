/*
 * Sends an enable or disable change for one Sp2 task to the device and reflects the result in its
 * row. The caller has already written the new flag into the adapter's SpPeriodT. doInBackground
 * pushes the adapter's whole task list, with blDevice's name and lock, through
 * SpTaskRepository.configSp2 while a loading dialog shows. On success the row's text colours
 * switch to the enabled or dimmed style, and on failure the flag is set back. Both paths show a
 * toast and close the dialog.
 */
package com.meizu.lifekit.devices.broadlink;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.meizu.lifekit.utils.ProgressDialogs;
import com.meizu.lifekit.utils.broadlink.SpTaskRepository;

class UpdateSp2TaskEnableTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Must be a SpTaskSettingActivity, because updateTaskInBackground casts it.
     */
    private Activity activity;
    private Sp2TaskViewHolder holder;
    private int position;
    private boolean enabled;
    private ProgressDialog progressDialog;
    final Sp2PeriodTaskAdapter adapter;

    public UpdateSp2TaskEnableTask(Sp2PeriodTaskAdapter adapter, Activity context, Sp2TaskViewHolder holder, int position, boolean enable) {
        this.adapter = adapter;
        this.activity = context;
        this.holder = holder;
        this.position = position;
        this.enabled = enable;
    }

    protected Boolean updateTaskInBackground(Void... params) {
        return SpTaskRepository.configSp2(
                ((SpTaskSettingActivity) activity).blDevice, ((SpTaskSettingActivity) activity).blDevice.getName(),
                ((SpTaskSettingActivity) activity).blDevice.isLock(),
                adapter.tasks, null);
    }

    protected void onUpdateResult(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (aBoolean) {
            Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();
            if (enabled) {
                holder.startTimeView.setTextColor(0xffffffff);
                holder.separatorView.setTextColor(0xffffffff);
                holder.endTimeView.setTextColor(0xffffffff);
                holder.periodView.setTextColor(0x7fffffff);
            } else {
                holder.startTimeView.setTextColor(0x4dffffff);
                holder.separatorView.setTextColor(0x4dffffff);
                holder.endTimeView.setTextColor(0x4dffffff);
                holder.periodView.setTextColor(0x4dffffff);
            }
        } else {
            // Reverts the flag: an enabled value of true writes 0 and false writes 1, so the list
            // sent next carries the previous value.
            adapter.getTask(position).getSp2PeriodT().setEnable(enabled ? 0 : 1);
            Toast.makeText(activity, "设置失败", Toast.LENGTH_SHORT).show();
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return updateTaskInBackground(params);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        onUpdateResult(aBoolean);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Created here in onPreExecute on the UI thread; onUpdateResult relies on it existing.
        progressDialog = ProgressDialogs.createLoadingDialog(activity);
        progressDialog.show();
    }
}
