package com.meizu.lifekit.devices.jiafeigou.config;

import com.talririo.jfglibrary.interfaces.CallBack;
import com.talririo.jfglibrary.msgpack.JfgMsgpack;
import com.meizu.lifekit.devices.jiafeigou.DeviceDataUtils;
import com.meizu.lifekit.entity.jiafeigou.KanJiaWangData;
import com.meizu.lifekit.utils.common.Logger2;

import java.util.ArrayList;
import java.util.Iterator;

class MsgListCallback implements CallBack {

    final KanjiawangJfgManager owner;
    final String cid;

    MsgListCallback(KanjiawangJfgManager owner, String cid) {
        this.owner = owner;
        this.cid = cid;
    }

    @Override
    public void onFailure(Object... result) {
        String msg = (String) result[1];
        Logger2.error(KanjiawangJfgManager.TAG, "error getMsgList msg = " + msg);
    }

    @Override
    public void onSucceed(Object... result) {

        ArrayList<JfgMsgpack.MsgData> msgDatas = (ArrayList<JfgMsgpack.MsgData>) result[0];
        ArrayList<JfgMsgpack.MsgData> datas = new ArrayList();
        Logger2.debug(KanjiawangJfgManager.TAG, "msgDatas.size() =" + (msgDatas == null ? 0 : msgDatas.size()));

        if (msgDatas == null || msgDatas.size() == 0) return;
        datas.addAll(msgDatas);
        Iterator<JfgMsgpack.MsgData> msgIterator = datas.iterator();
        while (msgIterator.hasNext()) {
            JfgMsgpack.MsgData data = msgIterator.next();

            if (data.cid.equals(cid)) {
                KanJiaWangData kanJiaWangData =
                        DeviceDataUtils.findKanJiaWangData(cid);
                kanJiaWangData.setMsgCount(data.count);
                Logger2.debug(KanjiawangJfgManager.TAG, "data.count ===== " + data.count);
                kanJiaWangData.saveThrows();
            }
        }
    }

}
