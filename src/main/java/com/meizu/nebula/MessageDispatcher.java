/*
 * Receives session events and routes each one first to the filters in
 * BusinessManager.signalFilters, then to the configured MessageListener. Push, SMS and presence
 * use the SERVER_MESSAGE filter list, message-push notices use MSG_PUSH, and signal events use the
 * list for the event's own signal. Apart from presence, once a filter returns true the remaining
 * filters are skipped and the listener is not called.
 */
package com.meizu.nebula;

import com.meizu.nebula.util.Logger;

import com.meizu.nebula.proto.DialogMessage;
import com.meizu.nebula.proto.NebulaHeader;
import com.meizu.nebula.proto.PresenceMessage;
import com.meizu.nebula.proto.PushMessage;
import com.meizu.nebula.proto.SmsMessage;
import com.meizu.nebula.transax.SessionEvent;
import com.meizu.nebula.transax.SessionPhase;
import com.meizu.nebula.transax.EndpointRole;
import com.meizu.nebula.transax.SessionEventListener;

import java.util.List;

/**
 * Holds only the manager reference. All routing state lives in the manager's filter map and
 * config, so changes there take effect on the next event.
 */
class MessageDispatcher implements SessionEventListener {
    final BusinessManager manager;

    MessageDispatcher(BusinessManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onPresence(PresenceMessage.PresenceNotify notify) {
        // Presence reaches every filter and the listener whatever filterPresence returns.
        List<MessageFilter> filters = manager.signalFilters.get(NebulaHeader.Signal.SERVER_MESSAGE);
        if (filters != null) {
            for (MessageFilter filter : filters) {
                filter.filterPresence(notify);
            }
        }

        if (manager.config.messageListener != null) {
            manager.config.messageListener.onPresence(notify);
        }
    }

    @Override
    public void onPush(PushMessage.NotifyBody body) {
        List<MessageFilter> filters = manager.signalFilters.get(NebulaHeader.Signal.SERVER_MESSAGE);
        boolean isFiltered = false;
        if (filters != null) {
            for (MessageFilter filter : filters) {
                // The ternary short-circuits. If the first of three filters returns true, the
                // other two are never called, although the loop still runs.
                isFiltered = isFiltered? true : filter.filterPush(body) ;
            }
        }
        // A filter that claims the push keeps it from the listener entirely.
        if (!isFiltered && manager.config.messageListener != null) {
            manager.config.messageListener.onPush(body);
        }

    }

    @Override
    public void onSms(SmsMessage.SmsRequest body) {
        List<MessageFilter> filters = manager.signalFilters.get(NebulaHeader.Signal.SERVER_MESSAGE);
        boolean isFiltered = false;
        if (filters != null) {
            for (MessageFilter filter : filters) {
                // Same first-true-wins rule as onPush.
                isFiltered = isFiltered? true : filter.filterSms(body) ;
            }
        }
        if (!isFiltered && manager.config.messageListener != null) {
            manager.config.messageListener.onSms(body);
        }
    }

    @Override
    public void onResponse(SessionEvent event) {
        // Filters are looked up by the event's own signal, so only filters added for that signal
        // see its phases.
        List<MessageFilter> filters = manager.signalFilters.get(event.getSignal());
        boolean isFiltered = false;
        if (filters != null) {
            for (MessageFilter filter : filters) {
                // In CALLING, only server-role events reach filterSignal; client-role events in
                // this phase reach neither the filters nor the listener.
                if (event.getState() == SessionPhase.CALLING) {
                    if (event.getRole() == EndpointRole.SERVER) {
                        isFiltered = isFiltered? true : filter.filterSignal(event.getSignal(),
                                event.getTransport(), event.getFallbackTransport(), event.getRemoteTag());
                    }
                } else if (event.getState() == SessionPhase.EARLY) {
                    // EARLY, CONFIRM and non-INVITE COMPLETED events go to filterResponse only for
                    // the client role.
                    if (event.getRole() == EndpointRole.CLIENT) {
                        isFiltered = isFiltered? true :filter.filterResponse(event.getSignal(),
                                event.getFallbackTransport(), event.getFallbackTransport(), event.getRemoteTag());
                    }
                } else if (event.getState() == SessionPhase.CONFIRM) {
                    if (event.getRole() == EndpointRole.CLIENT) {
                        isFiltered = isFiltered? true :filter.filterResponse(event.getSignal(),
                                event.getTransport(), event.getFallbackTransport(), event.getRemoteTag());
                    }
                } else if (event.getState() == SessionPhase.COMPLETED) {
                    if (event.getSignal() != NebulaHeader.Signal.INVITE) {
                        if (event.getRole() == EndpointRole.CLIENT) {
                            isFiltered = isFiltered? true :filter.filterResponse(event.getSignal(),
                                    event.getTransport(), event.getFallbackTransport(), event.getRemoteTag());
                        }
                    } else {
                        // An INVITE's completion is read as a DialogResponse through a cast of the
                        // fallback message.
                        DialogMessage.DialogResponse rsp = (DialogMessage.DialogResponse) event.getFallbackTransport();
                        // Integer division gives the status class. A status of 200 or 299 gives 2
                        // and is skipped; 300 or 486 give 3 or 4 and go to the filter.
                        if (rsp.getStatus() / 100 > 2 && event.getRole() == EndpointRole.CLIENT) {
                            isFiltered = isFiltered? true :filter.filterResponse(event.getSignal(),
                                    event.getTransport(), event.getFallbackTransport(), event.getRemoteTag());
                        }
                    }
                } else if (event.getState() == SessionPhase.TIMEOUT) {
                    // TIMEOUT events go to filterTimeout for both roles.
                    isFiltered = isFiltered? true :filter.filterTimeout(event.getSignal(),
                            event.getTransport(), event.getFallbackTransport(), event.getRemoteTag());
                }
            }
        }
        // The listener calls follow the filter branches. CALLING calls onSignalSent, TIMEOUT calls
        // onSignal, and the other delivered phases call onSignalFailed with the fallback message.
        if (!isFiltered && manager.config.messageListener != null) {
            if (event.getState() == SessionPhase.CALLING) {
                if (event.getRole() == EndpointRole.SERVER) {
                    manager.config.messageListener.onSignalSent(event.getSignal(), event.getTransport(),
                            event.getRemoteTag());
                }
            } else if (event.getState() == SessionPhase.EARLY) {
                if (event.getRole() == EndpointRole.CLIENT) {
                    manager.config.messageListener.onSignalFailed(event.getSignal(), event.getFallbackTransport(),
                            event.getRemoteTag());
                }
            } else if (event.getState() == SessionPhase.CONFIRM) {
                if (event.getRole() == EndpointRole.CLIENT) {
                    manager.config.messageListener.onSignalFailed(event.getSignal(), event.getFallbackTransport(),
                            event.getRemoteTag());
                }
            } else if (event.getState() == SessionPhase.COMPLETED) {
                if (event.getSignal() != NebulaHeader.Signal.INVITE) {
                    if (event.getRole() == EndpointRole.CLIENT) {
                        manager.config.messageListener.onSignalFailed(event.getSignal(), event.getFallbackTransport(),
                                event.getRemoteTag());
                    }
                } else {
                    DialogMessage.DialogResponse rsp = (DialogMessage.DialogResponse) event.getFallbackTransport();
                    if (rsp.getStatus() / 100 > 2 && event.getRole() == EndpointRole.CLIENT) {
                        manager.config.messageListener.onSignalFailed(event.getSignal(), event.getFallbackTransport(),
                                event.getRemoteTag());
                    }
                }
            } else if (event.getState() == SessionPhase.TIMEOUT) {
                // Timeouts are reported through onSignal with both messages, not through
                // onSignalFailed.
                manager.config.messageListener.onSignal(event.getSignal(), event.getTransport(), event.getFallbackTransport(),
                        event.getRemoteTag());
            }
        }
    }

    @Override
    public void onError(String exception) {
        // Errors are only logged; neither the filters nor the listener hear of them.
        Logger.e("MessageDispatcher", "[onError] " + exception);
    }

    @Override
    public void onMessagePush(String msgId) {
        List<MessageFilter> filters = manager.signalFilters.get(NebulaHeader.Signal.MSG_PUSH);
        boolean isFiltered = false;
        if (filters != null) {
            for (MessageFilter filter : filters) {
                // Filters see MSG_PUSH with no messages, only the message id.
                isFiltered = isFiltered? true : filter.filterSignal(NebulaHeader.Signal.MSG_PUSH, null, null, msgId) ;
            }
        }
        if (!isFiltered && manager.config.messageListener != null) {
            // Unfiltered pushes reach the listener through onSignalSent with a null message.
            manager.config.messageListener.onSignalSent(NebulaHeader.Signal.MSG_PUSH, null, msgId);
        }
    }
}
