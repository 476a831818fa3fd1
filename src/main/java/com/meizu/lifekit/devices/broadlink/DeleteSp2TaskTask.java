/*
 * Deletes one Sp2PeriodTask from the device as an AsyncTask. onPreExecute shows a progress dialog,
 * doInBackground pushes sp2Info's period task list through SpTaskRepository.configSp2, and
 * onPostExecute applies the Boolean result on the UI thread. DeleteTaskClickListener has already
 * removed the entry from that list, so the configuration that is sent omits it. On success the
 * matching adapter row is dropped and the list is redrawn. On failure the task is reinserted at
 * the same index, so local data again holds it.
 */
package com.meizu.lifekit.devices.broadlink;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.broadlink.sp.Sp2PeriodTask;
import com.meizu.lifekit.utils.ProgressDialogs;
import com.meizu.lifekit.utils.broadlink.SpTaskRepository;

class DeleteSp2TaskTask extends AsyncTask<Void, Void, Boolean> {

    private ProgressDialog progressDialog;
    final DeleteTaskClickListener parent;
    final Sp2PeriodTask task;

    DeleteSp2TaskTask(DeleteTaskClickListener parent, Sp2PeriodTask task) {
        this.parent = parent;
        this.task = task;
    }

    protected Boolean deleteTask(Void... params) {
        // Only a stored lock value of 1 maps to true. The name and lock are resent alongside the
        // list.
        boolean lock = (parent.activity.sp2Info.getLock() == 1);
        return SpTaskRepository.configSp2(parent.activity.blDevice,
                parent.activity.sp2Info.getName(), lock,
                parent.activity.sp2Info.getPeriodTaskList(), null);
    }

    protected void showDeleteResult(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (aBoolean) {
            parent.activity.sp2TaskAdapter.removeAt(parent.position);
            parent.activity.sp2TaskAdapter.notifyDataSetChanged();
            Toast.makeText(parent.activity, R.string.del_task_success,
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(parent.activity, R.string.del_task_failed,
                    Toast.LENGTH_SHORT).show();
            parent.activity.sp2Info.getPeriodTaskList().add(parent.position, task);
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
