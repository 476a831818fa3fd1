/*
 * On click, queues the air box activity's removeRunnable on its work handler, so the removal runs
 * on that handler's thread rather than inside the click callback.
 */
package com.meizu.lifekit.devices.haier;

import android.view.View;

class PostRunnableClickListener implements View.OnClickListener {
    final AirBoxMenuListener owner;

    PostRunnableClickListener(AirBoxMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.airBoxActivity.workHandler.post(owner.airBoxActivity.removeRunnable);
    }
}
