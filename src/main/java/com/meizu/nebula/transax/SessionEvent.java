/*
 * Holds the state of one signalling exchange: role, signal, session key, tags and two transports.
 * It moves through SessionPhase only in the forward direction and reports each real change to the
 * configured transaxListener. The manager field gives access to that listener.
 */
package com.meizu.nebula.transax;

import com.google.protobuf.Message;
import com.meizu.nebula.proto.NebulaHeader;
import com.meizu.nebula.util.Logger;

public class SessionEvent {
    protected final String tag = "Transax";
    protected EndpointRole role;
    protected String callId;
    protected String localTag;
    protected String remoteTag;
    protected SessionPhase state;
    protected NebulaHeader.Signal signal;
    protected Message transport;
    protected Message fallbackTransport;
    protected String sessionKey;
    protected SessionManager manager;
    /**
     * Stays false except for CLIENT INVITE and UPDATE, which the constructor sets. SERVER events
     * and other signals never need an ack.
     */
    protected boolean ackRequired = false;

    protected SessionEvent(SessionManager manager ,EndpointRole role ,String sessionKey ,NebulaHeader.Signal signal) {
        this.manager = manager;
        this.role = role;
        this.state = SessionPhase.NONE;
        this.signal = signal;
        this.sessionKey = sessionKey;
        if (this.role == EndpointRole.CLIENT && (signal == NebulaHeader.Signal.INVITE || signal == NebulaHeader.Signal.UPDATE)) {
            this.ackRequired = true;
        }
    }

    // Only moves forward, and never leaves TIMEOUT
    protected void setState(SessionPhase state) {
        // The ordinal must strictly increase. From CONFIRM, EARLY is ignored and COMPLETED is
        // taken. Once TIMEOUT is set, every later call is ignored, including COMPLETED.
        if (this.state != SessionPhase.TIMEOUT && this.state.ordinal() < state.ordinal()) {
            this.state = state;
            Logger.d(this.tag, "[setState] mSignal = " + this.signal + "; mState = " + this.state);
            // The listener is called only after an accepted change, so repeated or backward calls
            // produce no notification.
            this.manager.config.listener.onResponse(this);
        }
    }

    public SessionPhase getState() {
        return this.state;
    }

    public EndpointRole getRole() {
        return this.role;
    }

    public String getRemoteTag() {
        return this.remoteTag;
    }

    public NebulaHeader.Signal getSignal() {
        return this.signal;
    }

    public Message getTransport() {
        return this.transport;
    }

    public Message getFallbackTransport() {
        return this.fallbackTransport;
    }
}
