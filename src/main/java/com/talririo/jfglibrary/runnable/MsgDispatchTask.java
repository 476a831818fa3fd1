/*
 * Decodes one MessagePack packet from the server and routes it to the matching static
 * JfgMsgHandler method, on whatever thread runs the task. The bytes are read twice: first as a
 * bare Header to learn msgId and attach the error strings, then through that header's fromBytes to
 * get the message object that each case casts to its own type. Any exception from decoding, a cast
 * or a handler is printed and logged under tag JFG, and the packet is dropped.
 */
package com.talririo.jfglibrary.runnable;

import android.util.Log;

import com.talririo.jfglibrary.JfgMsgHandler;
import com.talririo.jfglibrary.msgpack.JfgMsgpack;

import org.msgpack.MessagePack;

public class MsgDispatchTask implements Runnable {
    /**
     * Raw packet bytes, kept until run decodes them.
     */
    byte[] data;
    /**
     * Error strings handed to the header through setErrMsg before the full message is decoded.
     */
    String[] errMsgs;

    public MsgDispatchTask(byte[] data, String[] errMsgs) {
        this.data = data;
        this.errMsgs = errMsgs;
    }

    @Override
    public void run() {
        try {
            // First pass reads only the common header fields, because msgId is needed before the
            // concrete message type is known.
            JfgMsgpack.Header headerTempMsg = new MessagePack().read(data, JfgMsgpack.Header.class);
            // Runs before fromBytes, so anything fromBytes reads from errMsg is already set.
            headerTempMsg.setErrMsg(errMsgs);
            // Second pass decodes the same bytes again. If the result does not match the type a
            // case casts to, a ClassCastException is thrown and is caught below.
            JfgMsgpack.Header msg = (JfgMsgpack.Header) headerTempMsg.fromBytes(data);
            // dispatch by message id
            switch (headerTempMsg.msgId) {
                case 13:
                    JfgMsgHandler.onHistoryInfo((JfgMsgpack.MsgHistoryInfo) msg);
                    break;
                case 15:
                    JfgMsgHandler.onHistoryListRsp((JfgMsgpack.MsgHistoryListRsp) msg);
                    break;
                case 18:
                    JfgMsgHandler.onServerConfig((JfgMsgpack.MsgServerConfig) msg);
                    break;
                case 19:
                    JfgMsgHandler.onRelayServer((JfgMsgpack.MsgRelayServer) msg);
                    break;
                case 21:
                    JfgMsgHandler.onRelayMaskInfoRsp((JfgMsgpack.MsgRelayMaskInfoRsp) msg);
                    break;
                case 27:
                    // No decoded data is passed here: msg is ignored for id 27 and only relogin is
                    // called.
                    JfgMsgHandler.relogin();
                    break;
                case 114:
                    JfgMsgHandler.onSyncSdcard((JfgMsgpack.MsgSyncSdcard) msg);
                    break;
                //格式化sdcar 结果
                case 119:
                    JfgMsgHandler.onSdcardFormatRsp((JfgMsgpack.MsgCidSdcardFormatRsp) msg);
                    break;
                // These seven ids share one handler, which gets the message as a generic
                // RspMsgHeader.
                case 1006:
                case 1008:
                case 1011:
                case 1013:
                case 1015:
                case 1053:
                case 1055:
                    JfgMsgHandler.onLoginRsp((JfgMsgpack.RspMsgHeader) msg);
                    break;
                case 1009:
                    JfgMsgHandler.onSyncLogout((JfgMsgpack.SyncLogout) msg);
                    break;
                case 1017:
                    JfgMsgHandler.onStringRsp((JfgMsgpack.RspMsgHeader) msg);
                    break;
                case 1019:
                    JfgMsgHandler.onUnbindCidRsp((JfgMsgpack.RspMsgHeader) msg);
                    break;
                case 1029:
                    JfgMsgHandler.onCidlistRsp((JfgMsgpack.RspMsgHeader) msg);
                    break;
                case 1035:
                    JfgMsgHandler.onMsgCountRsp((JfgMsgpack.RspMsgHeader) msg);
                    break;
                case 1037:
                    JfgMsgHandler.onInfoListRsp((JfgMsgpack.RspMsgHeader) msg);
                    break;
                case 1039:
                    JfgMsgHandler.onAckRsp((JfgMsgpack.RspMsgHeader) msg);
                    break;
                case 1041:
                    JfgMsgHandler.onResultRsp((JfgMsgpack.RspMsgHeader) msg);
                    break;
                case 1045:
                    JfgMsgHandler.onMsgDeleteRsp((JfgMsgpack.RspMsgHeader) msg);
                    break;
                case 1047:
                    JfgMsgHandler.onReplyRsp((JfgMsgpack.RspMsgHeader) msg);
                    break;
                case 1049:
                    JfgMsgHandler.onStatusRsp((JfgMsgpack.RspMsgHeader) msg);
                    break;
                case 1051:
                    JfgMsgHandler.onShareListRsp((JfgMsgpack.RspMsgHeader) msg);
                    break;
                // Both ids go to onAlarmInfoRsp as a generic RspMsgHeader.
                case 1057:
                case 1059:
                    JfgMsgHandler.onAlarmInfoRsp((JfgMsgpack.RspMsgHeader) msg);
                    break;
                case 1064:
                    JfgMsgHandler.onSyncCidOnline((JfgMsgpack.MsgSyncCidOnline) msg);
                    break;
                case 1065:
                    JfgMsgHandler.onSyncCidOffline((JfgMsgpack.MsgSyncCidOffline) msg);
                    break;
                case 1066:
                    JfgMsgHandler.onPush((JfgMsgpack.MsgPush) msg);
                    break;
                // Unknown ids are dropped silently, after both decoding passes have already run.
                default:
                    break;
            }

        } catch (Exception e) {
            // The packet is not retried and no callback is told of the failure.
            e.printStackTrace();
            // getMessage can return null. String.valueOf turns that into the text "null" before it
            // is passed to Log.e.
            Log.e("JFG",String.valueOf(e.getMessage()));
        }


    }
}
