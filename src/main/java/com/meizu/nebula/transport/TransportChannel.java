/*
 * Runs a single-thread reactor. start() opens a selector and a thread running run(). Each pass of
 * run() does three jobs in order: it runs posted tasks, handles due timed messages, then waits on
 * the selector and dispatches ready keys to each key's attached Channel. Other threads reach the
 * loop only through post() and MessageHandler.sendMessage(), and both wake the selector so the
 * wait ends early. The loop ends on stop() or when the selector is closed; it then closes the
 * selector, clears both queues and notifies the listener.
 */
package com.meizu.nebula.transport;

import com.meizu.nebula.util.Logger;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

public class TransportChannel implements Runnable{

    final private String tag = "Reactor";

    protected ConnectionStateListener listener;
    protected Selector selector;
    protected boolean stopping;
    protected boolean started;

    private Queue<Runnable> tasks;
    /**
     * Package-visible so MessageHandler can keep it sorted by triggerTime; guarded by its own
     * monitor.
     */
    LinkedList<Message2> messages;

    /**
     * Id of the loop thread. Channels use it to decide whether to run a connect task inline or
     * post it.
     */
    private long threadId = -1l;

    public TransportChannel(ConnectionStateListener listener){
        this.listener = listener;
        tasks = new LinkedList<Runnable>();
        messages = new LinkedList<Message2>();
    }

    /**
     * A connect that is still pending leaves the state unchanged. A failure moves the channel to
     * DISCONNECTED, which closes its socket.
     */
    private void handleConnect(SelectionKey key){
        Channel channel = (Channel) key.attachment();
        try {
            if (((SocketChannel) channel.getChannel()).finishConnect()) {
                channel.setState(Channel.State.CONNECTED);
            }
        } catch (IOException e) {
            Logger.e("Reactor",e.getMessage());
            channel.setState(Channel.State.DISCONNECTED);
        }
    }

    private void handleRead(SelectionKey key){
        Channel channel = (Channel) key.attachment();
        if (channel != null && channel.mCallback != null){
            channel.mCallback.onReadable(channel);
        }
    }

    private void handleWrite(SelectionKey key){
        Channel channel = (Channel) key.attachment();
        if (channel != null && channel.mCallback != null){
            channel.mCallback.onWriteable(channel);
        }
    }

    public long getThreadId(){
        return threadId;
    }

    /**
     * Returns false and drops the task unless the loop is started and not stopping. The size
     * warning is only logged; the task is still added.
     */
    public boolean post(Runnable task) {
        boolean bPosted = false;
        if (started && !stopping){
            synchronized (tasks) {
                if (tasks.size() > 100) {
                    Logger.e("Reactor", "so much tasks, some errors occur!!");
                }
                tasks.add(task);
            }
            selector.wakeup();
            bPosted = true;
        }
        return bPosted;
    }

    /**
     * A second call while started does nothing and returns true. If Selector.open fails, no thread
     * starts and false is returned.
     */
    public boolean start() {
        Logger.d("Reactor", "[start] isStart = " + started);
        if (!started) {
            try {
                selector = Selector.open();
                Thread thread = new Thread(this);
                thread.start();
                threadId = thread.getId();
                started = true;
                stopping = false;
            } catch (IOException e) {
                Logger.e("Reactor", e.getMessage());
            }
        }
        return started;
    }

    /**
     * Only sets the flags and wakes the selector. The loop exits at its next check, so tasks and
     * messages already queued are cleared, not run.
     */
    public void stop() {
        Logger.d("Reactor", "[stop] isStart = " + started);
        if (started) {
            started = false;
            if (!stopping){
                stopping = true;
                selector.wakeup();
            }
        }
    }

    public boolean isRunning(){
        return started && selector != null && selector.isOpen();
    }

    @Override
    public void run() {
        boolean bRunning = false;

        try {
            while (!stopping && selector.isOpen()) {

                // Drains the whole queue, including tasks that a running task posts, before any
                // message or select.
                if (tasks.isEmpty() == false) {
                    while (tasks.isEmpty() == false){
                        Runnable task = null;
                        synchronized (tasks) {
                            task = tasks.poll();
                        }
                        if (task != null){
                            task.run();
                        }
                    }
                }

                // Passing zero to select means waiting with no timeout. With no messages queued,
                // the loop sleeps until a key is ready or wakeup is called.
                long waitTime = 0l;
                if (messages.isEmpty() == false) {
                    while (messages.isEmpty() == false){
                        Message2 msg = null;
                        synchronized (messages) {
                            msg = messages.peekFirst();
                        }
                        if (msg != null) {
                            // For a message due at T+500 checked at T+200, waitTime becomes 300
                            // and the loop breaks with that wait. A due message is removed and
                            // handled, then the next one is checked.
                            waitTime = msg.triggerTime - System.currentTimeMillis();
                            if (waitTime <= 0) {
                                synchronized (messages) {
                                    messages.remove(msg);
                                }
                                // an overdue time must not reach select()
                                waitTime = 0l;
                                if (msg.handler != null)
                                    msg.handler.handleMessage(msg);
                            } else {
                                break;
                            }
                        }
                    }
                }

                // Returns early on wakeup, so a new task or an earlier message is seen on the next
                // pass.
                int ready = selector.select(waitTime);
                if (ready ==0){
                    continue;
                }
                else if (ready < 0){
                    bRunning = true;
                    stopping = true;
                    continue;
                }
                else {
                    Set<SelectionKey> keys = selector.selectedKeys();
                    // Only one event per key is handled in a pass: connect takes precedence over
                    // read, and read over write.
                    for (SelectionKey key: keys) {
                        if (key.isValid()) {
                            if (key.isConnectable()) {
                                handleConnect(key);
                            } else if (key.isReadable()) {
                                handleRead(key);
                            } else if (key.isWritable()) {
                                handleWrite(key);
                            }
                        }
                    }
                    // Handled keys must be removed from the selected set, or they would be handled
                    // again on the next pass.
                    keys.clear();
                }
            }
            selector.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Runs whether the loop ended normally or through an IOException.
        tasks.clear();
        messages.clear();

        if (listener != null) {
            listener.onFinished(bRunning);
        }
    }
}
