/*
 * Runs the request/response transactions of a client session over a TCP channel: it matches each
 * incoming frame to a pending exchange, answers or completes it, and times it out or resends it
 * when no reply comes. Received frames enter through onDataRecv, which parses the outer message,
 * decompresses and decrypts its body, and routes it by signal and request flag. The handlers find
 * or create SessionEvent entries in the transactions map, keyed first by callId and then by
 * signal. Outgoing messages are encoded into SendBuffers, queued on the shared sendQueue under its
 * lock, and sent by executor tasks. onDataSend then moves each exchange on or ends it, depending
 * on the send result. AlarmWrapper alarms drive resends and timeouts and must be cancelled
 * whenever an exchange ends; start must run before use and stop undoes it.
 */
package com.meizu.nebula.transax;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ByteString;
import com.meizu.nebula.ResponseCallback;
import com.meizu.nebula.module.ModuleEvent;
import com.meizu.nebula.module.ModuleEventType;
import com.meizu.nebula.module.ModuleListener;
import com.meizu.nebula.module.NetworkExtra;
import com.meizu.nebula.module.ProxyConfig;
import com.meizu.nebula.proto.AccountMessage;
import com.meizu.nebula.proto.AuthMessage;
import com.meizu.nebula.proto.CtlClientMessage;
import com.meizu.nebula.proto.DialogMessage.DialogRequest;
import com.meizu.nebula.proto.DialogMessage.DialogResponse;
import com.meizu.nebula.proto.Nebula;
import com.meizu.nebula.proto.NebulaHeader.Signal;
import com.meizu.nebula.proto.PresenceMessage;
import com.meizu.nebula.proto.PushMessage;
import com.meizu.nebula.proto.PushMessage.Message;
import com.meizu.nebula.proto.RemoteCtlMessage.RemoteCtlCancel;
import com.meizu.nebula.proto.RemoteCtlMessage.RemoteCtlRequest;
import com.meizu.nebula.proto.RemoteCtlMessage.RemoteCtlResponse;
import com.meizu.nebula.proto.SmsMessage;
import com.meizu.nebula.proto.SubscribeMessage;
import com.meizu.nebula.transport.Channel;
import com.meizu.nebula.transport.TcpChannel;
import com.meizu.nebula.util.AlarmWrapper;
import com.meizu.nebula.util.Logger;
import com.meizu.nebula.util.NebulaUtils;
import com.meizu.push.crypto.CryptoUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <ul>
 * <li>Creates transactions</li>
 * <li>{@link SessionEvent SessionEvents} aggregation</li>
 * <li>{@link TcpChannel} create or re-create</li>
 * <li>Trigger KA</li>
 * <li>Pending RPCs by {@link Channel.State}</li>
 * <li>EventBus aggregation</li>
 * </ul>
 */
public class SessionManager implements ModuleListener {
    /**
     * Tag shared by every log line of this class.
     */
    private final String logTag = "TransaxManager";
    /**
     * Key passed to config.client.isAllowed before each connect attempt, so the client can refuse
     * new channels.
     */
    private final String createChannelKey = "NebulaAgent.createChannel";
    /**
     * Built with this manager and started and stopped with it; getKeepAliveInterval and
     * isKeepAliveEnabled fall back to defaults when it is null.
     */
    HeartBeatManager keepAlive;
    NetworkWatcher monitor;

    /**
     * Replaced by a new TcpChannel on every createChannel or recreateChannel that passes its
     * checks; the previous reference is dropped.
     */
    TcpChannel channel;

    /**
     * Starts at NONE and is only read in this class: it decides whether a channel may be created
     * and whether an INVITE may be queued.
     */
    Channel.State state = Channel.State.NONE;
    /**
     * Id of the pending connect timer; a new timer is scheduled only while this is empty, so
     * repeated connect attempts share one timer.
     */
    String connectTimerId;
    /**
     * Shared by every TcpChannel this manager creates, so all channels report back through the
     * same adapter.
     */
    Channel.Callback channelCallback;
    ReadState dataReceiver;
    /**
     * Extra of the most recent NETWORK_CHANGED event, stored before its availability is checked.
     */
    NetworkExtra networkState;

    protected SessionConfig config;
    /**
     * callId maps to signal maps to event, so one call can hold INVITE, UPDATE and BYE events at
     * once and a sync holds MSG_SYNC; removing the outer key abandons every exchange of that
     * callId.
     */
    protected HashMap<String /* callId */, HashMap<Signal /* signal */, SessionEvent>> transactions;
    /**
     * Last sequence number seen per account in server messages; it is sent back as a whole in
     * MSG_ACK and MSG_FIN.
     */
    protected HashMap<String /* account */, Integer /* seq */> accountSeqs;
    /**
     * Each schedule returns an id that is stored on the event as alarmRPC (overall timeout) or
     * alarmMsgSend (resend), and alarms are cancelled by those ids.
     */
    AlarmWrapper alarm;
    /**
     * Shared between the send methods and the dispatch tasks; every add in this class happens
     * inside synchronized (sendQueue).
     */
    LinkedList<SendBuffer> sendQueue;

    /**
     * Builds a MessageSeq with one Content per account in accountSeqs, so an empty map gives a
     * message with no content. HashMap order is unspecified, so contents come out in no fixed
     * order.
     */
    public PushMessage.MessageSeq buildMessageSeq() {
        PushMessage.MessageSeq.Builder b = PushMessage.MessageSeq.newBuilder();
        for (Map.Entry<String /* account */, Integer /* seq */> entry : accountSeqs.entrySet()) {
            PushMessage.MessageSeq.Content.Builder c = PushMessage.MessageSeq.Content.newBuilder();
            c.setAccount(entry.getKey());
            c.setSeq(entry.getValue());
            b.addContent(c.build());
            Logger.d(logTag, "[createMsgSeq] account = "
                + entry.getKey() + "; seq = " + entry.getValue());
        }
        return b.build();
    }

    /**
     * Creates an event with a new callId derived from the signal and config.timeout, but does not
     * register it; callers put it into transactions themselves. remoteTag, the key callers use in
     * the map, is the supplied remote id when it is not empty.
     */
    private SessionEvent createTransaction(EndpointRole role, Signal signal, String remote) {
        String callId = NebulaUtils.generatorCallId(signal, config.timeout);
        SessionEvent sess = new SessionEvent(this, role, callId, signal);
        // 未指定时使用自身生成的callId
        sess.remoteTag = TextUtils.isEmpty(remote) ? sess.sessionKey : remote;
        return sess;
    }

    // 无Response的消息
    private void onNonTransaxRequest(Signal signal, com.google.protobuf.Message message, String callId) {
        // Handles requests that get no response, such as REMOTE_CTL_CANCEL. The event is never put
        // into transactions and gets no alarm, so moving it to CALLING is all that is done with
        // it.
        Logger.d(logTag, "[onNonTransaxRequest] signal = "
            + signal + "; callId = " + callId + "; \n" + "message {" + message + "}");
        SessionEvent sess = createTransaction(EndpointRole.SERVER, signal, callId);
        sess.transport = message;
        sess.setState(SessionPhase.CALLING);
    }

    /**
     * Server side of a call. INVITE opens a call only for an unknown callId, so a repeated INVITE
     * is ignored. ACK completes the INVITE. UPDATE and BYE are taken only for a call that already
     * exists; otherwise they are dropped.
     */
    private void onInviteRequest(Signal signal, DialogRequest message, String callId) {
        Logger.d(logTag, "[onInviteRequest] signal = "
            + signal + "; callId = " + callId + "; \n" + "message {" + message + "}");

        // 是否存在该请求
        HashMap<Signal, SessionEvent> result = transactions.get(callId);
        if (signal == Signal.INVITE) {
            if (result == null) {
                SessionEvent sess = createTransaction(EndpointRole.SERVER, signal, callId);
                sess.transport = message;
                // An incoming INVITE gets the config.sendLimit budget, the same one sendRequest
                // gives an outgoing INVITE.
                sess.localTag = alarm.schedule(config.sendLimit,
                    new TimeoutTask(this, callId, signal), false, true);

                result = new HashMap<Signal, SessionEvent>();
                result.put(signal, sess);
                transactions.put(callId, result);
                sess.setState(SessionPhase.CALLING);
            }
        } else if (signal == Signal.ACK) {
            // INVITE的成功响应
            if (result != null) {
                // Both alarms are cancelled before COMPLETED so no later timeout or resend fires
                // for the answered INVITE; the call entry stays so later UPDATE or BYE still find
                // it.
                SessionEvent sess = result.get(Signal.INVITE);
                if (sess != null) {
                    alarm.cancel(sess.localTag);
                    alarm.cancel(sess.callId);
                    sess.setState(SessionPhase.COMPLETED);
                }
            }
        } else if (signal == Signal.UPDATE) {
            if (result != null) {
                SessionEvent sess = createTransaction(EndpointRole.SERVER, signal, callId);
                sess.transport = message;
                // An UPDATE waits three times config.chunkSize; for example, a chunkSize of 1000
                // schedules the timeout at 3000.
                sess.localTag = alarm.schedule(config.chunkSize * 3,
                    new TimeoutTask(this, callId, signal), false, true);
                result.put(signal, sess);
                sess.setState(SessionPhase.CALLING);
            }
        } else if (signal == Signal.BYE) {
            if (result != null) {
                SessionEvent sess = createTransaction(EndpointRole.SERVER, signal, callId);
                sess.transport = message;
                // A BYE waits config.chunkSize, a third of what an UPDATE gets.
                sess.localTag = alarm.schedule(config.chunkSize,
                    new TimeoutTask(this, callId, signal), false, true);
                result.put(signal, sess);
                sess.setState(SessionPhase.CALLING);
                // 返回Dialog相关信息, 直接返回200
                DialogResponse.Builder rsp = DialogResponse.newBuilder();
                rsp.setStatus(200);
                rsp.setDialog(message.getDialog());
                rsp.setSrc(message.getSrc());
                rsp.setDst(message.getDst());
                config.client.sendResponse(signal, rsp.build(), callId, null);
            }
        }
    }

    /**
     * Client side of a call: a response is used only if the callId is known and an event exists
     * for the same signal; anything else is dropped. The response is stored as fallbackTransport
     * so later requests and responses can copy its Dialog.
     */
    private void onInviteResponse(Signal signal, DialogResponse message, String callId) {
        Logger.d(logTag, "[onInviteResponse] signal = "
            + signal + "; callId = " + callId + "; \n" + "message {" + message + "}");

        HashMap<Signal, SessionEvent> result = transactions.get(callId);
        if (result != null) {
            SessionEvent sess = result.get(signal);
            if (sess != null) {
                // 暂存响应
                sess.fallbackTransport = message;
                if (signal == Signal.INVITE) {
                    int status = message.getStatus();
                    // The status class comes from integer division. 180/100 = 1 gives EARLY and,
                    // since 180 > 100, stops resends; a bare 100 keeps them. 200/100 = 2 gives
                    // CONFIRM with both alarms cancelled but the call kept. Any other class, such
                    // as 486/100 = 4, ends the whole call.
                    if (status / 100 == 1) {
                        sess.setState(SessionPhase.EARLY);
                        if (status > 100) {
                            // 收到Early响应, 取消重发
                            alarm.cancel(sess.callId);
                        }

                    } else if (status / 100 == 2) {
                        // 成功响应, 通话取消超时
                        alarm.cancel(sess.localTag);
                        alarm.cancel(sess.callId);
                        sess.setState(SessionPhase.CONFIRM);

                    } else {
                        sess.setState(SessionPhase.COMPLETED);

                        // 通通取消
                        for (Map.Entry<Signal, SessionEvent> entry : result.entrySet()) {
                            alarm.cancel(entry.getValue().callId);
                            alarm.cancel(entry.getValue().localTag);
                        }
                        result.clear();
                        transactions.remove(callId);
                    }

                } else if (signal == Signal.UPDATE) {
                    // 更新超时可以直接取消
                    alarm.cancel(sess.localTag);
                    alarm.cancel(sess.callId);
                    sess.setState(SessionPhase.COMPLETED);
                    // Update 完成
                    result.remove(signal);

                } else if (signal == Signal.BYE) {
                    // A BYE response ends the call: all alarms under the callId are cancelled and
                    // the entry is removed.
                    sess.setState(SessionPhase.COMPLETED);

                    // 通话取消
                    for (Map.Entry<Signal, SessionEvent> entry : result.entrySet()) {
                        alarm.cancel(entry.getValue().callId);
                        alarm.cancel(entry.getValue().localTag);
                    }
                    result.clear();
                    transactions.remove(callId);
                }
            }
        }
    }

    /**
     * 处理服务端下发的消息
     *
     * @param message
     * @param callId
     * @throws InvalidProtocolBufferException
     */
    private void onServerMessage(PushMessage.Message message, String callId)
        throws InvalidProtocolBufferException {
        // A batch is used only while a client-side MSG_SYNC event for this callId exists and is
        // still CALLING; otherwise the whole message, sequence numbers included, is ignored. Each
        // accepted batch restarts the sync timeout, so a sync stays alive as long as batches keep
        // arriving.
        Logger.d(logTag, "[onServerMessage] callId = "
            + callId + "; \n" + "message {" + message + "}");

        // 是否存在注册
        if (transactions.containsKey(callId)) {
            HashMap<Signal /* signal */, SessionEvent> result = transactions.get(callId);
            SessionEvent sess = result.get(Signal.MSG_SYNC);
            if (sess != null && sess.role == EndpointRole.CLIENT
                && sess.state == SessionPhase.CALLING) {

                // 取消重传
                alarm.cancel(sess.localTag);
                // 重新计算超时
                int timeout = config.windowSize;
                // The old timeout was cancelled first, so only one TimeoutTask for this sync is
                // pending, now config.windowSize from this batch.
                sess.localTag = alarm.schedule(timeout, new TimeoutTask(this, callId,
                    sess.signal), false, true);

                if (message.getContentCount() > 0) {
                    for (int i = 0; i < message.getContentCount(); ++i) {
                        Message.Content content = message.getContent(i);
                        // A content needs type, account and seq, or it is skipped entirely. The
                        // seq is recorded before the body is looked at, so contents with an
                        // unmatched type or no body still move the account's seq forward. A body
                        // that fails to parse throws out of this method, which skips the rest of
                        // the batch and the flag handling.
                        if (content.hasType() && content.hasAccount() && content.hasSeq()) {
                            accountSeqs.put(content.getAccount(), content.getSeq());
                            Message.Content.MsgType type = content.getType();
                            // 匹配Type, 交给用户解析
                            if (content.hasBody()) {
                                // Each body is parsed into the type matching its MsgType and
                                // passed to the listener; other types only record their seq.
                                if (type == Message.Content.MsgType.ePresenceMessage) {
                                    //## 订阅通知
                                    config.listener.onPresence(PresenceMessage.PresenceNotify
                                        .parseFrom(content.getBody()));
                                } else if (type == Message.Content.MsgType.ePushMessage) {
                                    //## 消息推送
                                    config.listener.onPush(PushMessage.NotifyBody
                                        .parseFrom(content.getBody()));
                                } else if (type == Message.Content.MsgType.eSmsMessage) {
                                    //## 短信推送
                                    config.listener.onSms(SmsMessage.SmsRequest
                                        .parseFrom(content.getBody()));
                                }
                            }
                        }
                    }
                }

                if (message.hasFlag()) {
                    // 当有Flag时, 必须要有回应
                    Message.Flag flag = message.getFlag();

                    // MESSAGE_ACK asks for an acknowledgement before more is sent: the timeout is
                    // rescheduled and MSG_ACK goes out through the client with the current seq of
                    // every account.
                    if (flag == Message.Flag.MESSAGE_ACK) {
                        alarm.cancel(sess.localTag);
                        sess.localTag = alarm.schedule(config.windowSize, new TimeoutTask(this,
                            callId, sess.getSignal()), false, true);

                        PushMessage.MessageSeq pb = buildMessageSeq();
                        config.client.sendRequest(Signal.MSG_ACK, pb, callId, null);
                    } else if (flag == Message.Flag.MESSAGE_END) {
                        // MESSAGE_END ends the sync before MSG_FIN is sent. Because the callId has
                        // just been removed, sendRequest registers MSG_FIN under a new entry for
                        // the same callId, and a successful send removes that entry again in
                        // onDataSend.
                        sess.setState(SessionPhase.COMPLETED);
                        transactions.remove(callId);

                        PushMessage.MessageSeq pb = buildMessageSeq();
                        sendRequest(Signal.MSG_FIN, pb, callId, null);
                    }
                } else {
                    // Without a flag, the timeout is rescheduled at config.windowSize and the
                    // sync keeps waiting for the next batch.
                    alarm.cancel(sess.localTag);
                    sess.localTag = alarm.schedule(config.windowSize, new TimeoutTask(this,
                        callId, sess.getSignal()), false, true);
                }
            }
        }
    }

    /**
     * Decodes a control frame the same way onDataRecv does, then turns its op code into an
     * event-bus event. force_redirect posts FORCE_REDIRECT with no extra. change_to_specify_server
     * posts CHANGE_SERVER with {"hostlist":[{"ip":…,"port":…},…]}. Other op codes do nothing, and
     * parse errors are only logged.
     */
    void onControlClient(ReadState data) {
        Logger.d(logTag, "onControlClient");
        Nebula.NebulaMsg mNebulaMsg;
        try {
            mNebulaMsg = Nebula.NebulaMsg.parseFrom(ByteString.copyFrom(data.bodyBuffer));
            if (mNebulaMsg.hasBody()) {
                byte[] body = mNebulaMsg.getBody().toByteArray();
                // A frame with no body or an empty body produces no event.
                if (body != null && body.length > 0) {
                    // 解压缩原始数据 并解密
                    byte[] decompressed = com.meizu.push.compress.CompressUtils.decompress(data.header.getCompress(), body);
                    byte[] plain = CryptoUtils.decrypt(data.header.getCrypt(), decompressed);
                    CtlClientMessage.ControlClient mControlClient = CtlClientMessage.ControlClient.parseFrom(plain);
                    if (mControlClient.getOpCode().equals(CtlClientMessage.ControlClient.op.force_redirect)) {
                        Logger.d(logTag, "onControlClient, force_redirect");
                        config.client.getModuleManager().postEvent(new ModuleEvent(ModuleEventType.FORCE_REDIRECT, null));
                    } else if (mControlClient.getOpCode().equals(CtlClientMessage.ControlClient.op.change_to_specify_server)) {
                        CtlClientMessage.ControlClient.AddressGroup mAddressGroup = CtlClientMessage.ControlClient.AddressGroup.parseFrom(mControlClient.getBody());
                        JSONArray mJSONArray = new JSONArray();
                        for (CtlClientMessage.ControlClient.Address mAddress : mAddressGroup.getAddrsList()) {
                            JSONObject mJSONObject = new JSONObject();
                            // A JSON error is only logged, and the possibly partial object is
                            // still added to the host list.
                            try {
                                mJSONObject.put("ip", mAddress.getIp());
                                mJSONObject.put("port", mAddress.getPort());
                            } catch (JSONException mJSONException) {
                                mJSONException.printStackTrace();
                            }
                            mJSONArray.put(mJSONObject);
                        }
                        JSONObject mExtra = new JSONObject();
                        try {
                            mExtra.put("hostlist", mJSONArray);
                        } catch (JSONException mJSONException) {
                            mJSONException.printStackTrace();
                        }
                        Logger.d(logTag, "onControlClient, change_to_specify_server: " + mExtra);
                        config.client.getModuleManager().postEvent(new ModuleEvent(ModuleEventType.CHANGE_SERVER, mExtra));
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            Logger.e(logTag, "[onDataRecv] ex = " + e.getMessage());
        }
    }

    /**
     * 数据发送之后的回调
     *
     * @param buffer
     * @param result
     */
    void onDataSend(SendBuffer buffer, boolean result) {
        // Called with the outcome of one SendBuffer. The buffer's listener hears the result first,
        // whatever happens to the exchange. On success, a client-side event moves to CALLING to
        // wait for its response, and a server-side response finishes its exchange. On failure, the
        // call or exchange under buffer.callId is torn down.
        Logger.d(logTag, "[onDataSend] success = " + result + "; \n" + buffer);
        if (buffer.listener != null) {
            buffer.listener.onResult(result, buffer.signal,
                buffer.message, buffer.callId);
        }
        if (result) {
            // Once MSG_FIN is sent, the sync is over: the whole entry is removed, and the MSG_SYNC
            // event, if still there, has its alarms cancelled and is completed.
            if (buffer.signal == Signal.MSG_FIN) {
                // 结束某一连接同步事件
                HashMap<Signal, SessionEvent> data = transactions.remove(buffer.callId);
                if (data != null) {
                    SessionEvent sess = data.remove(Signal.MSG_SYNC);
                    if (sess != null) {
                        alarm.cancel(sess.localTag);
                        alarm.cancel(sess.callId);
                        sess.setState(SessionPhase.COMPLETED);
                    }
                }
            } else if (buffer.signal == Signal.ACK) {
                HashMap<Signal, SessionEvent> data = transactions.get(buffer.callId);
                if (data != null) {
                    // 结束某一通通话
                    SessionEvent sess = data.get(Signal.INVITE);
                    if (sess != null) {
                        sess.setState(SessionPhase.COMPLETED);
                    }
                }
            } else if (buffer.signal == Signal.PING) {
                // PING 无需处理
            } else if (buffer.signal == Signal.INVITE) {
                HashMap<Signal, SessionEvent> data = transactions.get(buffer.callId);
                if (data != null) {
                    SessionEvent sess = data.get(buffer.signal);
                    if (sess != null) {
                        if (sess.getRole() == EndpointRole.CLIENT) {
                            sess.setState(SessionPhase.CALLING);
                        } else {
                            // 服务端发送出去的Response
                            DialogResponse rsp = (DialogResponse) sess.fallbackTransport;
                            if (rsp != null) {
                                int status = rsp.getStatus();
                                if (status / 100 == 1) {
                                    sess.setState(SessionPhase.EARLY);

                                } else if (status / 100 == 2) {
                                    sess.setState(SessionPhase.CONFIRM);
                                } else {
                                    sess.setState(SessionPhase.COMPLETED);
                                    // 通通取消
                                    for (Map.Entry<Signal, SessionEvent> entry : data.entrySet()) {
                                        sess = entry.getValue();
                                        alarm.cancel(sess.localTag);
                                        alarm.cancel(sess.callId);
                                    }
                                    data.clear();
                                    transactions.remove(buffer.callId);
                                }
                            }
                        }
                    }

                }
            } else if (buffer.signal == Signal.BYE) {
                // A sent BYE request waits in CALLING for its 200. A sent BYE response ends the
                // call, cancelling the alarms of every signal under the callId.
                HashMap<Signal, SessionEvent> data = transactions.get(buffer.callId);
                if (data != null) {
                    SessionEvent sess = data.get(buffer.signal);
                    if (sess != null && sess.getRole() == EndpointRole.CLIENT) {
                        sess.setState(SessionPhase.CALLING);
                    } else if (sess != null) {
                        sess.setState(SessionPhase.COMPLETED);

                        // 通话取消
                        for (Map.Entry<Signal, SessionEvent> entry : data.entrySet()) {
                            sess = entry.getValue();
                            alarm.cancel(sess.localTag);
                            alarm.cancel(sess.callId);
                        }
                        data.clear();
                        transactions.remove(buffer.callId);
                    }
                }
            } else if (buffer.signal == Signal.UPDATE) {
                // A sent UPDATE response completes only the UPDATE event; the call stays.
                HashMap<Signal, SessionEvent> data = transactions.get(buffer.callId);
                if (data != null) {
                    SessionEvent sess = data.get(buffer.signal);
                    if (sess != null) {
                        if (sess.getRole() == EndpointRole.CLIENT) {
                            sess.setState(SessionPhase.CALLING);
                        } else {
                            alarm.cancel(sess.localTag);
                            alarm.cancel(sess.callId);
                            sess.setState(SessionPhase.COMPLETED);
                            // Update 完成
                            data.remove(buffer.signal);
                        }
                    }
                }
            } else {
                // Non-Invite的请求
                HashMap<Signal, SessionEvent> data = transactions.get(buffer.callId);
                if (data != null) {
                    SessionEvent sess = data.get(buffer.signal);
                    if (sess != null) {
                        if (sess.getRole() == EndpointRole.CLIENT) {
                            sess.setState(SessionPhase.CALLING);
                        } else {
                            // 服务端发送出去的Response, 就不用等超时了
                            alarm.cancel(sess.localTag);
                            alarm.cancel(sess.callId);
                            sess.setState(SessionPhase.COMPLETED);
                            transactions.remove(buffer.callId);
                        }
                    }
                }
            }

        } else {
            // If MSG_ACK or MSG_FIN cannot be sent, the sync is dropped: the entry is removed and
            // the MSG_SYNC event has its alarms cancelled and is completed.
            if (buffer.signal == Signal.MSG_ACK
                || buffer.signal == Signal.MSG_FIN) {
                HashMap<Signal, SessionEvent> data = transactions.remove(buffer.callId);
                if (data != null) {
                    SessionEvent sess = data.remove(Signal.MSG_SYNC);
                    if (sess != null) {
                        alarm.cancel(sess.localTag);
                        alarm.cancel(sess.callId);
                        sess.setState(SessionPhase.COMPLETED);
                    }
                }

            } else if (buffer.signal == Signal.ACK) {
                // If an ACK cannot be sent, the call ends: the entry is removed and every event in
                // it is cancelled and completed.
                HashMap<Signal, SessionEvent> data = transactions.remove(buffer.callId);
                if (data != null) {
                    SessionEvent sess;
                    // 结束某一通通话, 通通取消
                    for (Map.Entry<Signal, SessionEvent> entry : data.entrySet()) {
                        sess = entry.getValue();
                        alarm.cancel(sess.localTag);
                        alarm.cancel(sess.callId);
                        sess.setState(SessionPhase.COMPLETED);
                    }
                    data.clear();
                }
            } else if (buffer.signal == Signal.PING) {
                // PING 无需处理

            } else if (buffer.signal == Signal.INVITE) {
                // If an INVITE request or response cannot be sent, the call ends in the same way.
                HashMap<Signal, SessionEvent> data = transactions.get(buffer.callId);
                if (data != null) {
                    SessionEvent sess;
                    // 结束某一通通话, 通通取消
                    for (Map.Entry<Signal, SessionEvent> entry : data.entrySet()) {
                        sess = entry.getValue();
                        alarm.cancel(sess.localTag);
                        alarm.cancel(sess.callId);
                        sess.setState(SessionPhase.COMPLETED);
                    }
                    data.clear();
                    transactions.remove(buffer.callId);
                }

            } else if (buffer.signal == Signal.BYE) {
                // If a BYE cannot be sent, the call ends in the same way.
                HashMap<Signal, SessionEvent> data = transactions.get(buffer.callId);
                if (data != null) {
                    SessionEvent sess;
                    // 通话取消
                    for (Map.Entry<Signal, SessionEvent> entry : data.entrySet()) {
                        sess = entry.getValue();
                        alarm.cancel(sess.localTag);
                        alarm.cancel(sess.callId);
                        sess.setState(SessionPhase.COMPLETED);
                    }
                    data.clear();
                    transactions.remove(buffer.callId);
                }

            } else if (buffer.signal != Signal.PING) {
                // For any other signal, the whole entry is removed, but only a server-side event
                // has its alarms cancelled and is marked COMPLETED here.
                HashMap<Signal, SessionEvent> data = transactions.remove(buffer.callId);
                if (data != null) {
                    SessionEvent sess = data.remove(buffer.signal);
                    if (sess != null && sess.getRole() == EndpointRole.SERVER) {
                        alarm.cancel(sess.localTag);
                        alarm.cancel(sess.callId);
                        sess.setState(SessionPhase.COMPLETED);
                    }
                }
            }
        }
    }

    /**
     * 处理非Invite的请求
     *
     * @param signal
     * @param message
     * @param callId
     */
    private void onNonInviteRequest(Signal signal, com.google.protobuf.Message message, String callId) {
        // Opens a server-side exchange for an incoming request such as SMS or REMOTE_CTL, to be
        // answered through sendResponse. A callId that is already registered is logged and
        // dropped, so a repeated request is not handled twice. A new one gets a config.windowSize
        // timeout.
        Logger.d(logTag, "[onNonInviteRequest] signal = "
            + signal + "; callId = " + callId + "; \n" + "message {" + message + "}");
        // 是否存在注册
        if (transactions.containsKey(callId)) {
            Logger.w(logTag, "[onNonInviteRequest] repeated message callId = " + callId);

        } else {
            SessionEvent sess = createTransaction(EndpointRole.SERVER, signal, callId);
            sess.transport = message;
            sess.localTag = alarm.schedule(config.windowSize,
                new TimeoutTask(this, callId, signal), false, true);

            HashMap<Signal, SessionEvent> result = new HashMap<Signal, SessionEvent>();
            result.put(signal, sess);
            transactions.put(callId, result);
            sess.setState(SessionPhase.CALLING);
        }
    }

    /**
     * 唯一数据入口
     *
     * @param data
     */
    final void onDataRecv(ReadState data) {
        // Every received frame passes through here. The signal and request flag come from the
        // header, and the outer message's msgid becomes the callId. The body is decompressed, then
        // decrypted, then parsed into the type for its signal. Signals without a branch, and
        // frames without a body other than a MSG_PUSH request, are dropped. Parse errors are
        // logged and swallowed, so one bad frame does not stop later ones.
        try {
            // 通过Signal获取消息类型
            Signal signal = data.header.getSignal();
            boolean isRequest = data.header.isRequest();
            // 解析外层消息
            Nebula.NebulaMsg mNebulaMsg = Nebula.NebulaMsg.parseFrom(ByteString.copyFrom(data.bodyBuffer));
            String id = mNebulaMsg.getMsgid();
            if (mNebulaMsg.hasBody()) {
                byte[] body = mNebulaMsg.getBody().toByteArray();
                if (body != null && body.length > 0) {
                    // 解压缩原始数据 并解密
                    byte[] decompressed = com.meizu.push.compress.CompressUtils.decompress(data.header.getCompress(), body);
                    byte[] plain = CryptoUtils.decrypt(data.header.getCrypt(), decompressed);
                    // 账号状态的返回
                    if (signal == Signal.ACCOUNT_STATUS) {
                        if (!isRequest) {
                            //## 帐号和推送状态回执
                            AccountMessage.AccountStatusResponse message =
                                AccountMessage.AccountStatusResponse.parseFrom(plain);
                            onNonInviteResponse(signal, message, id);
                        }
                    }
                    // Token更新
                    else if (signal == Signal.AUTH) {
                        if (!isRequest) {
                            //## Token信息返回
                            AuthMessage.AuthResponse message =
                                AuthMessage.AuthResponse.parseFrom(plain);
                            onNonInviteResponse(signal, message, id);
                        }
                    }
                    // 账号更新
                    else if (signal == Signal.ACCOUNT_UPDATE) {
                        if (!isRequest) {
                            //## 帐号变化的回执
                            AccountMessage.AccountUpdateResponse message =
                                AccountMessage.AccountUpdateResponse.parseFrom(plain);
                            onNonInviteResponse(signal, message, id);
                        }
                    }
                    // 订阅
                    else if (signal == Signal.SUBSCRIBE) {
                        if (!isRequest) {
                            //## 订阅/取消订阅回执
                            SubscribeMessage.SubscribeResponse message =
                                SubscribeMessage.SubscribeResponse.parseFrom(plain);
                            onNonInviteResponse(signal, message, id);
                        }
                    }

                    // Presence 订阅的回执消息
                    else if (signal == Signal.PRESENCE) {
                        if (!isRequest) {
                            //## 针对单个帐号的订阅/取消订阅回执
                            PresenceMessage.PresenceResponse message =
                                PresenceMessage.PresenceResponse.parseFrom(plain);
                            onNonInviteResponse(signal, message, id);
                        }
                    }

                    // Sms 推送
                    else if (signal == Signal.SMS) {
                        // SMS and REMOTE_CTL go both ways: responses close this client's requests
                        // and requests open server-side exchanges.
                        if (!isRequest) {
                            //## 短信的回执
                            SmsMessage.SmsResponse message =
                                SmsMessage.SmsResponse.parseFrom(plain);
                            onNonInviteResponse(signal, message, id);
                        } else {
                            //## 短信推送请求
                            SmsMessage.SmsRequest message =
                                SmsMessage.SmsRequest.parseFrom(plain);
                            onNonInviteRequest(signal, message, id);
                        }
                    }

                    // 消息推送
                    else if (signal == Signal.SERVER_MESSAGE) {
                        // Must be request
                        if (isRequest) {
                            //## 针对所有通知推送类的消息合集
                            Message message = Message.parseFrom(plain);
                            onServerMessage(message, id);
                        }
                    }

                    // 远程控制
                    else if (signal == Signal.REMOTE_CTL) {
                        if (!isRequest) {
                            //## 远程控制的回执
                            RemoteCtlResponse message =
                                RemoteCtlResponse.parseFrom(plain);
                            onNonInviteResponse(signal, message, id);
                        } else {
                            //## 远程控制的请求
                            RemoteCtlRequest message = RemoteCtlRequest.parseFrom(plain);
                            onNonInviteRequest(signal, message, id);
                        }
                    }

                    // 远程取消
                    else if (signal == Signal.REMOTE_CTL_CANCEL) {
                        //## 远程控制的取消
                        RemoteCtlCancel message =
                            RemoteCtlCancel.parseFrom(plain);
                        onNonTransaxRequest(signal, message, id);
                    }

                    // 音视频通话Dialog
                    else if (signal == Signal.INVITE
                        || signal == Signal.ACK
                        || signal == Signal.BYE
                        || signal == Signal.UPDATE) {
                        // The four dialog signals share one branch; the request flag alone chooses
                        // between a DialogResponse and a DialogRequest.
                        if (!isRequest) {
                            //## 针对音视频通话响应信息的响应
                            DialogResponse message =
                                DialogResponse.parseFrom(plain);
                            onInviteResponse(signal, message, id);
                        } else {
                            //## 针对音视频通话请求信息的请求
                            DialogRequest message =
                                DialogRequest.parseFrom(plain);
                            onInviteRequest(signal, message, id);
                        }
                    }
                }
            } else {
                // A MSG_PUSH request without a body only announces pending messages. The listener
                // is told only when no exchange already uses that id, so a sync already running
                // under it does not trigger another notice.
                if (signal == Signal.MSG_PUSH && isRequest) {
                    if (!transactions.containsKey(id)) {
                        config.listener.onMessagePush(id);
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            Logger.e(logTag, "[onDataRecv] ex = " + e.getMessage());
        }
    }

    /**
     * 处理Non Invite的响应
     *
     * @param signal
     * @param message
     * @param callId
     */
    private void onNonInviteResponse(Signal signal, com.google.protobuf.Message message, String callId) {
        // The whole callId entry is removed before the signal is matched, so a response for the
        // wrong signal still discards the entry. A matching event has its alarms cancelled, keeps
        // the response as fallbackTransport and is completed. An unknown callId is ignored.
        Logger.d(logTag, "[onNonInviteResponse] signal = "
            + signal + "; callId = " + callId + "; \n" + "message {" + message + "}");
        HashMap<Signal, SessionEvent> data = transactions.remove(callId);
        if (data != null) {
            // 取消当前请求
            SessionEvent sess = data.remove(signal);
            if (sess != null) {
                alarm.cancel(sess.localTag);
                alarm.cancel(sess.callId);
                sess.fallbackTransport = message;
                sess.setState(SessionPhase.COMPLETED);
            }
            data.clear();
        }
    }

    /**
     * 初始化连接配置
     */
    public SessionManager(SessionConfig config) {
        // A null config is rejected at once, since every other member reads it. The helpers below
        // all receive this manager, but none of them starts here; start must be called.
        if (config == null) {
            throw new NullPointerException("config is null");
        } else {
            this.config = config;
        }

        // The alarm is built from the settings' context and config.transport under a fixed tag.
        alarm = new AlarmWrapper(config.client.getConfig().getContext(), config.transport, "com.meizu.nebula");
        transactions = new HashMap<String, HashMap<Signal, SessionEvent>>();
        accountSeqs = new HashMap<String, Integer>();
        sendQueue = new LinkedList<SendBuffer>();
        channelCallback = new ChannelCallback(this);
        dataReceiver = new ReadState(this);
        keepAlive = new HeartBeatManager(this);
        monitor = new NetworkWatcher(this);
    }

    /**
     * Starts the alarm before registering for events, because the handlers those events reach,
     * createChannel and recreateChannel, schedule alarms. Keep-alive and the network watcher start
     * last, and stop undoes these steps in reverse order.
     */
    public void start() {
        // 首先启动计时
        alarm.start();
        // 注册监听代理的变化
        config.client.getModuleManager().addListener(ModuleEventType.REDIRECT_PROYX_MD5_DAA_CHANGED, this, false);
        config.client.getModuleManager().addListener(ModuleEventType.REDIRECT_PROYX_HOP_CHANGED, this, true);
        config.client.getModuleManager().addListener(ModuleEventType.NETWORK_CHANGED, this, true);
        keepAlive.start();
        monitor.start();
    }

    /**
     * A proxy hop change goes through recreateChannel, which marks a live channel DISCONNECTED
     * instead of connecting. A proxy md5 change only creates a channel when none is active. A
     * network change stores the extra and connects only when the network is available; losing the
     * network does nothing else here.
     */
    @Override
    public void onEvent(ModuleEvent<?> event) {
        if (event.getEventType() == ModuleEventType.REDIRECT_PROYX_HOP_CHANGED) {
            recreateChannel();
        } else if (event.getEventType() == ModuleEventType.REDIRECT_PROYX_MD5_DAA_CHANGED) {
            createChannel();
        } else if (event.getEventType() == ModuleEventType.NETWORK_CHANGED) {
            networkState = (NetworkExtra) event.getExtra();
            if (networkState.isAvailable()) {
                createChannel();
            }
        }
    }

    /**
     * Registers a client-side exchange under remoteTag, which is the given callId or a new one,
     * queues the encoded request and sends it asynchronously. Returns false when the same signal
     * is already pending for that call, when an INVITE is attempted while the state is not
     * CONNECTED, or when the queue refuses the buffer.
     */
    public boolean sendRequest(Signal signal,
                               com.google.protobuf.Message message, String callId, ResponseCallback callback) {
        SessionEvent sess = createTransaction(EndpointRole.CLIENT, signal, callId);
        HashMap<Signal, SessionEvent> result = transactions.get(sess.remoteTag);

        com.google.protobuf.Message request = message;
        // BYE and UPDATE in a known call reuse the call's Dialog: first from the INVITE's own
        // request, otherwise from the response stored on it, otherwise the caller's message is
        // sent unchanged.
        if (result != null && (signal == Signal.BYE || signal == Signal.UPDATE)) {
            SessionEvent mEvent = result.get(Signal.INVITE);
            if (mEvent != null) {
                DialogRequest.Builder builder = DialogRequest.newBuilder((DialogRequest) message);
                // 替换为INVITE中的Dialog信息
                DialogRequest mRequest = (DialogRequest) mEvent.getTransport();
                if (mRequest != null && mRequest.hasDialog()) {
                    builder.setDialog(mRequest.getDialog());
                    request = builder.build();
                } else {
                    DialogResponse mResponse = (DialogResponse) mEvent.getFallbackTransport();
                    if (mResponse != null && mResponse.hasDialog()) {
                        builder.setDialog(mResponse.getDialog());
                        request = builder.build();
                    }
                }
            }
        }
        sess.transport = request;

        if (result == null) {
            result = new HashMap<Signal, SessionEvent>();
            transactions.put(sess.remoteTag, result);
        }
        // Only one pending exchange per signal per call; a second request with the same signal
        // returns false and nothing is queued.
        if (!result.containsKey(signal)) {
            // 挂断的时候, 需要释放重发计时
            if (signal == Signal.BYE) {
                SessionEvent invite = result.get(Signal.INVITE);
                if (invite != null) {
                    alarm.cancel(invite.callId);
                    invite.callId = null;
                }

                SessionEvent update = result.get(Signal.UPDATE);
                if (update != null) {
                    alarm.cancel(update.callId);
                    update.callId = null;
                }
            }
            synchronized (sendQueue) {
                // Only an INVITE waits for a connected channel; other signals are queued in any
                // state and stay in the queue until dispatched.
                if (signal != Signal.INVITE || state == Channel.State.CONNECTED) {
                    SendBuffer buffer = new SendBuffer(this, true, request, sess.remoteTag, signal, callback);
                    buffer.encode();
                    if (sendQueue.add(buffer)) {
                        // 增加相关的callId
                        result.put(signal, sess);
                        // The timeout depends on the signal: config.sendLimit for INVITE,
                        // config.chunkSize for BYE, and config.windowSize for everything else.
                        int rpcTimeout = config.windowSize;
                        if (signal == Signal.INVITE) {
                            rpcTimeout = config.sendLimit;
                        } else if (signal == Signal.BYE) {
                            rpcTimeout = config.chunkSize;
                        }

                        TimeoutTask timeout = new TimeoutTask(this, sess.remoteTag, signal);
                        // Resends are scheduled at a quarter of the timeout via >> 2: a timeout of
                        // 10000 resends at 2500. They are skipped when a quarter is 1 or less, for
                        // example for a timeout of 7, and when the event needs no ack.
                        if (sess.ackRequired && rpcTimeout >> 2 > 1) {
                            sess.callId = alarm.schedule(rpcTimeout >> 2,
                                new EnqueueTask(this, buffer), false, true);
                        }
                        sess.localTag = alarm.schedule(rpcTimeout, timeout, false, true);
                        // 通过线程调度异步发送
                        config.transport.post(new SendRequestTask(this));
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Undoes start in reverse: watcher and keep-alive first, then the event registrations, and the
     * alarm last.
     */
    public void stop() {
        monitor.stop();
        keepAlive.stop();
        config.client.getModuleManager().removeListener(ModuleEventType.NETWORK_CHANGED, this);
        config.client.getModuleManager().removeListener(ModuleEventType.REDIRECT_PROYX_HOP_CHANGED, this);
        config.client.getModuleManager().removeListener(ModuleEventType.REDIRECT_PROYX_MD5_DAA_CHANGED, this);
        alarm.stop();
    }

    /**
     * Sends a reply only when an incoming request has already registered an event for this callId
     * and signal; otherwise it returns false. The final response is stored as fallbackTransport
     * before it is queued, because onDataSend reads its status from there.
     */
    public boolean sendResponse(Signal signal,
                                com.google.protobuf.Message message, String callId, ResponseCallback callback) {
        HashMap<Signal, SessionEvent> result = transactions.get(callId);
        if (result != null) {
            SessionEvent sess = result.get(signal);
            if (sess != null) {
                com.google.protobuf.Message response = message;
                // For an INVITE reply, the INVITE event's transport is the incoming DialogRequest,
                // so its Dialog is copied into the response; UPDATE and BYE replies take the same
                // Dialog.
                if (signal == Signal.INVITE || signal == Signal.UPDATE || signal == Signal.BYE) {
                    SessionEvent mEvent = result.get(Signal.INVITE);
                    if (mEvent != null) {
                        DialogResponse.Builder builder = DialogResponse.newBuilder((DialogResponse) message);
                        // 替换为INVITE中的Dialog信息
                        DialogRequest mRequest = (DialogRequest) mEvent.getTransport();
                        if (mRequest != null && mRequest.hasDialog()) {
                            builder.setDialog(mRequest.getDialog());
                            response = builder.build();
                        } else {
                            DialogResponse mResponse = (DialogResponse) mEvent.getFallbackTransport();
                            if (mResponse != null && mResponse.hasDialog()) {
                                builder.setDialog(mResponse.getDialog());
                                response = builder.build();
                            }
                        }
                    }
                }
                // 暂存, 用于SendBuffer回调
                sess.fallbackTransport = response;

                // Encoding happens outside the lock; only the queue add and the dispatch are done
                // while holding sendQueue.
                SendBuffer buffer = new SendBuffer(this, false, response, callId, signal, callback);
                buffer.encode();
                synchronized (sendQueue) {
                    if (sendQueue.add(buffer)) {
                        // 通过线程调度异步发送
                        config.transport.post(new SendResponseTask(this));
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 用于发送无Response的特殊请求, 加入消息队列
     *
     * @param signal
     * @param message
     * @param callId
     * @param callback
     * @return
     */
    public boolean sendNonTransaxRequest(Signal signal,
                                         com.google.protobuf.Message message, String callId, ResponseCallback callback) {
        // Queues a message with no transaction and no timers; the callId is used as given. The
        // send outcome reaches the callback through onDataSend, which finds no entry to update
        // unless the callId matches an existing exchange.
        Logger.d(logTag, "[sendNonTransaxRequest] signal = "
            + signal + "; callId = " + callId + "; \n" + "message {" + message + "}");

        SendBuffer buffer = new SendBuffer(this, true, message, callId, signal, callback);
        buffer.encode();
        synchronized (sendQueue) {
            if (sendQueue.add(buffer)) {
                // 通过线程调度异步发送
                config.transport.post(new SendNonTransaxRequestTask(this));
                return true;
            }
        }
        return false;
    }

    /**
     * Connects only when the state is NONE or DISCONNECTED, a proxy hop is known from the sticky
     * REDIRECT_PROYX_HOP_CHANGED event, and the client allows it. At most one connect timer of
     * 30000 is pending at a time; every attempt builds a new TcpChannel.
     */
    public void createChannel() {
        Logger.d(logTag, "createChannel");
        if (state == Channel.State.NONE || state == Channel.State.DISCONNECTED) {
            ProxyConfig proxyConfig = (ProxyConfig) config.client.getModuleManager().getEventExtra(ModuleEventType.REDIRECT_PROYX_HOP_CHANGED);
            if (proxyConfig != null && proxyConfig.getProxyHop() != null && config.client.invokeToken(createChannelKey)) {
                if (TextUtils.isEmpty(connectTimerId)) {
                    connectTimerId = alarm.schedule(30000L, new ConnectTimeoutTask(this), false, true);
                }
                channel = new TcpChannel(config.transport, channelCallback);
                channel.connect(proxyConfig.getProxyHop());
            }
        }
    }

    /**
     * Like createChannel, but its timer runs ConnectTimeoutCheckTask. If a channel is active in any
     * other state, it is only marked DISCONNECTED, which relies on channel having been created
     * earlier.
     */
    public void recreateChannel() {
        Logger.d(logTag, "reCreateChannel");
        if (state == Channel.State.NONE || state == Channel.State.DISCONNECTED) {
            ProxyConfig proxyConfig = (ProxyConfig) config.client.getModuleManager().getEventExtra(ModuleEventType.REDIRECT_PROYX_HOP_CHANGED);
            if (proxyConfig != null && proxyConfig.getProxyHop() != null && config.client.invokeToken(createChannelKey)) {
                if (TextUtils.isEmpty(connectTimerId)) {
                    connectTimerId = alarm.schedule(30000L, new ConnectTimeoutCheckTask(this), false, true);
                }
                channel = new TcpChannel(config.transport, channelCallback);
                channel.connect(proxyConfig.getProxyHop());
            }
        } else {
            channel.setState(Channel.State.DISCONNECTED);
        }
    }

    public Channel.State getState() {
        return state;
    }

    /**
     * Logs and returns keepAlive's interval in minutes; the settings value is used only when
     * keepAlive is null.
     */
    public int getKeepAliveInterval() {
        Logger.d(logTag, "[getKaInterval] interval = " + keepAlive.getIntervalMinutes());
        return keepAlive != null ? keepAlive.getIntervalMinutes() : config.client.getConfig().getHeartbeatInterval();
    }

    /**
     * Reports keepAlive.isNightMode(), or true when keepAlive is null.
     */
    public boolean isKeepAliveEnabled() {
        return keepAlive != null ? keepAlive.isNightMode() : true;
    }
}
