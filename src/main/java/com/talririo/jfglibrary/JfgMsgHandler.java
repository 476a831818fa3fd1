/*
 * Routes decoded msgpack server messages to whoever is waiting for them. Request replies carry a
 * msgId: the handler removes the matching CallBack from the shared callback collection and reports
 * success or failure, usually from the ret or err code. Unsolicited sync and push messages have no
 * waiting callback and go to the global callback instead. Some handlers also change shared state:
 * the device map, the user session, the login flag, the heartbeat and the static HTTP address in
 * Constants.
 */
package com.talririo.jfglibrary;

import android.util.Log;

import com.talririo.jfglibrary.constants.Constants;
import com.talririo.jfglibrary.entity.AlarmInfo;
import com.talririo.jfglibrary.entity.JfgDevice;
import com.talririo.jfglibrary.entity.JfgLock;
import com.talririo.jfglibrary.interfaces.CallBack;
import com.talririo.jfglibrary.msgpack.JfgMsgpack;
import com.talririo.publicApi.JfgCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息处理
 */
public class JfgMsgHandler {

    /**
     * Removes the pending callback stored under msgId while holding the JfgLock class monitor, so
     * this removal cannot interleave with other code locking the same monitor. The entry is gone
     * even if the handler then reports nothing.
     */
    private static CallBack takeCallback(int msgId) {
        synchronized (JfgLock.class) {
            return JfgCommand.getCmd().getCallbacks().remove(msgId);
        }
    }

    public static void relogin() {
        JfgCommand.getCmd().reLogin(null, null);
    }

    /**
     * Tolerates a null callback, so handlers can call it without first checking what takeCallback
     * returned; invokeFailure follows the same rule.
     */
    private static void invokeSuccess(CallBack callBack, Object... obj) {
        if (callBack != null) callBack.onSucceed(obj);
    }

    public static void onSdcardFormatRsp(JfgMsgpack.MsgCidSdcardFormatRsp d) {
        if (d != null) {
            CallBack cb = takeCallback(d.msgId);
            // Both values go to onSucceed as positional arguments, sdcard first. err is not
            // checked here, so the receiver must read it to detect a failed format.
            invokeSuccess(cb, d.sdcard, d.err);
        }
    }

    public static void onHistoryInfo(JfgMsgpack.MsgHistoryInfo d) {
        if (d != null) {
            CallBack cb = takeCallback(d.msgId);
            // Only err values 0 to 3 produce a reply. For any other value, such as 4, the callback
            // is already removed and never fires.
            if (cb != null)
                switch (d.err) {
                    case 0:
                        invokeSuccess(cb);
                        break;
                    case 1: // 播放完毕
                        // Failure text is a localized string resolved through the command object's
                        // context from this library's resources.
                        invokeFailure(cb, JfgCommand.getCmd().getContext().getString(R.string.jfg_play_all));
                        break;
                    case 2: //文件错误
                        invokeFailure(cb, JfgCommand.getCmd().getContext().getString(R.string.jfg_file_error));
                        break;
                    case 3:  //历史视频SD卡状态离线
                        invokeFailure(cb, JfgCommand.getCmd().getContext().getString(R.string.jfg_history_video_sd_off));
                        break;
                }
        }
    }

    public static void onHistoryListRsp(JfgMsgpack.MsgHistoryListRsp d) {
        if (d != null) {
            List<JfgMsgpack.HistoryInfo> fileses = d.data;
            CallBack cb = takeCallback(d.msgId);
            invokeSuccess(cb, fileses);
        }
    }

    public static void onPush(JfgMsgpack.MsgPush d) {
        // Pushes are not matched to a request; they go straight to the global callback.
        if (d != null)
            JfgCommand.getCmd().getGlobleCallback().pushMsg(d);
    }

    public static void onRelayMaskInfoRsp(JfgMsgpack.MsgRelayMaskInfoRsp d) {
        if (d != null) {
            String cid = d.caller;
            JfgDevice jDevice = JfgCommand.getCmd().getDevices().get(cid);
            // The callback is taken before the device lookup, so it leaves the collection
            // whichever branch runs.
            CallBack cb = takeCallback(d.msgId);
            if (jDevice != null) {
                // The device's relay list is replaced by the mask list from the reply; a caller id
                // missing from the device map reports failure with no arguments.
                jDevice.relayList = d.mask_list;
                invokeSuccess(cb);
            } else {
                invokeFailure(cb);
            }
        }
    }

    /**
     * Copies the relay IP and port lists into a new message and sends its serialized bytes to the
     * command object. d and both of its lists must be non-null, because their size() is read
     * directly.
     */
    public static void onRelayServer(JfgMsgpack.MsgRelayServer d) {
        JfgMsgpack.MsgRelayServer msgRelayServer = new JfgMsgpack.MsgRelayServer();
        msgRelayServer.iplist = new ArrayList<>();
        msgRelayServer.portlist = new ArrayList<>();
        if (d.iplist.size() > 0) {
            for (String i : d.iplist) {
                msgRelayServer.iplist.add(i);
            }
        }
        if (d.portlist.size() > 0) {
            for (int i : d.portlist) {
                msgRelayServer.portlist.add(i);
            }
        }
        JfgCommand.getCmd().updateRelayServer(msgRelayServer.toBytes());
    }

    public static void onServerConfig(JfgMsgpack.MsgServerConfig d) {
        if (d != null) {
            // The heartbeat is applied even when the reply lists no servers.
            JfgCommand.getCmd().setHeartbeat(d.heartbeat);
            List<JfgMsgpack.MsgServer> servers = d.mServers;
            if (servers != null && servers.size() != 0) {
                // Only the first server is used; any later entries are ignored. The static
                // Constants fields change for every reader in the process.
                JfgMsgpack.MsgServer server = servers.get(0);
                Constants.HTTP_ADDR = server.ip;
                Constants.HTTP_PORT = server.port;
            }
        }
    }

    public static void onSyncCidOffline(JfgMsgpack.MsgSyncCidOffline d) {
        if (d != null) {
            JfgCommand.getCmd().getGlobleCallback().syncOffLine(d.cid);
        }
    }

    public static void onSyncCidOnline(JfgMsgpack.MsgSyncCidOnline d) {
        if (d != null) {
            JfgCommand.getCmd().getGlobleCallback().syncOnLine(d.cid, d.version, d.name, d.net);
        }
    }

    // sdcard同步
    public static void onSyncSdcard(JfgMsgpack.MsgSyncSdcard d) {
        if (d != null) {
            // Only sdcard == 1 counts as present; 0, 2 or any other value becomes false.
            JfgCommand.getCmd().getGlobleCallback().syncReportSdcard(d.caller, d.sdcard == 1, d.storage, d.used, d.err);
        }
    }

    /*登录返回*/
    public static void onLoginRsp(JfgMsgpack.RspMsgHeader data) {
        // No null check here, so data must be non-null. The callback is removed before ret is
        // examined.
        CallBack cb = takeCallback(data.msgId);
        if (data.ret == 0) {
            // The cast assumes that every login reply with ret 0 is a LoginRsp instance.
            JfgMsgpack.LoginRsp loginRsp = (JfgMsgpack.LoginRsp) data;
            JfgCommand.getCmd().getUser()
                    .setSession(loginRsp.sessid)
                    .setAccount(loginRsp.account)
                    .setPwd("");
            invokeSuccess(cb);
            // The login flag is set only after the success callback returns. Code run
            // synchronously inside onSucceed still sees the previous flag value.
            JfgCommand.getCmd().setLogined(true);
        } else {
            // Failure passes ret first, then msg.
            invokeFailure(cb, data.ret, data.msg);
            JfgCommand.getCmd().setLogined(false);
        }
    }

    public static void onSyncLogout(JfgMsgpack.SyncLogout d) {
        if (d != null) {
            JfgCommand.getCmd().getGlobleCallback().syncLogOut(d.flag);
        }
    }

    private static void invokeFailure(CallBack callBack, Object... obj) {
        if (callBack != null) callBack.onFailure(obj);
    }

    public static void onCidlistRsp(JfgMsgpack.RspMsgHeader data) {
        CallBack cb = takeCallback(data.msgId);
        if (data.ret == 0) {
            JfgMsgpack.MsgCidlistRsp msgCidlistRsp = (JfgMsgpack.MsgCidlistRsp) data;
            // On success the device list goes only to the global callback; cb is removed but not
            // invoked.
            JfgCommand.getCmd().getGlobleCallback().syncCidDevices(msgCidlistRsp.data);
        } else {
            invokeFailure(cb, data.msg);
        }
    }

    /*解绑设备*/
    public static void onUnbindCidRsp(JfgMsgpack.RspMsgHeader data) {
        CallBack cb = takeCallback(data.msgId);
        if (data.ret == 0) {
            // The callback fires before the device is removed, so at that moment it can still find
            // the device in the map.
            invokeSuccess(cb);
            String cid = ((JfgMsgpack.MsgUnbindCidRsp) data).cid;
            JfgCommand.getCmd().getDevices().remove(cid);
        } else {
            invokeFailure(cb);
        }
    }


    public static void onStringRsp(JfgMsgpack.RspMsgHeader data) {
        if (data != null) {
            CallBack cb = takeCallback(data.msgId);
            if (data.ret == 0) {
                // On success the payload is the msg text itself, not a parsed body.
                invokeSuccess(cb, data.msg);
            } else {
                invokeFailure(cb, data.ret, data.msg);
            }
        }
    }

    public static void onAlarmInfoRsp(JfgMsgpack.RspMsgHeader data) {
        if (data != null) {
            CallBack cb = takeCallback(data.msgId);
            if (data.ret == 0) {
                // The alarm settings are rebuilt field by field. Flags sent as integers become
                // booleans that are true only for 1; for example, isNTSC == 2 gives false.
                JfgMsgpack.MsgDevicesAlarmInfoRsp s = (JfgMsgpack.MsgDevicesAlarmInfoRsp) data;
                AlarmInfo a = new AlarmInfo();
                a.auto_record = s.auto_record;
                a.cid = s.cid;
                a.startTime = AlarmInfo.parse2Time(s.warn_begin_time);
                a.endTime = AlarmInfo.parse2Time(s.warn_end_time);
                a.direction = s.direction;
                a.isNTSC = s.isNTSC == 1;
                a.isMobile = s.isMobile == 1;
                a.isEnabled = s.warn_enable == 1;
                a.isLedOpen = s.led == 1;
                a.sound = s.sound;
                a.sound_long = s.sound_long;
                a.sensitivity = s.sensitivity;
                a.timezone = s.timezone;
                a.timezonestr = s.timezonestr;
                a.isPush = s.pushflow == 1;
                a.vid = s.vid;
                a.days = s.warn_week;
                a.location = s.location;
                // The new AlarmInfo is stored only if its cid is already in the device map.
                // Otherwise it is discarded and failure is reported with no arguments.
                JfgDevice jfgDevice = JfgCommand.getCmd().getDevices().get(a.cid);
                if (jfgDevice != null) {
                    jfgDevice.alarmInfo = a;
                    invokeSuccess(cb);
                } else {
                    invokeFailure(cb);
                }
            } else {
                invokeFailure(cb, data.msg);
            }
        }
    }

    public static void onMsgCountRsp(JfgMsgpack.RspMsgHeader data) {
        if (data != null) {
            CallBack cb = takeCallback(data.msgId);
            if (data.ret == 0) {
                JfgMsgpack.MsgMsgCountRsp s = (JfgMsgpack.MsgMsgCountRsp) data;
                Log.e("JFG", data.toString());
                invokeSuccess(cb, s.data);
            } else {
                invokeFailure(cb, data.ret, data.msg);
            }
        }
    }

    public static void onInfoListRsp(JfgMsgpack.RspMsgHeader data) {
        if (data != null) {
            CallBack cb = takeCallback(data.msgId);
            if (data.ret == 0) {
                JfgMsgpack.MsgInfoListRsp s = (JfgMsgpack.MsgInfoListRsp) data;
                // Three positional success arguments, in the order time, count, data; the receiver
                // must read them in that same order.
                invokeSuccess(cb, s.time, s.count, s.data);
            } else {
                invokeFailure(cb, data.ret, data.msg);
            }
        }
    }

    public static void onMsgDeleteRsp(JfgMsgpack.RspMsgHeader data) {
        if (data != null) {
            // No callback is taken for deletes; the result goes only to the global callback.
            // delete == -1 becomes the third argument, true.
            if (data.ret == 0) {
                JfgMsgpack.MsgMsgDeleteRsp s = (JfgMsgpack.MsgMsgDeleteRsp) data;
                JfgCommand.getCmd().getGlobleCallback().syncDeleteMsg(true, s.cid, s.delete == -1, s.timelist);
            } else {
                // Failure passes false plus null for the cid and the time list, so the listener
                // must handle nulls.
                JfgCommand.getCmd().getGlobleCallback().syncDeleteMsg(false, null, false, null);
            }
        }
    }

    public static void onAckRsp(JfgMsgpack.RspMsgHeader data) {
        if (data != null) {
            CallBack cb = takeCallback(data.msgId);
            // Like onResultRsp, onReplyRsp and onStatusRsp: success has no payload and failure
            // passes only msg, unlike onStringRsp, which also passes ret.
            if (data.ret == 0) {
                invokeSuccess(cb);
            } else {
                invokeFailure(cb, data.msg);
            }
        }
    }

    public static void onResultRsp(JfgMsgpack.RspMsgHeader data) {
        if (data != null) {
            CallBack cb = takeCallback(data.msgId);
            if (data.ret == 0) {
                invokeSuccess(cb);
            } else {
                invokeFailure(cb, data.msg);
            }
        }
    }

    public static void onReplyRsp(JfgMsgpack.RspMsgHeader data) {
        if (data != null) {
            CallBack cb = takeCallback(data.msgId);
            if (data.ret == 0) {
                invokeSuccess(cb);
            } else {
                invokeFailure(cb, data.msg);
            }
        }
    }

    public static void onStatusRsp(JfgMsgpack.RspMsgHeader data) {
        if (data != null) {
            CallBack cb = takeCallback(data.msgId);
            if (data.ret == 0) {
                invokeSuccess(cb);
            } else {
                invokeFailure(cb, data.msg);
            }
        }
    }

    public static void onShareListRsp(JfgMsgpack.RspMsgHeader data) {
        if (data != null) {
            CallBack cb = takeCallback(data.msgId);
            if (data.ret == 0) {
                JfgMsgpack.MsgShareListRsp msgShareListRsp = (JfgMsgpack.MsgShareListRsp) data;
                // The share list is the single success argument.
                invokeSuccess(cb, msgShareListRsp.data);
            } else {
                invokeFailure(cb, data.msg);
            }
        }
    }

}
