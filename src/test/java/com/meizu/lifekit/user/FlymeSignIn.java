package com.meizu.lifekit.user;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.meizu.lifekit.LifeKitActivity;
import com.meizu.lifekit.MainScreen;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.account.FlymeAccountClient;
import com.meizu.lifekit.utils.haier.account.DeviceSyncManager;

import java.lang.reflect.Field;

/** Test helper for signing in through the person centre. */
class FlymeSignIn {

    /**
     * Signs in from the person centre's sign-in line, as a user does, in a new app process; returns once the Flyme
     * user shows and the app holds its access token. The Flyme account and app cloud stand-ins must be up.
     */
    static LifeKitActivity signIn() throws Exception {
        // Robolectric keeps the last test's process-wide sign-in clients, which keep that test's application, so the
        // app's access token and Flyme id went to its settings.
        for (Class<?> kept : new Class<?>[]{DeviceSyncManager.class, FlymeAccountClient.class}) {
            Field instance = kept.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        LifeKitActivity main = MainScreen.person();
        TextView name = (TextView) main.findViewById(R.id.tv_click_login);
        name.performClick();
        assertTrue(Phone.waitFor(() -> "Flyme User".contentEquals(name.getText()) && AppConfig.hasAccessToken(main)));
        return main;
    }
}
