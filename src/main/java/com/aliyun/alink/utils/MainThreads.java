/*
 * Holds one TaskHandler on the main Looper, created when the class loads, and forwards every
 * non-null task to it. A null task is dropped.
 */
package com.aliyun.alink.utils;

import android.os.Looper;

/**
 * Post tasks onto the main thread
 *
 */
public final class MainThreads {

  private static TaskHandler handler = new TaskHandler(Looper.getMainLooper());


  /**
   * Post a task on the main thread
   *
   */
  public static void post(Runnable runnable) {

    // check arguments
    if (runnable == null) {
      return;
    }

    handler.postTask(runnable);
  }
}
