/*
 * Listener for events that come with no CallBack of their own: device online and offline changes,
 * SD card reports, forced logout, message deletion results, pushed messages, the device list and
 * connection state changes.
 */
package com.talririo.jfglibrary.interfaces;

import com.talririo.jfglibrary.msgpack.JfgMsgpack;

import java.util.List;

public interface GlobleCallBack {
    /**
     * 同步在线状态
     */
    void syncOnLine(String cids, String ver, String ip, int type);

    /**
     * 同步离线状态
     */
    void syncOffLine(String cids);

    /**
     * 同步sdCard
     */
    void syncReportSdcard(String cid, boolean isSdcardExit, long max, long full, int type);

    /**
     * 退出
     */
    void syncLogOut(int reason);

    /**
     * 删除消息
     */
    void syncDeleteMsg(boolean result, String cid, boolean isDeleteAll, List<Long> successList);

    /**
     * 推送信息
     */
    void pushMsg(JfgMsgpack.MsgPush obj);

    void syncCidDevices(List<JfgMsgpack.MsgSceneData> arrayList);

    void onChangeConnectState(boolean isConnect);

}
