/*
 * A long press on any timing row switches the list to choose mode and refreshes the rows and the
 * delete bar; returning true consumes the press, so no click follows.
 */
package com.meizu.lifekit.devices.alink.curtain;

import android.view.View;

class TimingLongClickListener implements View.OnLongClickListener {
    final CurtainTimingSettingActivity activity;

    TimingLongClickListener(CurtainTimingSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.selectionState.setChooseMode(true);
        activity.refreshDeleteButton();
        return true;
    }

}
