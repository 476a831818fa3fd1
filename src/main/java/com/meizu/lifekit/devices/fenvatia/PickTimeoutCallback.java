/*
 * Handler callback that turns message 21760 into 26112 on the activity's uiHandler. Returning
 * false lets the handler's own handleMessage run as well.
 */
package com.meizu.lifekit.devices.fenvatia;

import android.os.Handler;
import android.os.Message;

class PickTimeoutCallback implements Handler.Callback {
    final PickFenvatiaActivity activity;

    PickTimeoutCallback(PickFenvatiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 21760:
                this.activity.uiHandler.sendEmptyMessage(26112);
                break;
        }
        return false;
    }
}
