package com.talririo.jfglibrary.msgpack;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.msgpack.MessagePack;
import org.msgpack.annotation.Ignore;
import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

/**
 * 云端消息 (msgpack 数组: msgId, caller, callee, 其后为各消息字段)
 */
public final class JfgMsgpack {

    private static final Map<Integer, Class<? extends Header>> RSP_TYPES = new HashMap<>();

    static {
        RSP_TYPES.put(13, MsgHistoryInfo.class);
        RSP_TYPES.put(15, MsgHistoryListRsp.class);
        RSP_TYPES.put(18, MsgServerConfig.class);
        RSP_TYPES.put(19, MsgRelayServer.class);
        RSP_TYPES.put(21, MsgRelayMaskInfoRsp.class);
        RSP_TYPES.put(114, MsgSyncSdcard.class);
        RSP_TYPES.put(119, MsgCidSdcardFormatRsp.class);
        for (int id : new int[]{1006, 1008, 1011, 1013, 1015, 1053, 1055}) {
            RSP_TYPES.put(id, LoginRsp.class);
        }
        RSP_TYPES.put(1009, SyncLogout.class);
        for (int id : new int[]{1017, 1039, 1041, 1047, 1049}) {
            RSP_TYPES.put(id, RspMsgHeader.class);
        }
        RSP_TYPES.put(1019, MsgUnbindCidRsp.class);
        RSP_TYPES.put(1029, MsgCidlistRsp.class);
        RSP_TYPES.put(1035, MsgMsgCountRsp.class);
        RSP_TYPES.put(1037, MsgInfoListRsp.class);
        RSP_TYPES.put(1045, MsgMsgDeleteRsp.class);
        RSP_TYPES.put(1051, MsgShareListRsp.class);
        RSP_TYPES.put(1057, MsgDevicesAlarmInfoRsp.class);
        RSP_TYPES.put(1059, MsgDevicesAlarmInfoRsp.class);
        RSP_TYPES.put(1064, MsgSyncCidOnline.class);
        RSP_TYPES.put(1065, MsgSyncCidOffline.class);
        RSP_TYPES.put(1066, MsgPush.class);
    }

    private JfgMsgpack() {
    }

    @Message
    public static class Header {
        @Index(0)
        public int msgId;
        @Index(1)
        public String caller = "";
        @Index(2)
        public String callee = "";
        @Ignore
        String[] errMsgs;

        public Header() {
        }

        public Header(int msgId) {
            this.msgId = msgId;
        }

        public void setErrMsg(String[] errMsgs) {
            this.errMsgs = errMsgs;
        }

        public byte[] toBytes() {
            try {
                return new MessagePack().write(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /** 按 msgId 解出完整消息 */
        @SuppressWarnings("unchecked")
        public Object fromBytes(byte[] data) throws IOException {
            Class<? extends Header> type = RSP_TYPES.get(msgId);
            Header msg = new MessagePack().read(data, type == null ? Header.class : (Class<Header>) type);
            if (msg instanceof RspMsgHeader) {
                RspMsgHeader rsp = (RspMsgHeader) msg;
                if ((rsp.msg == null || rsp.msg.isEmpty()) && errMsgs != null
                        && rsp.ret >= 0 && rsp.ret < errMsgs.length) {
                    rsp.msg = errMsgs[rsp.ret];
                }
            }
            return msg;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "[msgId=" + msgId + ", caller=" + caller + "]";
        }
    }

    @Message
    public static class RspMsgHeader extends Header {
        @Index(3)
        public int ret;
        @Index(4)
        public String msg = "";
    }

    @Message
    public static class LoginReq extends Header {
        @Index(3)
        public int language_type;
        @Index(4)
        public String account;
        @Index(5)
        public String pass;
        @Index(6)
        public String sessid;
        @Index(7)
        public int os;
        @Index(8)
        public String version;
        @Index(9)
        public String sys_version;
        @Index(10)
        public String model;
        @Index(11)
        public int net;
        @Index(12)
        public String name;
        @Index(13)
        public long time;
        @Index(14)
        public int register_type;
        @Index(15)
        public String bundleId;
        @Index(16)
        public String device_token;

        public LoginReq() {
        }

        public LoginReq(int msgId) {
            super(msgId);
        }
    }

    @Message
    public static class LoginRsp extends RspMsgHeader {
        @Index(5)
        public String sessid;
        @Index(6)
        public String account;
    }

    @Message
    public static class CidReq extends Header {
        @Index(3)
        public String cid;

        public CidReq() {
        }

        public CidReq(int msgId, String cid) {
            super(msgId);
            this.cid = cid;
        }
    }

    @Message
    public static class MsgBindCidReq extends CidReq {
        @Index(4)
        public int is_rebind;
        @Index(5)
        public String timezone;
        @Index(6)
        public String sn;

        public MsgBindCidReq() {
        }

        public MsgBindCidReq(String cid, int isRebind, String timezone, String sn) {
            super(1016, cid);
            this.is_rebind = isRebind;
            this.timezone = timezone;
            this.sn = sn;
        }
    }

    @Message
    public static class MsgUnbindCidReq extends CidReq {
        public MsgUnbindCidReq() {
        }

        public MsgUnbindCidReq(String cid) {
            super(1018, cid);
        }
    }

    @Message
    public static class MsgUnbindCidRsp extends RspMsgHeader {
        @Index(5)
        public String cid;
    }

    @Message
    public static class MsgCidlistReq extends Header {
        public MsgCidlistReq() {
            super(1028);
        }
    }

    @Message
    public static class MsgCidData implements Serializable {
        @Index(0)
        public String cid;
        @Index(1)
        public String alias;
        @Index(2)
        public int os;
        @Index(3)
        public int sdcard;
        @Index(4)
        public String version;
        @Index(5)
        public int net;
    }

    @Message
    public static class MsgSceneData {
        @Index(0)
        public List<MsgCidData> data;
    }

    @Message
    public static class MsgCidlistRsp extends RspMsgHeader {
        @Index(5)
        public List<MsgSceneData> data;
    }

    @Message
    public static class MsgMsgCountReq extends Header {
        public MsgMsgCountReq() {
            super(1034);
        }
    }

    @Message
    public static class MsgData {
        @Index(0)
        public String cid;
        @Index(1)
        public int count;
        @Index(2)
        public List<String> urllist;
        @Index(3)
        public long time;
        @Index(4)
        public long video_time;
    }

    @Message
    public static class MsgMsgCountRsp extends RspMsgHeader {
        @Index(5)
        public List<MsgData> data;
    }

    @Message
    public static class MsgMsgListReq extends CidReq {
        @Index(4)
        public long seq;

        public MsgMsgListReq() {
        }

        public MsgMsgListReq(String cid, long seq) {
            super(1036, cid);
            this.seq = seq;
        }
    }

    @Message
    public static class MsgInfoListRsp extends RspMsgHeader {
        @Index(5)
        public long time;
        @Index(6)
        public int count;
        @Index(7)
        public List<MsgData> data;
    }

    @Message
    public static class MsgMsgClearReq extends CidReq {
        public MsgMsgClearReq() {
        }

        public MsgMsgClearReq(String cid) {
            super(1038, cid);
        }
    }

    @Message
    public static class MsgMsgIgnoreReq extends Header {
        public MsgMsgIgnoreReq() {
            super(1040);
        }
    }

    @Message
    public static class MsgMsgDeleteReq extends CidReq {
        @Index(4)
        public List<Long> timelist;
        @Index(5)
        public int delete;

        public MsgMsgDeleteReq() {
        }

        public MsgMsgDeleteReq(String cid, List<Long> timelist, int delete) {
            super(1044, cid);
            this.timelist = timelist;
            this.delete = delete;
        }
    }

    @Message
    public static class MsgMsgDeleteRsp extends RspMsgHeader {
        @Index(5)
        public String cid;
        @Index(6)
        public int delete;
        @Index(7)
        public List<Long> timelist;
    }

    @Message
    public static class MsgShareReq extends CidReq {
        @Index(4)
        public String account;

        public MsgShareReq() {
        }

        public MsgShareReq(String cid, String account) {
            super(1046, cid);
            this.account = account;
        }
    }

    @Message
    public static class MsgUnshareReq extends CidReq {
        @Index(4)
        public String account;

        public MsgUnshareReq() {
        }

        public MsgUnshareReq(String cid, String account) {
            super(1048, cid);
            this.account = account;
        }
    }

    @Message
    public static class MsgShareListReq extends CidReq {
        public MsgShareListReq() {
        }

        public MsgShareListReq(String cid) {
            super(1050, cid);
        }
    }

    @Message
    public static class MsgShareListRsp extends RspMsgHeader {
        @Index(5)
        public List<String> data;
    }

    @Message
    public static class MsgGetAlarmInfoReq extends CidReq {
        public MsgGetAlarmInfoReq() {
        }

        public MsgGetAlarmInfoReq(String cid) {
            super(1058, cid);
        }
    }

    @Message
    public static class MsgCidSetReq extends CidReq {
        @Index(4)
        public int warn_enable;
        @Index(5)
        public int warn_begin_time;
        @Index(6)
        public int warn_end_time;
        @Index(7)
        public int warn_week;
        @Index(8)
        public int led;
        @Index(9)
        public int sound;
        @Index(10)
        public int sound_long;
        @Index(11)
        public int direction;
        @Index(12)
        public String timezonestr = "";
        @Index(13)
        public int isNTSC;
        @Index(14)
        public int isMobile;
        @Index(15)
        public int auto_record;
        @Index(16)
        public int sensitivity;

        public MsgCidSetReq() {
            msgId = 1056;
        }
    }

    @Message
    public static class MsgDevicesAlarmInfoRsp extends RspMsgHeader {
        @Index(5)
        public String cid;
        @Index(6)
        public int warn_enable;
        @Index(7)
        public int warn_begin_time;
        @Index(8)
        public int warn_end_time;
        @Index(9)
        public int warn_week;
        @Index(10)
        public int led;
        @Index(11)
        public int sound;
        @Index(12)
        public int sound_long;
        @Index(13)
        public int direction;
        @Index(14)
        public int timezone;
        @Index(15)
        public String timezonestr;
        @Index(16)
        public int isNTSC;
        @Index(17)
        public int isMobile;
        @Index(18)
        public int auto_record;
        @Index(19)
        public int sensitivity;
        @Index(20)
        public int pushflow;
        @Index(21)
        public String vid;
        @Index(22)
        public String location;
    }

    @Message
    public static class HistoryInfo {
        @Index(0)
        public long beginTime;
        @Index(1)
        public int duration;

        @Override
        public String toString() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .format(new Date(beginTime * 1000L)) + " " + duration;
        }
    }

    @Message
    public static class MsgHistoryListReq extends CidReq {
        public MsgHistoryListReq() {
        }

        public MsgHistoryListReq(String cid) {
            super(14, cid);
        }
    }

    @Message
    public static class MsgHistoryListRsp extends Header {
        @Index(3)
        public List<HistoryInfo> data;
    }

    @Message
    public static class IdHistoryReq extends CidReq {
        @Index(4)
        public long time;

        public IdHistoryReq() {
        }

        public IdHistoryReq(String cid, long time) {
            super(12, cid);
            this.time = time;
        }
    }

    @Message
    public static class MsgHistoryInfo extends Header {
        @Index(3)
        public int err;
    }

    @Message
    public static class MsgRelayMaskInfoReq extends CidReq {
        public MsgRelayMaskInfoReq() {
        }

        public MsgRelayMaskInfoReq(String cid) {
            super(20, cid);
        }
    }

    @Message
    public static class MsgRelayMaskInfoRsp extends Header {
        @Index(3)
        public int[] mask_list;
    }

    @Message
    public static class MsgRelayServer extends Header {
        @Index(3)
        public List<String> iplist;
        @Index(4)
        public List<Integer> portlist;

        public MsgRelayServer() {
            super(19);
        }
    }

    @Message
    public static class MsgServer {
        @Index(0)
        public String ip;
        @Index(1)
        public int port;
    }

    @Message
    public static class MsgServerConfig extends Header {
        @Index(3)
        public int heartbeat;
        @Index(4)
        public List<MsgServer> mServers;
    }

    @Message
    public static class MsgCidSdcardFormat extends CidReq {
        public MsgCidSdcardFormat() {
        }

        public MsgCidSdcardFormat(String cid) {
            super(118, cid);
        }
    }

    @Message
    public static class MsgCidSdcardFormatRsp extends Header {
        @Index(3)
        public int sdcard;
        @Index(4)
        public int err;
    }

    @Message
    public static class MsgSyncSdcard extends Header {
        @Index(3)
        public int sdcard;
        @Index(4)
        public long storage;
        @Index(5)
        public long used;
        @Index(6)
        public int err;
    }

    @Message
    public static class MsgAudioControl extends CidReq {
        @Index(4)
        public boolean mike;
        @Index(5)
        public boolean speaker;

        public MsgAudioControl() {
        }

        public MsgAudioControl(String cid, boolean mike, boolean speaker) {
            super(116, cid);
            this.mike = mike;
            this.speaker = speaker;
        }
    }

    @Message
    public static class MsgClientLogout extends Header {
        public MsgClientLogout() {
            super(1010);
        }
    }

    @Message
    public static class MsgSyncCidOnline extends Header {
        @Index(3)
        public String cid;
        @Index(4)
        public String version;
        @Index(5)
        public String name;
        @Index(6)
        public int net;
    }

    @Message
    public static class MsgSyncCidOffline extends Header {
        @Index(3)
        public String cid;
    }

    @Message
    public static class MsgPush extends Header {
        @Index(3)
        public int push_type;
    }

    @Message
    public static class SyncLogout extends Header {
        @Index(3)
        public int flag;
    }
}
