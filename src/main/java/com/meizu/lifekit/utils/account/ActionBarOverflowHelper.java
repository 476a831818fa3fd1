/*
 * Sets the ActionBar overflow button drawable through the reflected method
 * "setOverFlowButtonDrawable", caching the Method after its first successful lookup; returns false
 * when the method is absent or the call throws.
 */
package com.meizu.lifekit.utils.account;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

import java.lang.reflect.Method;

public class ActionBarOverflowHelper extends ReflectHelper{
    private static Class<?> actionBarClass = ActionBar.class;
    private static Method setOverflowButtonMethod = null;

    public static boolean setOverflowButtonDrawable(ActionBar actionBar, Drawable drawable) {
        setOverflowButtonMethod = findMethod(setOverflowButtonMethod, actionBarClass,
                "setOverFlowButtonDrawable", new Class<?>[]{Drawable.class});
        return invokeMethod(setOverflowButtonMethod, actionBar, drawable);
    }
}
