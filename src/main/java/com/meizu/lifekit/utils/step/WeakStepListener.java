/*
 * Listener base holding its target weakly, so a long-lived source doesn't keep it reachable;
 * subclasses must handle reference.get() returning null.
 */
package com.meizu.lifekit.utils.step;

import java.lang.ref.WeakReference;

/**
 * 基于弱引用的步数监听器
 * <p/>
 */
public abstract class WeakStepListener<T> implements StepListener {

    public WeakReference<T> reference;

    public WeakStepListener(T referent) {
        this.reference = new WeakReference<T>(referent);
    }
}
