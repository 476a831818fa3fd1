/*
 * A timed message: what selects the action, token carries data, and handler both queues the
 * message and handles it on the reactor thread.
 */
package com.meizu.nebula.transport;

public class Message2 {

    public int what;
    public long triggerTime;
    public Object token;
    public MessageHandler handler;

    public Message2(int what, long triggerTime, Object token, MessageHandler handler) {
        this.what = what;
        // Stored as an absolute time: a delay of 500 queued at time T fires at T+500.
        this.triggerTime = triggerTime + System.currentTimeMillis();
        this.token = token;
        this.handler = handler;
    }

    public void dispatch(){
        handler.sendMessage(this);
    };

    @Override
    public String toString() {
        return "Msg{" +
                "what=" + what +
                ", triggerTimes=" + triggerTime +
                ", token=" + token +
                ", handler=" + handler +
                '}';
    }
}
