/*
 * Enlarges a view's touchable area: run() grows the view's hit rectangle outward by a separate
 * pixel amount per edge and installs a TouchDelegate for that rectangle on the parent view.
 */
package com.meizu.lifekit.utils.device2;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * 扩大点击区域
 *
 */
final class TouchDelegateExpander implements Runnable {
    final View view;
    final int extraTop;
    final int extraBottom;
    final int extraLeft;
    final int extraRight;

    /**
     * Constructor
     * @param view the view whose touch area is to be expanded
     * @param extraTop pixels added above the view
     * @param extraBottom pixels added below the view
     * @param extraLeft pixels added left of the view
     * @param extraRight pixels added right of the view
     */
    TouchDelegateExpander(View view, int extraTop, int extraBottom, int extraLeft, int extraRight) {
        this.view = view;
        this.extraTop = extraTop;
        this.extraBottom = extraBottom;
        this.extraLeft = extraLeft;
        this.extraRight = extraRight;
    }

    @Override
    public void run() {
        Rect enlargedRect = new Rect();
        view.setEnabled(true);
        // The hit rectangle is in the parent's coordinates, which is why the parent hosts the
        // delegate; e.g. (10,20,110,70) with 5 on every side becomes (5,15,115,75).
        view.getHitRect(enlargedRect);
        enlargedRect.top -= extraTop;
        enlargedRect.bottom += extraBottom;
        enlargedRect.left -= extraLeft;
        enlargedRect.right += extraRight;
        TouchDelegate touchDelegate = new TouchDelegate(enlargedRect, view);
        // Nothing is set when the parent is null or not a View; a parent holds a single delegate,
        // so this replaces any earlier one.
        if (View.class.isInstance(view.getParent())) {
            ((View) view.getParent()).setTouchDelegate(touchDelegate);
        }
    }
}
