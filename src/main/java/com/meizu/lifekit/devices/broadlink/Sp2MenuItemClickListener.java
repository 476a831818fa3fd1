/*
 * Handles Sp2Activity's menu list by position: 0 reloads, 1 renames, 2 removes after confirmation
 * and 3 opens the user guide, while other positions do nothing. The rename and remove dialogs get
 * listeners that reach the activity through this object.
 */
package com.meizu.lifekit.devices.broadlink;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.user.UserGuideActivity;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.meizu.lifekit.utils.widget.RenameDialog;

class Sp2MenuItemClickListener implements AdapterView.OnItemClickListener {
    final Sp2Activity activity;


    Sp2MenuItemClickListener(Sp2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RenameDialog renameDialog;
        switch (position) {
            case 0:
                // reloadPending is set before message 257 is queued, and the message's obj is
                // Boolean false.
                this.activity.reloadPending = true;
                this.activity.handler.obtainMessage(257, Boolean.valueOf(false)).sendToTarget();
                return;
            case 1:
                renameDialog = new RenameDialog(this.activity, new Sp2RenameInputListener(this));
                renameDialog.setTitle(R.string.rename);
                // The dialog starts with the text shown in the title view, so confirming without
                // edits submits that same name.
                renameDialog.setInputText(this.activity.tvTitle.getText().toString());
                renameDialog.show();
                return;
            case 2:
                ConfirmDialog confirmDialog = new ConfirmDialog(this.activity);
                confirmDialog.setMessage(R.string.confirm_remove_device);
                confirmDialog.setOnConfirmListener(new Sp2RemoveClickListener(this));
                confirmDialog.show();
                return;
            case 3:
                Intent intent = new Intent(this.activity, UserGuideActivity.class);
                // UserGuideActivity receives the page path in the "address" extra.
                intent.putExtra("address", "/26/guide");
                this.activity.startActivity(intent);
                return;
            default:
                return;
        }
    }
}
