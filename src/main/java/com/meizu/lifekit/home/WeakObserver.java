/*
 * Base for DevMgr status observers that reach their target through a WeakReference, so subclasses
 * read ref and must handle a collected target.
 */
package com.meizu.lifekit.home;

import com.yunos.lib.tvhelperengine.devmgr.DevMgr;

import java.lang.ref.WeakReference;

public abstract class WeakObserver<T> implements DevMgr.DevMgrStatusObserver {
    public WeakReference<T> ref;

    public WeakObserver(T target) {
        ref = new WeakReference<>(target);
    }
}
