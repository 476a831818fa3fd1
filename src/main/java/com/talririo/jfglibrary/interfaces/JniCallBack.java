package com.talririo.jfglibrary.interfaces;

/**
 * native 层回调; handleMsg 的 msgId 为 MsgType 的序号
 */
public interface JniCallBack {

    void OnFactoryMessage(String peer, int eid, byte[] data);

    void handleMsg(int msgId, byte[] msg);

    enum MsgType {
        CONNECT_SERVER_SUCCESS,
        CONNECT_SERVER_FAILED,
        RESOLVE_SERVER_FAILED,
        SERVER_DISCONNECTED,
        MSGPACK_MESSAGE,
        NOTIFY_RTCP,
        RECV_DISCONN,
        TRANSPORT_READY,
        NOTIFY_RESOLUTION
    }
}
