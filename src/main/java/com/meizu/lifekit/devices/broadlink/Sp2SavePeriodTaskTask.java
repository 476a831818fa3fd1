/*
 * Saves the edited period task list of the device held in sp2Info in the background while a
 * loading dialog is shown, then reports the outcome and closes the editing screen. The device's
 * stored name and lock state are passed to configSp2 together with the task list. On success the
 * updated sp2Info and the isSp2 flag are returned to the caller as the activity result.
 */
package com.meizu.lifekit.devices.broadlink;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.ProgressDialogs;
import com.meizu.lifekit.utils.broadlink.SpTaskRepository;

class Sp2SavePeriodTaskTask extends AsyncTask<Void, Void, Boolean> {

    final SpAddPeriodTaskActivity activity;
    private ProgressDialog progressDialog;

    Sp2SavePeriodTaskTask(SpAddPeriodTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Only a lock value of exactly 1 counts as locked; any other value is sent as unlocked.
        boolean isLocked = activity.sp2Info.getLock() == 1;
        return SpTaskRepository
                .configSp2(activity.device, activity.sp2Info.getName(), isLocked,
                        activity.sp2Info.getPeriodTaskList(), null);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialogs
                .createProgressDialog(activity, R.string.adding);
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            Intent intent = new Intent();
            intent.putExtra("SP2_INFO", activity.sp2Info);
            intent.putExtra("IS_SP2_?", activity.isSp2);
            activity.setResult(Activity.RESULT_OK, intent);
            Toast.makeText(activity, R.string.add_task_success, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, R.string.add_task_failed, Toast.LENGTH_SHORT).show();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The screen finishes whether or not the save worked, so after a failure no RESULT_OK and
        // no result intent are set.
        activity.finish();
    }
}
