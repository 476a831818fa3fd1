package com.meizu.lifekit.utils.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.devices.mzhome.router.RouterStandIn;
import com.meizu.lifekit.devices.mzhome.routermini.RouterLink;
import com.meizu.lifekit.entity.mzhome.routerMini.WifiStatusData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RouterManagerTest {
    private RouterStandIn router;

    @After
    public void tearDown() {
        RouterLink.stop(router);
    }

    @Test
    public void adminPasswordIsCheckedByTheRouterAndOnceAcceptedTheSpeedAndBandsArrive() throws Exception {
        router = RouterLink.start("AA:BB:CC:DD:EE:FF");
        RouterManager manager = RouterManager.getInstance(RuntimeEnvironment.getApplication());
        final List<String> infos = new ArrayList<>();
        final List<String> speeds = new ArrayList<>();
        final List<Integer> refusals = new ArrayList<>();
        final boolean[] loggedIn = {false};
        manager.addInfoListener(new RouterConnectionListener() {
            public void onInfoError() { infos.add("error"); }
            public void onInfoReceived(String info) { infos.add(info); }
        });
        manager.addPasswordListener(new OperationCallback() {
            public void onConnected() { loggedIn[0] = true; }
            public void onStateChanged(int state) { refusals.add(state); }
        });
        manager.addSpeedListener(new RouterListener() {
            public void onStatus(int reason) { }
            public void onMeasured(int level, String speed, String unit, float tx) { speeds.add(speed + " " + unit + " " + level); }
            public void onFlagChanged(boolean online) { }
        });

        manager.refresh();
        assertTrue(Phone.waitFor(() -> router.calls.contains("getWifiSettings")));
        assertTrue(infos.get(infos.size() - 1).contains("R13"));
        assertTrue(manager.isConnectedTo("AA:BB:CC:DD:EE:FF"));
        assertEquals(2, manager.getApiVersion());
        assertTrue(Phone.waitFor(() -> DataSupport.count(WifiStatusData.class) == 2));
        assertEquals("home-net-5G", DataSupport.where("name=?", "wl1").find(WifiStatusData.class).get(0).getSsid());

        manager.checkPassword("guess");
        assertTrue(Phone.waitFor(() -> !refusals.isEmpty()));
        assertEquals(10010, (int) refusals.get(0));
        manager.checkPassword(RouterLink.PASSWORD);
        assertTrue(Phone.waitFor(() -> loggedIn[0]));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(Phone.waitFor(() -> !speeds.isEmpty()));
        assertEquals("2.5 kB/s 5", speeds.get(0));
    }

    @Test
    public void aBandNotYetKeptIsStoredBesideTheKeptOne() throws Exception {
        router = RouterLink.start("AA:BB:CC:DD:EE:FF");
        WifiStatusData kept = new WifiStatusData(); // kept from a sync when the router had its 2.4 GHz band alone
        kept.setName("wl0");
        kept.setSsid("home-net");
        kept.save();
        RouterManager.getInstance(RuntimeEnvironment.getApplication()).refresh();
        assertTrue(Phone.waitFor(() -> DataSupport.count(WifiStatusData.class) == 2));
        assertEquals("home-net-5G", DataSupport.where("name=?", "wl1").find(WifiStatusData.class).get(0).getSsid());
    }

    @Test
    public void theKeptAdminPasswordSignsInAgainWithNoOneAskingAndTheSpeedArrives() throws Exception {
        router = RouterLink.start("AA:BB:CC:DD:EE:FF");
        RuntimeEnvironment.getApplication().getSharedPreferences("AA:BB:CC:DD:EE:FF", Context.MODE_PRIVATE).edit()
                .putString("pwd", RouterLink.PASSWORD).commit();
        RouterManager manager = RouterManager.getInstance(RuntimeEnvironment.getApplication());
        final List<String> speeds = new ArrayList<>();
        manager.addSpeedListener(new RouterListener() {
            public void onStatus(int reason) { }
            public void onMeasured(int level, String speed, String unit, float tx) { speeds.add(speed + " " + unit); }
            public void onFlagChanged(boolean online) { }
        });
        manager.refresh();
        assertTrue(Phone.waitFor(() -> router.calls.contains("checkSysPassword")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(Phone.waitFor(() -> !speeds.isEmpty()));
    }
}
