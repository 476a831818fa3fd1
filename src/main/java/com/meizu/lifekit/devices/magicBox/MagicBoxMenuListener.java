/*
 * Handles the menu built in MagicBoxActivity.initTitleBar by item position: 0 opens a rename
 * dialog prefilled with the current title, 1 asks for confirmation before removal, 2 opens the
 * user guide. Both dialogs pass their result to callbacks that post work onto the activity's
 * background handler. These positions must stay in step with the order of the item list there.
 */
package com.meizu.lifekit.devices.magicBox;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.user.UserGuideActivity;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.meizu.lifekit.utils.widget.RenameDialog;

class MagicBoxMenuListener implements AdapterView.OnItemClickListener {
    final MagicBoxActivity activity;

    MagicBoxMenuListener(MagicBoxActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0: {
                RenameDialog renameDialog = new RenameDialog(activity, new RenameCallback(this));
                renameDialog.setTitle(R.string.rename);
                // Prefilled with the title as shown, which is the stored nickname or the default
                // name.
                renameDialog.setText2(activity.titleText.getText().toString());
                renameDialog.show();
                break;
            }
            case 1: {
                ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                confirmDialog.setMessageRes(R.string.confirm_remove_device);
                confirmDialog.setConfirmListener(new RemoveConfirmListener(this));
                confirmDialog.show();
                break;
            }
            case 2: {
                Intent intent = new Intent(activity, UserGuideActivity.class);
                // The guide screen receives this path under the "address" extra.
                intent.putExtra("address", "/36/guide");
                activity.startActivity(intent);
                break;
            }
            // Any other position is ignored.
            default:
                break;
        }
    }
}
