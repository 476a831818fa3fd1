/*
 * Receives load results for the message screen: 8193 appends the delivered list to the activity's
 * messages, refreshes the adapter and hides the progress indicator, while 8194 shows a no-data
 * toast and closes the screen.
 */
package com.meizu.lifekit.devices.mehome;

import android.os.Handler;
import android.os.Message;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.ToastUtil;

import java.util.List;

class MessageDataHandler extends Handler
{
    final MeHomeMessageActivity activity;
    
    MessageDataHandler(MeHomeMessageActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        // messages loaded
        case 8193:
        {
            List loadedMessages = (List) message.obj;
            // A null list changes nothing, so the progress indicator stays visible.
            if (loadedMessages != null)
            {
                activity.messages.addAll(loadedMessages);
                activity.adapter.notifyDataSetChanged();
                activity.hideProgress();
            }
            break;
        }
        // no message data
        case 8194:
            ToastUtil.show(activity, R.string.no_msg_data);
            activity.finish();
            break;
        default:
            break;
        }
    }
}
