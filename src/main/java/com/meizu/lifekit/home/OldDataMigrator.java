/*
 * Process-wide singleton that owns a HandlerThread and runs the data migration on it. The first
 * getInstance call builds it with the application context, which starts the thread and attaches an
 * OldDataMigrationHandler. requestMigration only queues message 0x101, so callers return at once
 * while the work runs on that thread.
 */
package com.meizu.lifekit.home;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public class OldDataMigrator {

    private static final String TAG = OldDataMigrator.class.getSimpleName();
    private static OldDataMigrator instance;
    private Context appContext;
    private HandlerThread thread;
    private Handler handler;

    public OldDataMigrator(Context context) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // an activity.
        appContext = context.getApplicationContext();
        init();
    }

    /**
     * Once created, later calls return the same instance and their context argument is not used.
     */
    public static OldDataMigrator getInstance(Context context) {
        if (instance == null) {
            synchronized (OldDataMigrator.class) {
                if (instance == null) {
                    instance = new OldDataMigrator(context);
                }
            }
        }
        return instance;
    }

    private void init() {
        startThread();
    }

    private void startThread() {
        thread = new HandlerThread(TAG);
        thread.start();
        handler = new OldDataMigrationHandler(this, thread.getLooper());
    }

    public void requestMigration() {
        handler.sendEmptyMessage(0x101);
    }
    
}
