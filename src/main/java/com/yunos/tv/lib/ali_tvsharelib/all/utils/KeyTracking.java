/*
 * Remembers one key code, with KEYCODE_UNKNOWN meaning none, so a handler can start tracking on a
 * key press, check later events with isTracking and reset afterwards.
 */
package com.yunos.tv.lib.ali_tvsharelib.all.utils;

import android.view.KeyEvent;

public class KeyTracking {
  public KeyTracking() {
    mTrackingKeyCode = KeyEvent.KEYCODE_UNKNOWN;
  }

  public String getTrackingKeyCodeStr() {
    return KeyEventUtil.keyCodeStr(mTrackingKeyCode);
  }

  public boolean isReset() {
    return (mTrackingKeyCode == KeyEvent.KEYCODE_UNKNOWN);
  }

  public boolean isTracking(KeyEvent event) {
    return (event.getKeyCode() == mTrackingKeyCode);
  }
  
  public void reset() {
	  mTrackingKeyCode = KeyEvent.KEYCODE_UNKNOWN;
  }

  public void startTracking(KeyEvent event) {
      mTrackingKeyCode = event.getKeyCode();
  }

  private int mTrackingKeyCode;
}
