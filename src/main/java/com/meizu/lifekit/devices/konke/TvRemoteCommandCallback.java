/*
 * Receives the result of learning one TV key. On success it clears the controller's busy flag,
 * sets the activity's busy flag, stores the learned code through applyValue, refreshes the screen
 * and closes the popup. On failure it clears the busy flag, shows a toast and closes the popup.
 */
package com.meizu.lifekit.devices.konke;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.konke.control.TvLearnListener;
import com.meizu.lifekit.utils.common.ToastUtil;

class TvRemoteCommandCallback implements TvLearnListener {
    final TvRemoteKeyController parent;

    TvRemoteCommandCallback(TvRemoteKeyController parent) {
        this.parent = parent;
    }

    @Override
    public void onLearnSuccess(String result) {
        parent.busy = false;
        // The activity's busy flag is what TvRemoteHandler checks before saving konkeTv on message
        // 1001.
        parent.activity.busy = true;
        parent.applyValue(result);
        parent.activity.refreshView();
        parent.activity.dismissLearnPopup();
    }

    @Override
    public void onLearnFailed() {
        parent.busy = false;
        ToastUtil.show(parent.activity, R.string.konke_operate_fail);
        parent.activity.dismissLearnPopup();
    }
}
