/*
 * Expires one pending transaction entry. It finds the event stored under the call id and signal,
 * marks it TIMEOUT, and then removes that signal alone or the whole call.
 */
package com.meizu.nebula.transax;

import com.meizu.nebula.proto.NebulaHeader;

import java.util.HashMap;
import java.util.Map;

class TimeoutTask implements Runnable {
    final SessionManager manager;
    String callId;
    NebulaHeader.Signal signal;

    public TimeoutTask(SessionManager manager, String callId, NebulaHeader.Signal signal) {
        this.manager = manager;
        this.callId = callId;
        this.signal = signal;
    }

    @Override
    public void run() {
        HashMap<NebulaHeader.Signal, SessionEvent> imap = manager.transactions.get(callId);
        // A missing entry means the call was already removed, so the timeout does nothing.
        if (null == imap) {
            return;
        }

        final SessionEvent session = imap.get(signal);
        if (null == session) {
            return;
        }

        session.setState(SessionPhase.TIMEOUT);

        // An UPDATE timeout drops only its own entry and leaves the call's other signals pending.
        // Any other signal ends the call: both alarms (localTag and callId) of every event it
        // holds are cancelled before the call is removed.
        if (signal != NebulaHeader.Signal.UPDATE) {
            for (Map.Entry<NebulaHeader.Signal, SessionEvent> entry : imap.entrySet()) {
                manager.alarm.cancel(entry.getValue().localTag);
                manager.alarm.cancel(entry.getValue().callId);
            }
            imap.clear();
            manager.transactions.remove(callId);
        } else {
            imap.remove(signal);
        }
    }
}
