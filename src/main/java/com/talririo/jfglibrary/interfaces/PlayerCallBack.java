/*
 * Listener for transport readiness, start of rendering and a four-string change notice.
 */
package com.talririo.jfglibrary.interfaces;

public interface PlayerCallBack {
    void transportReady();

    void startRendeView();

    void onChange(String mTpnsToken, String virtual, String s, String virtualPeer);
}
