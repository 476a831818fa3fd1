/*
 * Oven menu handler, chosen by item position. Position 0 opens a rename dialog prefilled with the
 * current title. Position 1 asks to confirm removal. Position 2 opens the user guide at
 * "/48/guide". Other positions do nothing. The rename and remove callbacks receive this listener
 * and reach the activity through its ovenActivity field.
 */
package com.meizu.lifekit.devices.haier;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.user.UserGuideActivity;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.meizu.lifekit.utils.widget.RenameDialog;

class OvenMenuItemClickListener implements AdapterView.OnItemClickListener {
    final OvenActivity ovenActivity;

    OvenMenuItemClickListener(OvenActivity host) {
        ovenActivity = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // On confirm, the input listener validates the name and posts 9029 to workHandler.
                RenameDialog renameDialog = new RenameDialog(ovenActivity,
                        new OvenRenameInputListener(this));
                renameDialog.setTitle(R.string.rename);
                renameDialog.setInputText(ovenActivity.titleText.getText()
                        .toString());
                renameDialog.show();
                break;

            case 1:
                ConfirmDialog confirmDialog = new ConfirmDialog(ovenActivity);
                confirmDialog.setMessageRes(R.string.confirm_remove_device);
                // Confirming removal posts 13125 to workHandler through OvenRemoveClickListener.
                confirmDialog.setOnConfirmClickListener(new OvenRemoveClickListener(this));
                confirmDialog.show();
                break;
            case 2:
                Intent intent = new Intent(ovenActivity, UserGuideActivity.class);
                intent.putExtra("address", "/48/guide");
                ovenActivity.startActivity(intent);
                break;

        }
    }
}
