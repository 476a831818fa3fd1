/* Thread-safe listener list; dispatch runs an action on each listener present at that moment. */
package com.meizu.lifekit.utils.common;

import java.util.concurrent.CopyOnWriteArrayList;

public class ObserverList<T> {
    private final CopyOnWriteArrayList<T> list = new CopyOnWriteArrayList<T>();

    public void add(T listener) { list.addIfAbsent(listener); }

    public void remove(T listener) { list.remove(listener); }

    public void dispatch(ListenerAction<? super T> action) {
        for (T l : list) action.apply(l);
    }
}
