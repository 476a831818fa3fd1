// Stand-in for libVLC's event dispatcher: hands player events (Bundle "event") to the registered handlers.
package org.videolan.libvlc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class EventHandler {
    private static final EventHandler INSTANCE = new EventHandler();
    private final ArrayList<Handler> handlers = new ArrayList<>();

    public static EventHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void addHandler(Handler handler) {
        if (!handlers.contains(handler)) handlers.add(handler);
    }

    public synchronized void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    synchronized void callback(int event) {
        for (Handler h : handlers) {
            Message msg = Message.obtain();
            Bundle b = new Bundle();
            b.putInt("event", event);
            msg.setData(b);
            h.sendMessage(msg);
        }
    }
}
