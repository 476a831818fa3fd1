/*
 * Background-thread handler for KjwPhoneActivity that acts only on message 36865, which
 * FlowUpdateRunnable posts. It enables media for deviceMac and sets speakVoiceEnabled, so further
 * positive flow reports stop posting the message.
 */
package com.meizu.lifekit.devices.jiafeigou.phone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meizu.lifekit.utils.common.Logger2;

class SpeakVoiceHandler extends Handler {
    final KjwPhoneActivity activity;

    SpeakVoiceHandler(KjwPhoneActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 36865:
                activity.jfgCommand.enableMedia(true, true, activity.deviceMac);
                activity.speakVoiceEnabled = true;
                Logger2.log(KjwPhoneActivity.TAG, "ENABLE_SPEAK_VOICE");

                break;
        }
    }


}
