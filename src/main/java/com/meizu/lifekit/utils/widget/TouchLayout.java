/*
 * A FrameLayout whose children can be made untouchable: while not touchable it takes every touch
 * for itself (its own click listener still runs) instead of passing it to the children.
 */
package com.meizu.lifekit.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchLayout extends FrameLayout {

    private boolean touchable = true;

    public TouchLayout(Context context) {
        super(context);
    }

    public TouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public boolean isTouchable() {
        return touchable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !touchable || super.onInterceptTouchEvent(ev);
    }
}
