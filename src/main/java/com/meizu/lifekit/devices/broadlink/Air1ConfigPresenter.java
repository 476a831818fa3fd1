/*
 * Handles taps on the Air1 settings menu by list position. Position 0 posts code 257 with obj
 * false to the activity's background handler, and 1 opens the rename dialog. Position 2 asks for
 * confirmation before removal, and 3 opens the user guide at the given address. Any other position
 * does nothing.
 */
package com.meizu.lifekit.devices.broadlink;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.user.UserGuideActivity;
import com.meizu.lifekit.utils.widget.ConfirmDialog;

class Air1ConfigPresenter implements AdapterView.OnItemClickListener {

    final Air1Activity activity;

    Air1ConfigPresenter(Air1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // Same code as SpMiniActivity's MSG_INITDATA_DONE, but with false instead of true
                // in obj.
                activity.mBackgroundHandler.obtainMessage(257, false).sendToTarget();
                break;
            case 1:
                activity.showRenameDialog();
                break;
            case 2:
                ConfirmDialog confirmDialog = new ConfirmDialog(this.activity);
                confirmDialog.setMessageRes(R.string.confirm_remove_device);
                // Removal goes ahead only through the confirm button's ShowProgressClickListener.
                confirmDialog.setConfirmListener(new ShowProgressClickListener(this));
                confirmDialog.show();
                break;
            case 3:
                Intent intent = new Intent(this.activity, UserGuideActivity.class);
                intent.putExtra("address", "/25/guide");
                this.activity.startActivity(intent);
                break;
        }
    }
}
