/* One call made on each listener of an ObserverList. */
package com.meizu.lifekit.utils.common;

public abstract class ListenerAction<T> {
    public abstract void apply(T listener);
}
