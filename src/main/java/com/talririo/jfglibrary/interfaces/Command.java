/*
 * Declares the client operations on the server connection and its devices: connecting, logging in
 * and registering, device and message lists, history queries, video playback into a View, alarm
 * settings, sharing, binding and SD card formatting. Most request methods take a CallBack for
 * their outcome. The rest take none and return nothing.
 */
package com.talririo.jfglibrary.interfaces;

import android.view.View;

import com.talririo.jfglibrary.entity.AlarmInfo;
import com.talririo.jfglibrary.entity.JfgUser;

import java.util.List;

public interface Command {
    void clear();

    void connectServer(String netWork);

    void disConnectServer();

    void loginByMeiZu(String account, String token, CallBack callBack);

    void login(String account, String password, CallBack callBack);

    void register(String account, String password, CallBack callBack);

    /**
     * Takes a JfgUser in place of the account and password pair that login and register take.
     */
    void reLogin(JfgUser user, CallBack callBack);

    void setHeartbeat(int time);

    void getDevicesList();

    void getMsgList(CallBack callBack);

    void ignoreUnReadMsg(CallBack callBack);

    void getMsgInfoList(String cid, long id, CallBack callBack);

    /**
     * Takes the body as ready-encoded JSON bytes plus an int replace flag, and has no callback.
     */
    void sendFortryMessage(String cid, int replace,byte[] json);

    void queryHistoryByTime(String cid, long time, CallBack callBack);

    void getHistoryList(String cid, CallBack callBack);

    void screenshot(CallBack callBack);

    void setRendeView(View view);

    void removeRendeView();

    void playVideo(String cid, boolean isHistory);

    /**
     * 关闭播放
     */
    void stopPlay();

    void enableMedia(boolean video, boolean audio, String peer);


    void getRelayMask(String cid, CallBack callBack);

    void setCidAlarmInfo(AlarmInfo alarmInfo, CallBack callBack);


    void getCidAlarmInfo(String cid, CallBack callBack);

    /**
     * 获取cid的分享列表
     */
    void getSharesAccountByCid(String cid, CallBack callBack);


    /**
     * 注销
     */
    void logout();

    /**
     * 删除 cid 绑定
     */
    void delDevice(String cid, CallBack callBack);

    /**
     * 清除全部消息
     */
    void clearAllMsg(String cid, CallBack callBack);

    /**
     * @param isDelete 是否删除
     */
    void delMsgList(String cid, List<Long> cids, boolean isDelete);

    /**
     * 分享 cid
     */
    void shareCidForAccount(String account, String cid, CallBack callBack);

    /**
     * 取消分享
     */
    void unShareCidForAccount(String account, String cid, CallBack callBack);

    /**
     * 格式化sdcar
     */
    void formatSdcar(String cid, CallBack callBack);

    /**
     * Takes relay server data as raw bytes and reports nothing back.
     */
    void updateRelayServer(byte[] serverData);

    /**
     * replace is a boolean here, while sendFortryMessage takes replace as an int.
     */
    void bindDevice(String user, String cid, boolean replace, CallBack callBack);
}
