/* Told of each item added to a BoundedQueue. */
package com.meizu.lifekit.utils.common;

public abstract class ResultHandler<T> {
    public abstract void handle(T item);
}
