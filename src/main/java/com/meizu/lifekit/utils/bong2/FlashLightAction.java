/*
 * Torch action. turnOn opens the camera if needed, switches the flash to torch mode, and schedules
 * FlashLightStopTask to turn it off after 10 s. turnOff cancels that stop, sets the flash off,
 * releases the camera and clears the field, so the next turnOn opens it again.
 */
package com.meizu.lifekit.utils.bong2;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;

class FlashLightAction extends TouchAction {
    private Camera camera;
    /**
     * Handler() binds to the Looper of the thread that constructs this action, so the stop task
     * runs on that thread.
     */
    private Handler handler = new Handler();//控制手电筒关闭时机

    private void startFlashLight(Context context) {
        if (null == camera) {
            camera = Camera.open();
        }
        camera.startPreview();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);

        // Pending callbacks are dropped first, so each touch restarts the 10000 ms countdown
        // instead of queueing several stops.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new FlashLightStopTask(this), 1000 * 10L);
    }

    @Override
    protected boolean turnOff() {
        if (null != camera) {
            handler.removeCallbacksAndMessages(null);
            Camera.Parameters params = camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        return false;
    }

    @Override
    protected boolean turnOn(Context context) {
        startFlashLight(context);
        return true;
    }

}
