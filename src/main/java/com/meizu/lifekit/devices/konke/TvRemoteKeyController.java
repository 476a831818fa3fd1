/*
 * Tracks the one TV key currently being learned. The caller sets the key id and its view, then
 * start marks the controller busy, shows the learn popup at that view and begins learning with a
 * callback. When a code arrives, applyValue writes it into the konkeTv field for that key. stop
 * clears busy, stops learning and closes the popup.
 */
package com.meizu.lifekit.devices.konke;

import android.view.View;

import com.meizu.lifekit.R;

class TvRemoteKeyController {
    private int keyId;
    private View view;
    final TvRemoteActivity activity;

    TvRemoteKeyController(TvRemoteActivity activity) {
        this.activity = activity;
    }

    /**
     * True from start until the learn callback or stop clears it.
     */
    boolean busy;

    /**
     * keyId is read when the result arrives, so it must still name the key being learned; an id
     * not listed here leaves konkeTv unchanged.
     */
    void applyValue(String value) {
        switch (keyId) {
            case R.id.iv_left:
                activity.konkeTv.setLeftdt(value);
                break;
            case R.id.iv_right:
                activity.konkeTv.setRightdt(value);
                break;
            case R.id.iv_up:
                activity.konkeTv.setUpdt(value);
                break;
            case R.id.iv_down:
                activity.konkeTv.setDowndt(value);
                break;
            case R.id.iv_home:
                activity.konkeTv.setHome(value);
                break;
            case R.id.iv_keyboard:
                activity.konkeTv.setKeyboard(value);
                break;
            case R.id.iv_vol_minus:
                activity.konkeTv.setVolminus(value);
                break;
            case R.id.iv_tv_back:
                activity.konkeTv.setBack(value);
                break;
            case R.id.iv_topset:
                activity.konkeTv.setTopset(value);
                break;
            case R.id.iv_av:
                activity.konkeTv.setAv(value);
                break;
            case R.id.iv_vol_add:
                activity.konkeTv.setVolplus(value);
                break;
            case R.id.iv_tv_switch:
                activity.konkeTv.setTelev(value);
                break;
        }
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public void setView(View view) {
        this.view = view;
    }

    public boolean isBusy() {
        return busy;
    }

    public void stop() {
        busy = false;
        activity.remoteController.stopLearning();
        activity.dismissLearnPopup();
    }

    /**
     * setView must be called before this, because the popup is anchored to the stored view.
     */
    public void start() {
        busy = true;
        activity.showLearnPopup(view);
        activity.remoteController.startLearning(new TvRemoteCommandCallback(this));
    }
}
