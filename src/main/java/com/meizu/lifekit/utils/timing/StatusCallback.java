/*
 * Reports completion or an error message from an asynchronous task.
 */
package com.meizu.lifekit.utils.timing;

public interface StatusCallback {
  void onDone();

  void onError(String error);
}
