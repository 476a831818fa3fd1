/*
 * Forwards curtain controller callbacks to one CurtainCardHelper. Each success redraws the card,
 * and each status or command failure first marks the cached data offline so the redraw dims it.
 * Request errors change nothing.
 */
package com.meizu.lifekit.home.cards;

import com.meizu.lifekit.devices.alink.curtain.control.CurtainStateListener;

class CurtainListenerAdapter implements CurtainStateListener {

    final CurtainCardHelper helper;

    CurtainListenerAdapter(CurtainCardHelper helper){
        this.helper = helper;
    }

    @Override
    public void onRequestError(int code, String errorInfo) {

    }

    @Override
    public void onStatusUpdated() {
        helper.updateView();
    }

    @Override
    public void onStatusFailed() {
        helper.curtainData.setOnline(false);
        helper.updateView();

    }

    @Override
    public void onCommandSucceeded() {
        helper.updateView();
    }

    @Override
    public void onCommandFailed() {
        helper.curtainData.setOnline(false);
        helper.updateView();
    }
}
