/*
 * Deletes one SpPeriodTask from the device in the background while a progress dialog is up.
 * doInBackground sends spInfo's name, lock flag and period task list through
 * SpTaskRepository.configSp. DeleteTaskClickListener removed the chosen entry from that list
 * beforehand, so the sent list already lacks it. onPostExecute runs on the UI thread: success
 * removes row parent.position from periodTaskAdapter and refreshes it, while failure puts the task
 * back into spInfo's list at that index. Either way the dialog is dismissed.
 */
package com.meizu.lifekit.devices.broadlink;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.broadlink.sp.SpPeriodTask;
import com.meizu.lifekit.utils.ProgressDialogs;
import com.meizu.lifekit.utils.broadlink.SpTaskRepository;

class DeleteSpPeriodTaskTask extends AsyncTask<Void, Void, Boolean> {
    final DeleteTaskClickListener parent;
    final SpPeriodTask task;
    private ProgressDialog progressDialog;

    DeleteSpPeriodTaskTask(DeleteTaskClickListener parent, SpPeriodTask task) {
        this.parent = parent;
        this.task = task;
    }

    protected Boolean deleteTask(Void... params) {
        boolean lock = (parent.activity.spInfo.getLock() == 1);
        return SpTaskRepository.configSp(parent.activity.blDevice,
                parent.activity.spInfo.getName(), lock,
                parent.activity.spInfo.getPeriodTaskList(), null);
    }

    protected void showDeleteResult(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (aBoolean) {
            parent.activity.periodTaskAdapter.removeAt(parent.position);
            parent.activity.periodTaskAdapter.notifyDataSetChanged();
            Toast.makeText(parent.activity, R.string.del_task_success,
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(parent.activity, R.string.del_task_failed,
                    Toast.LENGTH_SHORT).show();
            // Restores the list to its pre-delete contents; without this, a later configSp call
            // would resend the list without this task even though this delete failed.
            parent.activity.spInfo.getPeriodTaskList().add(parent.position, task);
        }
        if ((progressDialog != null) && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return deleteTask(params);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        showDeleteResult(aBoolean);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialogs.createProgressDialog(parent.activity, R.string.delete_task);
        progressDialog.show();
    }
}
