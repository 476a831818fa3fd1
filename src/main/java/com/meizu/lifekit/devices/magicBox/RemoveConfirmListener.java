/*
 * Runs the activity's removeTask on its background handler once the user confirms removal, so the
 * work stays off the UI thread.
 */
package com.meizu.lifekit.devices.magicBox;

import android.view.View;

class RemoveConfirmListener implements View.OnClickListener {
    final MagicBoxMenuListener menuListener;

    RemoveConfirmListener(MagicBoxMenuListener menuListener) {
        this.menuListener=menuListener;
    }

    @Override
    public void onClick(View v) {
        this.menuListener.activity.controlHandler.post(this.menuListener.activity.removeTask);
    }
}
