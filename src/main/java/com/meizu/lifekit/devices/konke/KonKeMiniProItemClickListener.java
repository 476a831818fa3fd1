/*
 * Handles the MiniPro screen's settings list. Row 0 opens rename, row 1 asks for confirmation
 * before removing the device and row 2 opens the user guide page. Other rows do nothing.
 */
package com.meizu.lifekit.devices.konke;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.user.UserGuideActivity;
import com.meizu.lifekit.utils.widget.ConfirmDialog;

class KonKeMiniProItemClickListener implements AdapterView.OnItemClickListener {

    final KonKeMiniProActivity activity;

    KonKeMiniProItemClickListener(KonKeMiniProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                activity.showRenameDialog();
                break;
            case 1:
                // The dialog is built on the activity's activity field, and the prompt is set as
                // the title instead of the message.
                ConfirmDialog confirmDialog = new ConfirmDialog(activity.activity);
                confirmDialog.setTitle(activity.getString(R.string.confirm_remove_device));
                confirmDialog.setConfirmListener(new RemoveKonKeMiniProConfirmListener(this));
                confirmDialog.show();
                break;
            case 2:
                Intent intent = new Intent(activity, UserGuideActivity.class);
                // A fixed guide path is passed under the key "address".
                intent.putExtra("address", "/53/guide");
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
