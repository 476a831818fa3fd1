/*
 * Reacts to phone broadcasts by making a connected bong vibrate. Call-state changes are read from
 * TelephonyManager: ringing triggers one vibration, and idle and off-hook only log once a ring has
 * been seen. An incoming SMS triggers repeated vibration. Event reminders are handed to
 * PhoneReceiverEventCheckTask on TaskExecutor instead of being handled inline.
 */
package com.meizu.lifekit.devices.bong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.meizu.lifekit.devices.bong.sync.BongManager2;
import com.meizu.lifekit.devices.mehome.TaskExecutor;
import com.meizu.lifekit.utils.device2.Logger2;

public class PhoneReceiver extends BroadcastReceiver {
    /**
     * Static, so it outlives a single receiver instance. It is set when ringing is seen and read
     * by the idle and off-hook branches.
     */
    private static boolean wasRinging = false;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
            onPhoneStateChanged(context, intent);
        } else if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            onSmsReceived(context, intent);
        } else if (intent.getAction().equals("android.intent.action.EVENT_REMINDER")) {
            TaskExecutor.getInstance().execute(new PhoneReceiverEventCheckTask(this, context, intent));
        }
    }

    /**
     * Vibrates only when the band is connected and isReadyForLock is true; otherwise the SMS is
     * ignored.
     */
    final void onSmsReceived(Context context, Intent intent) {
        BongManager2 bongController = BongManager2.getInstance();
        if (bongController.isConnected() && bongController.isReadyForLock()) {
            Logger2.logInfo("PhoneReceiver", "callingVibrate");
            bongController.vibrateRepeat();
        }
    }

    private void onPhoneStateChanged(final Context context, final Intent intent) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The current state is queried from TelephonyManager rather than read from the intent
        // extras.
        switch (tm.getCallState()) {
            case TelephonyManager.CALL_STATE_IDLE:
                if (PhoneReceiver.wasRinging) {
                    Logger2.logInfo("PhoneReceiver", "incoming IDLE");
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (PhoneReceiver.wasRinging) {
                    Logger2.logInfo("PhoneReceiver", "incoming ACCEPT :");
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                PhoneReceiver.wasRinging = true;
                BongManager2 bongController = BongManager2.getInstance();
                // Ringing needs isServiceReady, a different readiness check from the one the SMS
                // path uses.
                if (bongController.isConnected() && bongController.isServiceReady()) {
                    Logger2.logInfo("PhoneReceiver", "callingVibrate");
                    bongController.vibrateOnce();
                }
                break;
        }
    }
}
