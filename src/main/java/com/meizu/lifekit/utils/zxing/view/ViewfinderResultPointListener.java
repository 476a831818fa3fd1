/*
 * Implements ResultPointCallback by passing each point given to foundPossibleResultPoint() into
 * the wrapped ViewfinderView's set of possible result points.
 */
package com.meizu.lifekit.utils.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultPointListener implements ResultPointCallback

{

    private final ViewfinderView viewfinderView;

    public ViewfinderResultPointListener(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        viewfinderView.addPossibleResultPoint(point);
    }

}
