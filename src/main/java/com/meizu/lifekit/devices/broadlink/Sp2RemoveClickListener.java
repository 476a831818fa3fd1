/*
 * Confirm handler for Sp2Activity's remove dialog. It shows progressDialog if one exists and posts
 * message 771 to the activity's handler, in the same way ShowProgressClickListener does for Air1.
 */
package com.meizu.lifekit.devices.broadlink;

import android.view.View;

class Sp2RemoveClickListener implements View.OnClickListener {
    final Sp2MenuItemClickListener menuItem;


    Sp2RemoveClickListener(Sp2MenuItemClickListener clickListener) {
        this.menuItem = clickListener;
    }

    @Override
    public void onClick(View v) {
        if (this.menuItem.activity.progressDialog != null) {
            this.menuItem.activity.progressDialog.show();
        }
        this.menuItem.activity.handler.sendEmptyMessage(771);
    }
}
