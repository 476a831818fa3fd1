package com.meizu.lifekit.devices.mehome;

import android.view.SurfaceHolder;

class FullScreenSurfaceCallback implements SurfaceHolder.Callback {
    final FullScreenActivity activity;

    FullScreenSurfaceCallback(FullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
        activity.libVlc.attachSurface(surfaceholder.getSurface(), activity);

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        activity.libVlc.detachSurface();

    }
}
