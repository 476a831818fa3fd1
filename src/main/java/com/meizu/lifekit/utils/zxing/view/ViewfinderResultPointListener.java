/*
 * Implements o by passing each point given to a() into the wrapped ViewfinderView's set of
 * possible result points.
 */
package com.meizu.lifekit.utils.zxing.view;

import com.a.c.n;
import com.a.c.o;

public final class ViewfinderResultPointListener implements o

{

    private final ViewfinderView viewfinderView;

    public ViewfinderResultPointListener(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void a(n point) {
        viewfinderView.addPossibleResultPoint(point);
    }

}
