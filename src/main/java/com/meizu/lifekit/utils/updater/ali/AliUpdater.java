/*
 * Plain stand-in for the app-update check against the Ali update service, which is not part of this
 * program: update() only logs that no update service is reachable.
 */
package com.meizu.lifekit.utils.updater.ali;

import android.content.Context;
import android.util.Log;

public class AliUpdater {
    private static final String TAG = AliUpdater.class.getSimpleName();
    private static AliUpdater instance;

    private final Context context;

    private AliUpdater(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AliUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new AliUpdater(context);
        }
        return instance;
    }

    public void update() {
        Log.i(TAG, "no update service for " + context.getPackageName());
    }
}
