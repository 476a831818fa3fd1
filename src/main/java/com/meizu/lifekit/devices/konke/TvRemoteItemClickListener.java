/*
 * Handles the TV screen's settings list. Row 0 opens rename and row 1 asks for confirmation before
 * deleting the TV; any other row does nothing.
 */
package com.meizu.lifekit.devices.konke;

import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.widget.ConfirmDialog;

class TvRemoteItemClickListener implements AdapterView.OnItemClickListener {
    final TvRemoteActivity activity;

    TvRemoteItemClickListener(TvRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                activity.showRenameDialog();
                break;
            case 1:
                ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                confirmDialog.setMessage(activity.getString(R.string.confirm_remove_device));
                // The confirm listener reaches the activity through this listener to call
                // deleteTv.
                confirmDialog.setConfirmListener(new RemoveTvDeviceConfirmListener(this));
                confirmDialog.show();
                break;
        }
    }
}
