package com.meizu.lifekit.connection.device;

/** How Device2.sendWithRetry sends: tries, acknowledgement wait (ms, below 0: none), and whether a reply is read. */
public class SendOptions {
    public static final SendOptions DEFAULT = new SendOptions(3, 3000, true);

    public final int retryTimes;
    public final long ackTimeout;
    public final boolean awaitReply;

    public SendOptions(int retryTimes, long ackTimeout, boolean awaitReply) {
        this.retryTimes = retryTimes;
        this.ackTimeout = ackTimeout;
        this.awaitReply = awaitReply;
    }
}
