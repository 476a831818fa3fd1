/*
 * Schedules timed messages on a list that the reactor shares among all handlers. The list is kept
 * sorted by absolute trigger time, so the reactor thread can run due messages in order and sleep
 * until the next one. Each handler sees and removes only its own messages, matched by identity on
 * the handler field.
 */
package com.meizu.nebula.transport;

public abstract class MessageHandler {

    private TransportChannel reactor;
    private String tag = "Msg";

    public MessageHandler(TransportChannel reactor) {
        this.reactor = reactor;
    }

    public abstract void handleMessage(Message2 msg);

    /**
     * triggerTime is a delay in milliseconds; Message2 adds the current time to it.
     */
    public Message2 newMessage(int what, long triggerTime, Object token){
        return new Message2(what, triggerTime, token, this);
    }

    /**
     * Drops every queued message owned by this handler; messages of other handlers stay.
     */
    public void removeAll(){
        if (reactor.messages.size() > 0) {
            synchronized (reactor.messages) {
                for (int i = 0; i < reactor.messages.size(); i++) {
                    Message2 msg = reactor.messages.get(i);
                    if (msg.handler == this) {
                        reactor.messages.remove(i);
                        i--;
                    }
                }
            }
        }
    };

    /**
     * Returns true if any queued message of this handler has the given code.
     */
    public boolean hasMessage(int what){
        boolean bRet = false;
        for (int i = 0; i < reactor.messages.size(); i++) {
            Message2 tmp = reactor.messages.get(i);
            if (tmp.what == what && tmp.handler == this)
            {
                bRet = true;
                break;
            }
        }
        return bRet;
    };

    public void removeMessages(int what){
        if (reactor.messages.size() > 0) {
            synchronized (reactor.messages) {
                for (int i = 0; i < reactor.messages.size(); i++) {
                    Message2 tmp = reactor.messages.get(i);
                    if (tmp.what == what && tmp.handler == this) {
                        reactor.messages.remove(i);
                        i--;
                    }
                }
            }
        }
    };

    /**
     * Inserts the message before the first one due later, so messages with equal times keep their
     * posting order. For example, with queued times 10, 20, 20, a new 20 goes after both 20s.
     * Nothing is queued when the reactor is not running.
     */
    public void sendMessage(Message2 msg){
        if (reactor.isRunning()) {
            synchronized (reactor.messages) {
                if (reactor.messages.size() == 0) {
                    reactor.messages.add(msg);
                } else {
                    for (int i = 0; i < reactor.messages.size(); i++) {
                        Message2 tmp = reactor.messages.get(i);
                        if (tmp.triggerTime > msg.triggerTime) {
                            reactor.messages.add(i, msg);
                            break;
                        } else if (i == reactor.messages.size() - 1) {
                            reactor.messages.addLast(msg);
                            break;
                        }
                    }
                }
            }
            // Wakes the selector so its wait is recomputed for a message that may now be the
            // earliest.
            reactor.selector.wakeup();
        }
    };
}
