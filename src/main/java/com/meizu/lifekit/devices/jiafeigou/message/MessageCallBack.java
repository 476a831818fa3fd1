/*
 * Handles the reply to a message-list request, whose arguments hold a time, a count and a list of
 * MsgData. A null or empty list makes NoDataRunnable set the footer on the UI thread. Otherwise
 * the list goes to the activity's main-thread messageHandler as message 17.
 */
package com.meizu.lifekit.devices.jiafeigou.message;

import android.os.Message;

import com.talririo.jfglibrary.interfaces.CallBack;
import com.talririo.jfglibrary.msgpack.JfgMsgpack;
import com.meizu.lifekit.utils.common.Logger2;

import java.util.ArrayList;

class MessageCallBack implements CallBack {
    final KjwMessageActivity activity;

    MessageCallBack(KjwMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Object... args) {
        // Only logs, so the footer keeps whatever loading state showLoading gave it.
        Logger2.debug("quietfox", "getMsgList 失败");
    }

    @Override
    public void onSucceed(Object... args) {
        // Expects args[0] as Long, args[1] as Integer and args[2] as an ArrayList; any other shape
        // throws ClassCastException. The time and count are only logged.
        long msgTime = (Long) args[0];
        int count = (Integer) args[1];
        Logger2.debug(KjwMessageActivity.TAG, "count======== " + count);
        ArrayList<JfgMsgpack.MsgData> datas = (ArrayList<JfgMsgpack.MsgData>) args[2];
        Logger2.debug(KjwMessageActivity.TAG, "datas.size()======== " + (datas == null ? 0 : datas.size()));
        if (datas == null || datas.size() == 0) {
            activity.runOnUiThread(new NoDataRunnable(this));
        } else {
            Message msg = activity.messageHandler.obtainMessage(); //获取Message对象
            msg.what = 17;
            msg.obj = datas;
            activity.messageHandler.sendMessage(msg);
        }
    }
}
