/*
 * Pairs one decoded message record with the number of usable picture URLs that MessageListAdapter
 * found in it. The count is filled in while the row is bound and read later by ThumbClickListener.
 */
package com.meizu.lifekit.devices.jiafeigou.message;

import com.talririo.jfglibrary.msgpack.JfgMsgpack;

public class MessageItem {

    JfgMsgpack.MsgData msgData;
    /**
     * Stays 0 until MessageListAdapter.getView has bound this item's row.
     */
    int pictureCount;

    public JfgMsgpack.MsgData getMsgData() {
        return msgData;
    }

    public void setPictureCount(int pictureCount) {
        this.pictureCount = pictureCount;
    }

    public void setMsgData(JfgMsgpack.MsgData msgData) {
        this.msgData = msgData;
    }

    public int getPictureCount() {
        return pictureCount;
    }
}
