/*
 * Maps menu positions 0 to 4 on the device screen to profile settings, reconnect, rename, remove
 * and the user guide; any other position does nothing. Rename and remove open dialogs whose
 * callbacks, RenameCallback and RemoveConfirmListener, reach back to the activity through this
 * listener.
 */
package com.meizu.lifekit.devices.fenvatia;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.user.InfoSettingActivity;
import com.meizu.lifekit.user.UserGuideActivity;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.meizu.lifekit.utils.widget.RenameDialog;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final FenvatiaActivity activity;

    MenuItemClickListener(FenvatiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                Intent intent = new Intent(this.activity, InfoSettingActivity.class);
                this.activity.startActivity(intent);
                return;
            case 1:
                // Resetting the failure counter gives this manual reconnect a fresh budget of
                // three attempts in FenvatiaUiHandler.
                this.activity.goalWeightOffset = 0;
                this.activity.dataHandler.sendEmptyMessage(4103);
                return;
            case 2:
                RenameDialog renameDialog = new RenameDialog(this.activity, new RenameCallback(this));
                renameDialog.setTitle(R.string.rename);
                // The dialog starts with the name currently shown as the title.
                renameDialog.setCurrentName(this.activity.tvTitle.getText().toString());
                renameDialog.show();
                return;
            case 3:
                ConfirmDialog confirmDialog = new ConfirmDialog(this.activity);
                confirmDialog.setMessage(R.string.confirm_remove_device);
                confirmDialog.setConfirmListener(new RemoveConfirmListener(this));
                confirmDialog.show();
                return;
            case 4:
                Intent userGuideIntent = new Intent(this.activity, UserGuideActivity.class);
                // The guide screen receives its path in the "address" extra.
                userGuideIntent.putExtra("address", "/51/guide");
                this.activity.startActivity(userGuideIntent);
                return;
            default:
                return;
        }

    }
}
