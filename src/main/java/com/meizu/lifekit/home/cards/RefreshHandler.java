/*
 * Passes message 4097, which NicknameLoader sends once a nickname is loaded, to the fragment's
 * refreshView. Every other message does nothing.
 */
package com.meizu.lifekit.home.cards;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

    final HomeDeviceFragment owner;

    RefreshHandler(HomeDeviceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            // nickname loaded
            case 4097:
                owner.refreshView();
                break;
        }
    }
}
