/*
 * Opens the system Wi-Fi network picker whenever the SSID field is touched, at most once per
 * second.
 */
package com.meizu.lifekit.devices;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class WifiPickerTouchListener implements View.OnTouchListener {
        final WifiConfigActivity activity ;

        WifiPickerTouchListener(WifiConfigActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
        	
        	// One tap delivers several touch events. Example: a down at t and an up at t+120 ms
        	// open the picker only once, because lastClickTime holds t.
        	if (System.currentTimeMillis() - activity.lastClickTime > 1000) {
        		activity.lastClickTime = System.currentTimeMillis();
            	Intent intent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
            	activity.startActivity(intent);
        	}
            // Returning false lets the EditText still handle the touch itself.
            return false;
        }
    }
