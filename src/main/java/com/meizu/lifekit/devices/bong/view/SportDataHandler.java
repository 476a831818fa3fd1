/*
 * Passes main-thread messages to a StepFragment that is held only weakly, so queued messages don't
 * keep a destroyed fragment alive. A what of 16 passes its BongSportData object to onSportData,
 * and a what of 32 stops the step animation.
 */
package com.meizu.lifekit.devices.bong.view;

import android.os.Handler;
import android.os.Message;

import com.meizu.lifekit.entity.bong.BongSportData;

import java.lang.ref.WeakReference;

class SportDataHandler extends Handler {
    private WeakReference<StepFragment> viewRef;

    public SportDataHandler(StepFragment fragment) {
        viewRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // The fragment may already be collected, and then the message is dropped.
        StepFragment fragment = viewRef.get();
        if (fragment != null)
            switch (message.what) {
                case 16:
                    fragment.onSportData((BongSportData) message.obj);
                    break;

                case 32:
                    fragment.stopStepAnimation();
                    break;
            }
    }
}
