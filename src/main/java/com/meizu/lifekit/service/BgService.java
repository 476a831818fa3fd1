/*
 * Runs as a long-lived service that does no work of its own. Bound clients receive a
 * BgServiceBinder wrapping this instance. Start requests are answered sticky, and onDestroy issues
 * a new start for the same class before tearing down.
 */
package com.meizu.lifekit.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class BgService extends Service
{
    private static final String TAG = BgService.class.getSimpleName() ;

    private BgServiceBinder binder = new BgServiceBinder(BgService.this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder ;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy  restart service") ;
        Intent intent = new Intent();
        intent.setClass(this, BgService.class);
        // The restart is requested before super.onDestroy runs.
        startService(intent);
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand ") ;
        // START_STICKY is passed in place of the system-supplied flags; the return value comes
        // from the base implementation.
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);

    }

}
