/*
 * Applies messages on the Ryfit screen's handler thread while holding the activity weakly.
 * Messages that arrive after it is collected are ignored. Only code 4384, posted by
 * NicknameQueryRunnable, is handled: it sets the title text from the message's String.
 */
package com.meizu.lifekit.devices.ryfit;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class RyfitMessageHandler extends Handler
{
    private WeakReference<Activity> activityRef;

    public RyfitMessageHandler(Activity activity)
    {
        this.activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg)
    {
        Activity activity = activityRef.get();

        if (activity == null)
        {
            return;
        }
        super.handleMessage(msg);
        switch (msg.what)
        {
            case 4384:
                ((RyfitActivity) activity).titleText.setText((String) msg.obj);
                break;

            default:
                break;
        }
    }
}
