/*
 * SDK touch listener that runs one TouchAction with the application context. A long touch always
 * runs it. A short touch runs it on bong2 bands and on bands whose type reports isBongXorXX, and
 * does nothing on any other band.
 */
package com.meizu.lifekit.utils.bong2;

import android.content.Context;

import cn.evlera.android.sdk.BongManager;
import cn.evlera.android.sdk.event.TouchEvent;
import cn.evlera.android.sdk.event.TouchEventListener;
import cn.evlera.android.sdk.model.bong.BongType;

class TouchEventHandler implements TouchEventListener {
    final BongTouchController controller;
    final TouchAction action;
    final Context context;

    TouchEventHandler(BongTouchController controller, TouchAction action, Context context) {
        this.controller = controller;
        this.action = action;
        this.context = context;
    }

    @Override
    public void onLongTouch(TouchEvent touchEvent) {
        action.execute(context);
    }

    @Override
    public void onTouch(TouchEvent touchEvent) {
        if (BongManager.getBongType() == BongType.bong2) {
            action.execute(context);
        } else {
            if (BongManager.getBongType().isBongXorXX()) {
                // The switch has only a default branch, so every touch type on these bands runs
                // the action.
                switch (touchEvent.getTouchType().ordinal()) {
                    default:
                        action.execute(context);
                        break;
                }
            }
        }

    }
}
