package com.talririo.jfglibrary.runnable;

import android.util.Log;

import com.talririo.jfglibrary.MsgHandler;
import com.talririo.jfglibrary.msgpack.JfgMsgpack$Header;
import com.talririo.jfglibrary.msgpack.JfgMsgpack$MsgCidSdcardFormatRsp;
import com.talririo.jfglibrary.msgpack.JfgMsgpack$MsgHistoryInfo;
import com.talririo.jfglibrary.msgpack.JfgMsgpack$MsgHistoryListRsp;
import com.talririo.jfglibrary.msgpack.JfgMsgpack$MsgPush;
import com.talririo.jfglibrary.msgpack.JfgMsgpack$MsgRelayMaskInfoRsp;
import com.talririo.jfglibrary.msgpack.JfgMsgpack$MsgRelayServer;
import com.talririo.jfglibrary.msgpack.JfgMsgpack$MsgServerConfig;
import com.talririo.jfglibrary.msgpack.JfgMsgpack$MsgSyncCidOffline;
import com.talririo.jfglibrary.msgpack.JfgMsgpack$MsgSyncCidOnline;
import com.talririo.jfglibrary.msgpack.JfgMsgpack$MsgSyncSdcard;
import com.talririo.jfglibrary.msgpack.JfgMsgpack$RspMsgHeader;
import com.talririo.jfglibrary.msgpack.JfgMsgpack$SyncLogout;

import org.msgpack.MessagePack;

public class MsgDispatchTask implements Runnable {
    byte[] data;
    String[] errMsgs;

    public MsgDispatchTask(byte[] data, String[] errMsgs) {
        this.data = data;
        this.errMsgs = errMsgs;
    }

    @Override
    public void run() {
        try {
            JfgMsgpack$Header headerTempMsg = new MessagePack().read(data, JfgMsgpack$Header.class);
            headerTempMsg.setErrMsg(errMsgs);
            JfgMsgpack$Header msg = (JfgMsgpack$Header) headerTempMsg.fromBytes(data);
            // dispatch by message id
            switch (headerTempMsg.msgId) {
                case 13:
                    MsgHandler.onHistoryInfo((JfgMsgpack$MsgHistoryInfo) msg);
                    break;
                case 15:
                    MsgHandler.onHistoryListRsp((JfgMsgpack$MsgHistoryListRsp) msg);
                    break;
                case 18:
                    MsgHandler.onServerConfig((JfgMsgpack$MsgServerConfig) msg);
                    break;
                case 19:
                    MsgHandler.onRelayServer((JfgMsgpack$MsgRelayServer) msg);
                    break;
                case 21:
                    MsgHandler.onRelayMaskInfoRsp((JfgMsgpack$MsgRelayMaskInfoRsp) msg);
                    break;
                case 27:
                    MsgHandler.relogin();
                    break;
                case 114:
                    MsgHandler.onSyncSdcard((JfgMsgpack$MsgSyncSdcard) msg);
                    break;
                //格式化sdcar 结果
                case 119:
                    MsgHandler.onSdcardFormatRsp((JfgMsgpack$MsgCidSdcardFormatRsp) msg);
                    break;
                case 1006:
                case 1008:
                case 1011:
                case 1013:
                case 1015:
                case 1053:
                case 1055:
                    MsgHandler.onRsp((JfgMsgpack$RspMsgHeader) msg);
                    break;
                case 1009:
                    MsgHandler.onSyncLogout((JfgMsgpack$SyncLogout) msg);
                    break;
                case 1017:
                    MsgHandler.onRsp1017((JfgMsgpack$RspMsgHeader) msg);
                    break;
                case 1019:
                    MsgHandler.onRsp1019((JfgMsgpack$RspMsgHeader) msg);
                    break;
                case 1029:
                    MsgHandler.onRsp1029((JfgMsgpack$RspMsgHeader) msg);
                    break;
                case 1035:
                    MsgHandler.onRsp1035((JfgMsgpack$RspMsgHeader) msg);
                    break;
                case 1037:
                    MsgHandler.onRsp1037((JfgMsgpack$RspMsgHeader) msg);
                    break;
                case 1039:
                    MsgHandler.onRsp1039((JfgMsgpack$RspMsgHeader) msg);
                    break;
                case 1041:
                    MsgHandler.onRsp1041((JfgMsgpack$RspMsgHeader) msg);
                    break;
                case 1045:
                    MsgHandler.onRsp1045((JfgMsgpack$RspMsgHeader) msg);
                    break;
                case 1047:
                    MsgHandler.onRsp1047((JfgMsgpack$RspMsgHeader) msg);
                    break;
                case 1049:
                    MsgHandler.onRsp1049((JfgMsgpack$RspMsgHeader) msg);
                    break;
                case 1051:
                    MsgHandler.onRsp1051((JfgMsgpack$RspMsgHeader) msg);
                    break;
                case 1057:
                case 1059:
                    MsgHandler.onRsp1057((JfgMsgpack$RspMsgHeader) msg);
                    break;
                case 1064:
                    MsgHandler.onSyncCidOnline((JfgMsgpack$MsgSyncCidOnline) msg);
                    break;
                case 1065:
                    MsgHandler.onSyncCidOffline((JfgMsgpack$MsgSyncCidOffline) msg);
                    break;
                case 1066:
                    MsgHandler.onPush((JfgMsgpack$MsgPush) msg);
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("JFG",e.getMessage());
        }


    }
}
