/* FIFO queue holding at most capacity items; each accepted offer is handed to the listeners. */
package com.meizu.lifekit.utils.common;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public class BoundedQueue<T> {
    public final CopyOnWriteArrayList<ResultHandler<T>> listeners = new CopyOnWriteArrayList<ResultHandler<T>>();
    private final ArrayBlockingQueue<T> queue;

    public BoundedQueue(int capacity) { queue = new ArrayBlockingQueue<T>(capacity); }

    public boolean offer(T item) {
        if (!queue.offer(item)) return false;
        for (ResultHandler<T> l : listeners) l.handle(item);
        return true;
    }

    public T poll() { return queue.poll(); }

    public boolean remove(T item) { return queue.remove(item); }
}
