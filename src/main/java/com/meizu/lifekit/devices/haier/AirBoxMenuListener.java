/*
 * Handles taps on the AirBoxActivity settings menu by list position. Position 0 queues a refresh,
 * 1 opens a rename dialog prefilled with the current title, 2 asks for confirmation before
 * removing the device, and 3 opens UserGuideActivity with a fixed "address" extra.
 */
package com.meizu.lifekit.devices.haier;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.user.UserGuideActivity;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.meizu.lifekit.utils.widget.RenameDialog;

class AirBoxMenuListener implements AdapterView.OnItemClickListener {
    final AirBoxActivity airBoxActivity;

    AirBoxMenuListener(AirBoxActivity airBoxActivity) {
        this.airBoxActivity = airBoxActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The positions must match the order of the menu items; any other position is ignored.
        switch (position) {
            case 0: { // 刷新
                // Posted to the activity's workHandler, so the refresh runs wherever that
                // handler's looper runs, not inside this click callback.
                airBoxActivity.workHandler.post(airBoxActivity.refreshRunnable);
                break;
            }
            case 1: { // 修改名字
                RenameDialog renameDialog = new RenameDialog(airBoxActivity, new RenameInputListener(this));
                renameDialog.setTitle(R.string.rename);
                renameDialog.setText2(airBoxActivity.tvTitle.getText().toString());
                renameDialog.show();
                break;
            }
            case 2: {
                ConfirmDialog confirmDialog = new ConfirmDialog(airBoxActivity);
                confirmDialog.setMessageRes(R.string.confirm_remove_device);
                // The removal happens only when the dialog is confirmed, through
                // PostRunnableClickListener.
                confirmDialog.setConfirmListener(new PostRunnableClickListener(this));
                confirmDialog.show();
                break;
            }
            case 3: { // 帮助
                Intent intent = new Intent(airBoxActivity, UserGuideActivity.class);
                intent.putExtra("address", "/35/guide");
                airBoxActivity.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
