/*
 * Classifies Android key events (arrow, back, confirm, down, up, first down) and turns key codes
 * into readable strings for logs. descKeyEvent builds on keyCodeStr and appends the action and
 * repeat count, as selected by the KEYEVTDESC_KEYACTION and KEYEVEDESC_KEYREPEAT bit flags.
 */
package com.yunos.tv.lib.ali_tvsharelib.all.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

public class KeyEventUtil {

  public static int arrowKeyToFocusDirection(KeyEvent keyEvent) {
      // Non-arrow keys fail the logic assert below, which throws, so -1 is never actually
      // returned; check isArrowKey first.
      int direction = -1;
      if (KeyEvent.KEYCODE_DPAD_UP == keyEvent.getKeyCode()) {
          direction = View.FOCUS_UP;
      } else if (KeyEvent.KEYCODE_DPAD_DOWN == keyEvent.getKeyCode()) {
          direction = View.FOCUS_DOWN;
      } else if (KeyEvent.KEYCODE_DPAD_LEFT == keyEvent.getKeyCode()) {
          direction = View.FOCUS_LEFT;
      } else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyEvent.getKeyCode()) {
          direction = View.FOCUS_RIGHT;
      } else {
          AssertEx.logic(false);
      }

      return direction;
  }

  public static String descKeyEvent(KeyEvent event, int flags) {
	  String ret = keyCodeStr(event);

	  // Flags are OR-able bits: with both set, a DPAD_UP press gives KEYCODE_DPAD_UP~act 0~repeat
	  // 0 on API 12 and up.
	  if ((flags & KEYEVTDESC_KEYACTION) != 0) {
		  ret += "~act " + event.getAction();
	  }

	  if ((flags & KEYEVEDESC_KEYREPEAT) != 0) {
		  ret += "~repeat " + event.getRepeatCount();
	  }

	  return ret;
  }

  public static boolean isArrowKey(KeyEvent keyEvent) {
    boolean isArrowKey = false;
    switch (keyEvent.getKeyCode()) {
    case KeyEvent.KEYCODE_DPAD_DOWN:
    case KeyEvent.KEYCODE_DPAD_UP:
    case KeyEvent.KEYCODE_DPAD_LEFT:
    case KeyEvent.KEYCODE_DPAD_RIGHT:
        isArrowKey = true;
        break;
    default:
    	isArrowKey = false;
    	break;
    }

    return isArrowKey;
  }

  public static boolean isBackKey(KeyEvent keyEvent) {
    boolean isBackKey = false;
    switch (keyEvent.getKeyCode()) {
    case KeyEvent.KEYCODE_BACK:
    // Escape and gamepad B count as back, alongside the BACK key.
    case KeyEvent.KEYCODE_ESCAPE:
    case KeyEvent.KEYCODE_BUTTON_B:
        isBackKey = true;
        break;
    default:
    	isBackKey = false;
    	break;
    }

    return isBackKey;
  }

  public static boolean isConfirmKey(KeyEvent keyEvent) {
    boolean isConfirmKey = false;
    switch (keyEvent.getKeyCode()) {
    case KeyEvent.KEYCODE_ENTER:
    // Keyboard Enter, numpad Enter and the D-pad centre all count as confirm.
    case KeyEvent.KEYCODE_NUMPAD_ENTER:
    case KeyEvent.KEYCODE_DPAD_CENTER:
        isConfirmKey = true;
        break;
    default:
    	isConfirmKey = false;
    	break;
    }

    return isConfirmKey;
  }

  public static boolean isFirstKeyDown(KeyEvent event) {
      // A held key sends repeated ACTION_DOWN events with rising repeat counts; only the first has
      // count 0.
      return isKeyDown(event) && (0 == event.getRepeatCount());
  }

  public static boolean isKeyDown(KeyEvent event) {
      return KeyEvent.ACTION_DOWN == event.getAction();
  }

  public static boolean isKeyUp(KeyEvent event) {
      return KeyEvent.ACTION_UP == event.getAction();
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
  public static String keyCodeStr(int keyCode) {
      String ret = null;

      // KeyEvent.keyCodeToString exists from API 12; older systems get the bare number, such as 19
      // for DPAD_UP.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
    	  ret = KeyEvent.keyCodeToString(keyCode);
      } else {
    	  ret = String.valueOf(keyCode);
      }

      return ret;
  }

  public static String keyCodeStr(KeyEvent event) {
      return keyCodeStr(event.getKeyCode());
  }

  /**
   * Separate bits, so descKeyEvent can test each one with a mask.
   */
  public static final int KEYEVTDESC_KEYACTION = 0x00000001;
  public static final int KEYEVEDESC_KEYREPEAT = 0x00000002;
}
