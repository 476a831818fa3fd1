/*
 * Lazily created singleton that owns a background HandlerThread and posts sync requests to a
 * DeviceSyncHandler on it. The constructor starts the thread at once and keeps only the
 * application context. requestSync just queues message 16, so migrations run one at a time off the
 * caller's thread.
 */
package com.meizu.lifekit.utils.device;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public class DeviceSyncManager {
    private static DeviceSyncManager instance;
    private Context context;
    private HandlerThread thread;
    private Handler handler;
    static final String TAG = DeviceSyncManager.class.getSimpleName();

    public DeviceSyncManager(Context context) {
        this.context = context.getApplicationContext();
        startThread();
    }

    public static DeviceSyncManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceSyncManager.class) {
                if (instance == null) {
                    instance = new DeviceSyncManager(context);
                }
            }
        }
        return instance;
    }

    private void startThread() {
        thread = new HandlerThread(TAG);
        thread.start();
        // The handler is bound to the new thread's looper, so handleMessage never runs on the
        // caller's thread.
        handler = new DeviceSyncHandler(this, thread.getLooper());
    }

    public void requestSync() {
        // 请求同步旧的海尔设备数据
        handler.sendEmptyMessage(16);
    }
}
