/*
 * Base for touch actions: execute only calls turnOn, and turning off is left to the subclass.
 */
package com.meizu.lifekit.utils.bong2;

import android.content.Context;

public abstract class TouchAction {
    protected abstract boolean turnOff();

    protected abstract boolean turnOn(Context context);

    public boolean execute(Context context) {
        return turnOn(context);
    }
}
