/*
 * Base for weather callbacks that hold their target through a WeakReference, so target.get() can
 * return null once the target is collected.
 */
package com.meizu.lifekit;

import com.meizu.flyme.weather.common.IWeatherInformationCallback;

import java.lang.ref.WeakReference;

public abstract class WeakCallback<T> extends IWeatherInformationCallback.Stub {
    public WeakReference<T> target;

    public WeakCallback(T target) {
        this.target = new WeakReference<T>(target);
    }
}
