/*
 * Handles the washing screen's menu list by position: 0 opens a rename dialog prefilled with the
 * current title, 1 asks for confirmation before removal, and 2 opens the user guide; other
 * positions do nothing. The dialogs return their results through RenameCallback and
 * RemoveConfirmListener2, which reach the activity through this listener's activity field.
 */
package com.meizu.lifekit.devices.haier;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.user.UserGuideActivity;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.meizu.lifekit.utils.widget.RenameDialog;

class WashingItemClickListener implements AdapterView.OnItemClickListener {
    final PulsatorWashingActivity activity;

    WashingItemClickListener(PulsatorWashingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        switch (pos) {
            case 0:
                RenameDialog rename = new RenameDialog(
                        activity, new RenameCallback(this));
                rename.setTitle(R.string.rename);
                rename.setInitialText(activity.titleText.getText().toString());
                rename.show();
                break;
            case 1:
                ConfirmDialog confirm = new ConfirmDialog(activity);
                confirm.setMessage(R.string.confirm_remove_device);
                confirm.setOnConfirmListener(new RemoveConfirmListener2(this));
                confirm.show();
                break;

            case 2://用户指南
                Intent intent = new Intent(activity,
                        UserGuideActivity.class);
                // UserGuideActivity is told which guide page to show by the path passed as the
                // address extra.
                intent.putExtra("address", "/45/guide");
                activity.startActivity(intent);
                break;

            default:
                break;
        }
    }
}
