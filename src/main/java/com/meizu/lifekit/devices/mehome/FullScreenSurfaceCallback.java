/*
 * Ties the LibVLC video output in FullScreenActivity to the lifetime of the SurfaceHolder's
 * surface.
 */
package com.meizu.lifekit.devices.mehome;

import android.view.SurfaceHolder;

class FullScreenSurfaceCallback implements SurfaceHolder.Callback {
    final FullScreenActivity activity;

    FullScreenSurfaceCallback(FullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Android calls surfaceChanged at least once after creation and again on each size or
        // format change, so attaching here covers both cases. surfaceCreated is left empty.
        activity.libVlc.attachSurface(holder.getSurface(), activity);

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        activity.libVlc.detachSurface();

    }
}
