/*
 * Runs message refreshes on the looper it is given, reloading the activity's messages and
 * afterwards marking that device's alarm images as read.
 */
package com.meizu.lifekit.devices.mehome;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RefreshHandler extends Handler
{
    final MeHomeMessageActivity activity;
    
    RefreshHandler(MeHomeMessageActivity activity, Looper looper)
    {
        super(looper);
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        // reload the messages, then mark the alarm images as read
        case 1:
            this.activity.loadMessages();
            // Queued on this same handler, so marking runs after loadMessages returns and never
            // before it.
            sendEmptyMessage(17);
            break;
        case 17:
            MeHomeAlarmUtil.markAlarmImagesRead(activity.mac);
            break;
        default:
            break;
        }
    }
}
