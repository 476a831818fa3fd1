/*
 * Wires the push stack together and routes outgoing signals. The constructor builds the transport,
 * a security layer on top of it, the dispatcher, and the module and push managers. start() brings
 * these up and creates the session, so the send paths need start() first; stop() shuts the session
 * down first and the transport last. Outgoing requests and responses go through send(), which
 * checks a per-signal token before queuing on the session and reports any refusal through the
 * callback. Inbound events return through MessageDispatcher, which reads the signalFilters map
 * held here.
 */
package com.meizu.nebula;

import com.google.protobuf.Message;
import com.meizu.nebula.module.ModuleManager;
import com.meizu.nebula.proto.NebulaHeader;
import com.meizu.nebula.proto.PushMessage;
import com.meizu.nebula.proto.PushMessage;
import com.meizu.nebula.transax.SessionConfig;
import com.meizu.nebula.transax.SessionManager;
import com.meizu.nebula.transport.ConnectionStateListener;
import com.meizu.nebula.transport.TransportChannel;
import com.meizu.nebula.util.HttpClient;
import com.meizu.nebula.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BusinessManager {

    BusinessConfig config;

    PushManager pushManager;
    ModuleManager moduleManager;
    MessageDispatcher dispatcher;
    /**
     * Filter lists per signal; a list is created on its first add and is kept even after it is
     * emptied.
     */
    HashMap<NebulaHeader.Signal, List<MessageFilter>> signalFilters;

    ConnectionStateListener transportListener;

    AbsSecurityInterface security;
    TransportChannel transport;
    SessionManager session;

    private final String logTag ="BusinessManager";

    /**
     * A token name outside the per-signal naming scheme. It is registered in start() with 16 and
     * unregistered in stop().
     */
    private final String createChannelToken = "NebulaAgent.createChannel";

    public BusinessManager(BusinessConfig config) {
        super();
        if (config == null) {
            throw new NullPointerException("config must not be null");
        }
        this.config = config;
        transportListener = new BusinessConnectionListener(this);
        transport = new TransportChannel(transportListener);
        security = new ReactorSecurityInterface(transport);
        // HttpClient is initialised with the security layer once per manager, here in the
        // constructor rather than in start().
        HttpClient.init(security, null);
        dispatcher = new MessageDispatcher(this);
        moduleManager = new ModuleManager(this, transport, security, config);
        signalFilters = new HashMap<NebulaHeader.Signal, List<MessageFilter>>();
        pushManager = new PushManager(this);

    }

    private void send(boolean isRequest, NebulaHeader.Signal signal, Message payload,
            String msgId, ResponseCallback callback) {
        boolean result = false;
        // Builds one token name per signal. For example, AUTH gives
        // com.meizu.nebula.proto.NebulaHeader.Signal.AUTH, because an enum constant's declaring
        // class is the enum itself.
        String tokenId = signal.getDeclaringClass().getCanonicalName() + "." + signal;
        boolean hasToken = security.hasToken(tokenId);
        // A token is registered on the first use of its signal: MSG_FIN, MSG_ACK, SMS and MSG_SYNC
        // get 300, and all other signals get 100.
        if (!hasToken) {
            if (signal == NebulaHeader.Signal.MSG_FIN
                    || signal == NebulaHeader.Signal.MSG_ACK
                    || signal == NebulaHeader.Signal.SMS
                    || signal == NebulaHeader.Signal.MSG_SYNC) {
                security.registerToken(tokenId, 300);
            } else {
                security.registerToken(tokenId, 100);
            }
        }

        // If the token refuses the call, nothing is queued and result stays false.
        if (security.invoke(tokenId)) {
            // These four signals skip request/response transactions and take the non-transactional
            // path, so isRequest is ignored for them.
            if (signal == NebulaHeader.Signal.ACK || signal == NebulaHeader.Signal.MSG_ACK
                    || signal == NebulaHeader.Signal.MSG_FIN
                    || signal == NebulaHeader.Signal.REMOTE_CTL_CANCEL) {

                result = session.sendNonTransaxRequest(signal, payload, msgId, callback);
            } else {
                if (isRequest) {
                    result = session.sendRequest(signal, payload, msgId, callback);
                } else {
                    result = session.sendResponse(signal, payload, msgId, callback);
                }

            }
        }

        Logger.d(logTag, "[send] add " + signal + (isRequest ? " Request " : " Response ") +
                "data to queue " + result);
        // Any failure, whether a token refusal or a session rejection, is reported later through a
        // task posted to the transport with success false. Without a callback, the failure is only
        // logged.
        if (!result && callback != null) {
            transport.post(new CallbackNotifyTask(this, callback, signal, payload, msgId));
        }
    }

    public BusinessConfig getConfig() {
        return config;
    }

    public void sendRequest(NebulaHeader.Signal signal, Message payload, String msgId, ResponseCallback responseCallback) {
        send(true, signal, payload, msgId, responseCallback);
    }

    public void addSignalFilter(NebulaHeader.Signal signal, MessageFilter filter) {
        List<MessageFilter> filters = signalFilters.get(signal);
        if (filters == null) {
            filters = new ArrayList<MessageFilter>();
            signalFilters.put(signal, filters);
        }
        // Adding the same filter twice does nothing. A new AUTH filter gets a posted AuthTask so
        // it learns any existing auth result.
        if (!filters.contains(filter)) {
            filters.add(filter);
            if (signal == NebulaHeader.Signal.AUTH) {
                transport.post(new AuthTask(this, filter));
            }
        }
    }

    /**
     * @param tokenId the token name
     */
    public boolean invokeToken(String tokenId) {
        return security.invoke(tokenId);
    }

    public ModuleManager getModuleManager() {
        return moduleManager;
    }

    public void sendResponse(NebulaHeader.Signal signal, Message payload, String msgId,
                             ResponseCallback callback) {
        send(false, signal, payload, msgId, callback);

    }

    public void removeSignalFilter(NebulaHeader.Signal signal, MessageFilter filter) {
        List<MessageFilter> filters = signalFilters.get(signal);
        if (filters != null) {
            // Unknown signals and unknown filters are ignored.
            filters.remove(filter);
        }
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public TransportChannel getTransport() {
        return transport;
    }

    int getSessionInterval() {
        // Requires start() to have run, because session is null before that.
        return session.getKeepAliveInterval();
    }

    public void start() {
        // Guarded by the transport state, so repeated start() calls do nothing while the transport
        // is running.
        if (!transport.isRunning()) {
            Logger.d(logTag, "[start]");
            transport.start();
            moduleManager.start();
            pushManager.start();
            security.start();

            security.registerToken(createChannelToken, 16);
            // The session is given the app id's hash code and sends its events to the dispatcher.
            SessionConfig cfg = new SessionConfig(this, transport, config.getAppId()
                    .hashCode(), dispatcher);

            session = new SessionManager(cfg);
            session.start();
        }
    }

    public void stop() {
        if (transport.isRunning()) {
            Logger.d(logTag, "[stop]");
            // The session is stopped before the layers beneath it, and the transport is stopped
            // last.
            session.stop();
            pushManager.unregister();
            security.unregisterToken(createChannelToken);
            security.stop();
            moduleManager.stop();
            transport.stop();
        }
    }

    public PushMessage.MessageSeq createMessageSequence() {
        PushMessage.MessageSeq seq;
        // Before the first start() there is no session, so an empty sequence is returned. After
        // stop(), the old session is still used.
        if (session != null) {
            seq = session.buildMessageSeq();
        } else {
            PushMessage.MessageSeq.Builder builder = PushMessage.MessageSeq.newBuilder();
            Logger.d(logTag, "[createMsgSeq] create a empty message sequence");
            seq = builder.build();
        }
        return seq;
    }

}
