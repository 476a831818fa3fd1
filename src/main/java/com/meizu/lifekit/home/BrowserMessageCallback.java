/*
 * Handler callback that accepts no message: returning false makes the Handler pass each message on
 * to its own handleMessage.
 */
package com.meizu.lifekit.home;

import android.os.Handler;
import android.os.Message;

class BrowserMessageCallback implements Handler.Callback {
    final EmbeddedBrowserActivity activity;

    BrowserMessageCallback(EmbeddedBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
