/*
 * postTask wraps the task in the Message's obj field, and handleMessage unwraps and runs it on the
 * Looper given at construction. Any Exception is logged and swallowed, so one failing task does
 * not end the looper thread.
 */
package com.aliyun.alink.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * Handler that runs Runnable tasks sent to it as message objects
 *
 */
public final class TaskHandler extends Handler {

  public TaskHandler(Looper looper) {
    super(looper);
  }

  public final void postTask(Runnable task) {

    Message message = obtainMessage();

    message.obj = task;

    sendMessage(message);
  }

  @Override
  public final void handleMessage(Message msg) {

    // A message whose obj is null or is not a Runnable is ignored.
    if (msg != null && msg.obj != null && msg.obj instanceof Runnable) {

      try {
        ((Runnable) msg.obj).run();
      } catch (Exception e) {
        Log.e("ThreadTools_ThreadTools", "run task error: " + e.getMessage());
        e.printStackTrace();
      }
    }
  }
}
