/*
 * Applies loaded pages to the message list on the main looper. Message 17 appends each MsgData
 * whose urllist passes DeviceDataUtils.hasLongEntry and counts them in loadedCount, then schedules
 * message 19 three seconds later. Message 19 picks the footer text from that count, hides the
 * footer spinner and refreshes the adapter.
 */
package com.meizu.lifekit.devices.jiafeigou.message;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talririo.jfglibrary.msgpack.JfgMsgpack;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.jiafeigou.DeviceDataUtils;
import com.meizu.lifekit.utils.common.Logger2;

import java.util.ArrayList;

class MessageListHandler extends Handler {
    final KjwMessageActivity activity;

    MessageListHandler(KjwMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 17: {
                ArrayList<JfgMsgpack.MsgData> data = (ArrayList<JfgMsgpack.MsgData>) msg.obj;
                // Counts only the current page. If 7 of 10 entries pass the filter, loadedCount is
                // 7 and the footer offers more. If none pass, it shows no data even though the
                // reply had entries.
                activity.loadedCount = 0;
                for (int i = 0; i < data.size(); i++) {
                    if (DeviceDataUtils.hasLongEntry(data.get(i).urllist)) {
                        MessageItem messageItem = new MessageItem();
                        messageItem.setMsgData(data.get(i));
                        messageItem.setPictureCount(0);
                        activity.messageList.add(messageItem);
                        activity.loadedCount++;
                    }
                }
                // The adapter is notified only by message 19, so new rows appear about 3000 ms
                // after they are added.
                activity.messageHandler.sendEmptyMessageDelayed(19, 3000);
                activity.hideProgress();
                Logger2.debug(KjwMessageActivity.TAG, "mMessageList.size = " + activity.messageList.size());
            }
            break;
            case 19:
                if (activity.loadedCount > 0) {
                    activity.footerText.setText(R.string.kanjiawang_load_more_data);
                } else {
                    activity.footerText.setText(R.string.kanjiawang_no_data);
                }
                activity.footerText.setVisibility(View.VISIBLE);
                activity.footerProgress.setVisibility(View.INVISIBLE);
                // Guards against a page arriving before onCreate has created the adapter.
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
