/*
 * Handles the three entries of the detail screen's more menu. Position 0 opens a rename dialog
 * filled with the current title and answered by RenameCallback. Position 1 asks for confirmation
 * through RemoveConfirmListener. Position 2 opens UserGuideActivity with a fixed address extra.
 * Other positions do nothing.
 */
package com.meizu.lifekit.devices.bloodpressure;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.user.UserGuideActivity;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.meizu.lifekit.utils.widget.RenameDialog;

class MoreItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Package-visible so RenameCallback and RemoveConfirmListener can reach the activity's
     * workerHandler through it.
     */
    final BloodPressureActivity activity;

    MoreItemClickListener(BloodPressureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (position) {
            case 0: {
                RenameDialog renameDialog = new RenameDialog(this.activity,
                        new RenameCallback(this));
                renameDialog.setTitle(R.string.rename);

                // Pre-fills the dialog with the title currently shown, so the user edits the
                // existing name.
                renameDialog.setInputText(this.activity.titleView
                        .getText().toString());
                renameDialog.show();
                break;
            }
            case 1: {
                ConfirmDialog dialog = new ConfirmDialog(this.activity);
                dialog.setContent(R.string.confirm_remove_device);
                dialog.setOnConfirmClickListener(new RemoveConfirmListener(this));
                dialog.show();
                break;
            }
            case 2: {
                Intent intent = new Intent(this.activity, UserGuideActivity.class);
                intent.putExtra("address",
                        "/43/guide");
                this.activity.startActivity(intent);
                break;
            }
        }

    }
}
