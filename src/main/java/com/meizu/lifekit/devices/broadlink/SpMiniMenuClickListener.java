/*
 * Dispatches taps on the device menu by item position, 0 to 3, and any other position does
 * nothing. Work that talks to the device is queued on workHandler instead of run here. Rename and
 * remove go through dialogs whose callbacks reach the activity through this listener.
 */
package com.meizu.lifekit.devices.broadlink;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.user.UserGuideActivity;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.meizu.lifekit.utils.widget.RenameDialog;

class SpMiniMenuClickListener implements AdapterView.OnItemClickListener {

    final SpMiniActivity activity;

    SpMiniMenuClickListener(SpMiniActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // Lets SpMiniUiHandler show the refresh toast only for this user-requested reload,
                // and the false obj is passed on to fetchSpInfo.
                activity.reloadPending = true;
                activity.workHandler.obtainMessage(257, false).sendToTarget();
                break;
            case 1:
                RenameDialog renameDialog = new RenameDialog(activity, new RenameDeviceCallback(this));
                renameDialog.setTitle(R.string.rename);
                // Prefills the dialog with the title currently shown.
                renameDialog.setInputText(activity.tvTitle.getText().toString());
                renameDialog.show();
                break;
            case 2:
                ConfirmDialog removeDialog = new ConfirmDialog(activity);
                removeDialog.setMessage(R.string.confirm_remove_device);
                removeDialog.setOnConfirmListener(new RemoveConfirmClickListener(this));
                removeDialog.show();
                break;
            case 3:
                Intent intent = new Intent(activity, UserGuideActivity.class);
                intent.putExtra("address", "/27/guide");
                activity.startActivity(intent);
                break;
        }
    }

}
