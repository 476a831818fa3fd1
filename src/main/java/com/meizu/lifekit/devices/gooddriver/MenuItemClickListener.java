/*
 * Maps taps on the device menu, by list position, to actions on GoodDriverActivity. Position 0
 * opens the brand picker, 1 opens the rename dialog, 2 asks for confirmation before removing the
 * device, and 3 opens the user guide.
 */
package com.meizu.lifekit.devices.gooddriver;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.user.UserGuideActivity;
import com.meizu.lifekit.utils.widget.ConfirmDialog;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final GoodDriverActivity activity;

    MenuItemClickListener(GoodDriverActivity goodDriverActivity) {
        activity = goodDriverActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // Positions outside 0 to 3 fall through the switch and do nothing.
        switch (position) {
            case 0:
                // Auto-connect is cancelled before leaving for the brand screen; in the manager
                // this also stops driving and disconnects the current connection.
                activity.manager.cancelAutoConnect();
                Intent intent = new Intent(activity, GoodDriverBrandActivity.class);
                activity.startActivity(intent);

                break;

            case 1:
                activity.showRenameDialog();
                break;

            case 2:
                final ConfirmDialog dialog = new ConfirmDialog(activity);
                dialog.setMessage(activity.getString(R.string.confirm_remove_device));
                // Removal runs only when the user confirms; ConfirmRemoveClickListener reaches the
                // activity through this listener's activity field.
                dialog.setConfirmListener(new ConfirmRemoveClickListener(this));
                dialog.show();

                break;

            case 3:
                Intent userGuideIntent = new Intent(activity, UserGuideActivity.class);
                // The guide screen receives a fixed path string under the "address" extra.
                userGuideIntent.putExtra("address","/44/guide");
                activity.startActivity(userGuideIntent);
                break;
        }


    }
}
