package com.meizu.lifekit.user;

import com.meizu.lifekit.utils.account.FlymeAccountClient;
import com.meizu.lifekit.utils.haier.account.DeviceSyncManager;

import java.lang.reflect.Field;

/** Test helper for signing in through the person centre. */
class FlymeSignIn {

    /**
     * Starts the sign-in's process-wide clients afresh, as in a new app process: Robolectric keeps the last test's
     * ones, which keep that test's application, so the app's access token and Flyme id went to its settings.
     */
    static void newProcess() throws Exception {
        for (Class<?> kept : new Class<?>[]{DeviceSyncManager.class, FlymeAccountClient.class}) {
            Field instance = kept.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
