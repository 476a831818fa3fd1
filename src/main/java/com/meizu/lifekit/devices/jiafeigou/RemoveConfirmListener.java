/*
 * On confirm in the remove dialog, posts message 2 to the activity's worker handler, reached
 * through the menu listener.
 */
package com.meizu.lifekit.devices.jiafeigou;

import android.view.View;

class RemoveConfirmListener implements View.OnClickListener {
    final DeviceMenuClickListener menuListener;

    RemoveConfirmListener(DeviceMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(View view) {
        this.menuListener.activity.workerHandler.sendEmptyMessage(2);
    }
}
