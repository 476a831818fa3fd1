package com.meizu.lifekit.devices.mzhome.routermini;

import static org.junit.Assert.assertTrue;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.devices.mzhome.router.RouterStandIn;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.entity.mzhome.routerMini.DeviceDetails;
import com.meizu.lifekit.entity.mzhome.routerMini.RouterMiniDevice;
import com.meizu.lifekit.entity.mzhome.routerMini.WifiStatusData;
import com.meizu.lifekit.utils.router.OperationCallback;
import com.meizu.lifekit.utils.router.RouterManager;

import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Test helper for the router screens: the router stand-in at the app's router address, and the app signed in to it. */
public class RouterLink {
    public static final String PASSWORD = "admin-pw";

    /**
     * Starts a router that has the phone and two more clients on it. The app's router link starts afresh, as in
     * a new app process: Robolectric keeps the last test's one, bound to that test's application.
     */
    public static RouterStandIn start(String mac) throws Exception {
        Field instance = RouterManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        RouterStandIn router = new RouterStandIn(mac, PASSWORD);
        router.addClient("11:11:11:11:11:11", "Tablet", "192.168.232.10", 2500);
        router.addClient("22:22:22:22:22:22", "Laptop", "192.168.232.11", 500);
        router.start(RuntimeEnvironment.getApplication().getString(R.string.router_host_address));
        return router;
    }

    /** Stops the router, if one runs, and drops what the app kept of routers (the tests share one database). */
    public static void stop(RouterStandIn router) {
        if (router != null) {
            router.stop();
        }
        for (Class<?> kept : new Class<?>[]{RouterMiniDevice.class, DeviceDetails.class, WifiStatusData.class,
                NewHomeCard.class, Device.class}) {
            DataSupport.deleteAll(kept);
        }
    }

    /** Finds the router and gives it the admin password, as the home card does. */
    static RouterManager signIn(RouterStandIn router) throws Exception {
        RouterManager manager = RouterManager.getInstance(RuntimeEnvironment.getApplication());
        final boolean[] accepted = {false};
        OperationCallback listener = new OperationCallback() {
            public void onConnected() { accepted[0] = true; }
            public void onStateChanged(int state) { }
        };
        manager.addPasswordListener(listener);
        manager.refresh();
        assertTrue(Phone.waitFor(() -> router.calls.contains("getConnectDeviceList")));
        manager.checkPassword(PASSWORD);
        assertTrue(Phone.waitFor(() -> accepted[0]));
        manager.removePasswordListener(listener);
        return manager;
    }
}
