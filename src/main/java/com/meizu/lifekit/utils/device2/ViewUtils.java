/*
 * Queues a TouchDelegateExpander for the view on its parent, which must be a View.
 */
package com.meizu.lifekit.utils.device2;

import android.view.View;

public class ViewUtils {
    public static void postLayout(View view, int left, int top, int right, int bottom) {
        ((View) view.getParent()).post(new TouchDelegateExpander(view, top, bottom, left, right));
    }
}
