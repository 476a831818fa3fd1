/*
 * Wraps one non-blocking socket served by a reactor. Subclasses open the socket, and the reactor's
 * selector thread reports connect, read and write readiness back through the Callback attached to
 * the selection key. State only moves forward, from NONE through CONNECTING and CONNECTED to
 * DISCONNECTED. Reaching DISCONNECTED cancels the key and closes the socket.
 */
package com.meizu.nebula.transport;

import com.meizu.nebula.util.Hop;
import com.meizu.nebula.util.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.spi.AbstractSelectableChannel;

public abstract class Channel {

    public interface Callback {
        public void onStateChanged(Channel channel);
        public void onReadable(Channel channel);
        public void onWriteable(Channel channel);
    }

    public enum State {
        NONE,
        CONNECTING,
        CONNECTED,
        DISCONNECTED
    }

    protected String tag = "Channel";

    protected TransportChannel mReactor;
    protected State mState;
    protected Callback mCallback;
    protected Hop mLocal, mRemote;

    /**
     * The connect tasks set this once the socket is opened. close() acts only while it is true, so
     * a second disconnect does nothing.
     */
    protected boolean isOpen = false;

    public Channel(TransportChannel reactor, Callback callback){
        mReactor = reactor;
        mCallback = callback;
        mState = State.NONE;
    }

    protected abstract void onChannelConnected();

    public Hop getLocal(){
        return mLocal;
    }

    public Hop getRemote(){
        return mRemote;
    }

    public abstract void connect(Hop hop);

    public State getState(){
        return mState;
    }

    /**
     * Any state whose ordinal is not greater than the current one is ignored, so a channel never
     * goes back: a CONNECTING arriving after CONNECTED is dropped. On CONNECTED the local and
     * remote hops are filled in before the callback runs, so the callback can read them.
     */
    public void setState(State state){
        if (state.ordinal() > mState.ordinal()){
            mState = state;
            if (mState == State.CONNECTED){
                onChannelConnected();
            }
            if (mCallback != null){
                mCallback.onStateChanged(this);
            };
            // Close runs after the callback, so the callback still sees an open socket.
            if (mState == State.DISCONNECTED)
                close();
        }
    }

    public abstract int read(ByteBuffer buffer);

    public abstract int write(ByteBuffer buffer);

    private void close(){
        Logger.d(tag, "[close] isOpen = " + isOpen + "; remote = " + mRemote);
        if (isOpen){
            AbstractSelectableChannel channel = getChannel();
            SelectionKey key = channel.keyFor(mReactor.selector);
            if (key != null){
                key.cancel();
            }
            try {
                channel.close();
            } catch (IOException e) {
                Logger.e(tag,e.getMessage());
            }
            isOpen = false;
        }
    };

    /**
     * Replaces the interest set with flag and attaches this channel so the reactor can find it.
     * Returns false if the selector is closed or no socket exists yet. The wakeup makes a blocked
     * select pick up the new interest.
     */
    public boolean interestOpts(int flag){
        boolean ret = false;
        if (mReactor.selector.isOpen() && getChannel() != null){
            try {
                getChannel().register(mReactor.selector, flag, this);
                ret = true;
                mReactor.selector.wakeup();
            } catch (ClosedChannelException e) {
                Logger.e(tag, e.getMessage());
            }
        }
        return ret;
    }

    public abstract java.nio.channels.spi.AbstractSelectableChannel getChannel();
}
