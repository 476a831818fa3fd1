/*
 * Turns taps on the MeHome menu into actions on the MeHomeActivity it holds: opening the settings
 * screen, renaming, removing the device, or opening the user guide. The rename and removal dialogs
 * get callbacks built from this listener, and those callbacks reach the activity's workHandler
 * through its activity field.
 */
package com.meizu.lifekit.devices.mehome;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.user.UserGuideActivity;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.meizu.lifekit.utils.widget.RenameDialog;

class MeHomeMenuListener implements AdapterView.OnItemClickListener {

    /**
     * Shared with MeHomeRenameCallback and MeHomeRemoveDialogListener, which reach the activity's
     * workHandler through it.
     */
    final MeHomeActivity activity;

    MeHomeMenuListener(MeHomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions other than 0 to 3 match no case and do nothing.
        switch (position) {
            case 0:
                // Settings open only when NetworkUtil finds the device reachable at its MAC and
                // the socket connection is up. If either check fails, the user gets a failure
                // toast and no activity starts.
                if (!NetworkUtil.isDeviceReachable(activity, activity.mac) ||
                        !activity.deviceConnection.isConnected()) {
                    ToastUtil.showToast(activity, R.string.operate_failed);
                    break;
                }
                Intent intent = new Intent(activity, MeHomeSettingActivity
                        .class);
                activity.startActivity(intent);
                break;
            case 1:
                RenameDialog renameDialog = new RenameDialog(activity, new MeHomeRenameCallback
                        (this));
                renameDialog.setTitle(R.string.rename);
                // The dialog is prefilled with the title currently shown on screen.
                String displayName = activity.tvTitle.getText().toString();
                renameDialog.setCurrentName(displayName);
                renameDialog.show();
                break;
            case 2:
                ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                confirmDialog.setMessage(R.string.confirm_remove_device);
                confirmDialog.setConfirmListener(new MeHomeRemoveDialogListener
                        (this, confirmDialog));
                confirmDialog.show();
                break;
            case 3:
                Intent guideIntent = new Intent(activity, UserGuideActivity
                        .class);
                // The guide screen receives its page path in the "address" extra.
                guideIntent.putExtra("address", "/50/guide");
                activity.startActivity(guideIntent);
                break;
        }
    }
}
