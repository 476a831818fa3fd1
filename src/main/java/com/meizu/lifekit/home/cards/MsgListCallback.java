/*
 * Receives the reply to KanJiaWangCard.requestMsgList. On success it rebuilds the card's msgList
 * and copies the count for this device's cid into the KanJiaWangData object that the load task
 * created.
 */
package com.meizu.lifekit.home.cards;

import com.talririo.jfglibrary.interfaces.CallBack;
import com.talririo.jfglibrary.msgpack.JfgMsgpack;
import com.meizu.lifekit.entity.jiafeigou.KanJiaWangData;
import com.meizu.lifekit.utils.common.Logger2;

import java.util.ArrayList;

class MsgListCallback implements CallBack {
    final String cid ;
    final KanJiaWangData data ;
    final KanJiaWangCard owner;

    MsgListCallback(KanJiaWangCard card,String cid,KanJiaWangData data) {
        owner=card;
        this.cid=cid;
        this.data=data;
    }

    @Override
    public void onFailure(Object... args) {
        // Expects the error message in the second argument; it is only logged.
        String msg = (String) args[1];
        Logger2.log(KanJiaWangCard.TAG, "error getMsgList msg = " + msg);
    }

    @Override
    public void onSucceed(Object... args) {
        ArrayList<JfgMsgpack.MsgData> msgDatas = (ArrayList<JfgMsgpack.MsgData>) args[0];
        // The list is replaced on each success, so an empty or null reply leaves msgList empty and
        // the data's count unchanged.
        owner.msgList= new ArrayList<>();
        Logger2.log(KanJiaWangCard.TAG, "msgDatas =" + msgDatas);
        Logger2.log(KanJiaWangCard.TAG, "msgDatas.size() =" + (msgDatas == null ? 0 : msgDatas.size()));

        if (msgDatas != null && msgDatas.size() != 0) {
            owner.msgList.addAll(msgDatas);
            // The last matching entry wins. For example, two entries for this cid with counts 3
            // and then 5 leave the count at 5 and currentMsg on the second entry.
            for (JfgMsgpack.MsgData data: owner.msgList) {
                if (data.cid.equals(cid)){
                    this.data.setMsgCount(data.count);
                    owner.currentMsg=data;
                }
            }
        }
    }
}
