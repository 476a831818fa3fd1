/*
 * Before each draw, copies the view's measured height into baseline and its width into viewWidth,
 * then re-initialises its paint and spacing. It stays registered and returns true, so drawing
 * always proceeds.
 */
package com.meizu.lifekit.utils.widget;

import android.view.ViewTreeObserver;

class PrograssTextViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final PrograssTextView view;

    PrograssTextViewPreDrawListener(PrograssTextView view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {

        view.baseline = view.getMeasuredHeight();
        view.viewWidth = view.getMeasuredWidth();
        view.initPaint();
        view.computeSpacing();
        return true;
    }
}
