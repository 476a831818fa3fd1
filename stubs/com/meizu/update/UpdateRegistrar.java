// Stand-in for the Meizu app-update SDK's push registration: the update server is not part of this program,
// so registering only records that it was asked for.
package com.meizu.update;

import android.content.Context;

public class UpdateRegistrar {
    private static boolean registered;

    public static void register(Context context) {
        registered = true;
    }

    public static boolean isRegistered() {
        return registered;
    }
}
