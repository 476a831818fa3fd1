package com.meizu.lifekit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.meizu.lifekit.entity.WifiConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WifiConfigStoreTest {

    @Test
    public void savedPasswordIsFoundAgainAndResavingUpdatesTheSameRow() {
        WifiConfigInfo home = WifiConfigStore.findOrCreateWifiConfig("home");
        assertNull(home.getPassword());
        home.setPassword("first");
        WifiConfigStore.saveWifiConfig(home);

        WifiConfigInfo again = WifiConfigStore.findOrCreateWifiConfig("home");
        assertEquals("first", again.getPassword());
        again.setPassword("second");
        WifiConfigStore.saveWifiConfig(again);

        assertEquals(1, WifiConfigStore.getAllWifiConfigs().size());
        assertEquals("second", WifiConfigStore.findOrCreateWifiConfig("home").getPassword());
        assertNull(WifiConfigStore.findOrCreateWifiConfig("office").getPassword());
    }
}
