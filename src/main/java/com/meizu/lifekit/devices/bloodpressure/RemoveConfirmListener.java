/*
 * When the user confirms, sends message 4 to the activity's workerHandler, the code
 * ActivityWeakHandler routes to removeDevice.
 */
package com.meizu.lifekit.devices.bloodpressure;

import android.view.View;

class RemoveConfirmListener implements View.OnClickListener {

    final MoreItemClickListener parent;

    RemoveConfirmListener(MoreItemClickListener parent){
        this.parent = parent;
    }
    @Override
    public void onClick(View view) {
        this.parent.activity.workerHandler.sendEmptyMessage(4);
    }
}
