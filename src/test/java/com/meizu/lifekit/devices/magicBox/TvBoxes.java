package com.meizu.lifekit.devices.magicBox;

import static com.meizu.lifekit.devices.alink.AlinkCloud.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.meizu.lifekit.LifeKitActivity;
import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.devices.alink.AlinkCloud;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.entity.magicbox.MagicBoxDevice;
import com.yunos.lib.tvhelperengine.devmgr.DevMgr;
import com.yunos.tv.standin.TvBoxStandIn;

import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

/** Test helper for the TV box screens: two boxes (the stand-in of stubs/) on the Wi-Fi the phone joins. */
class TvBoxes implements AutoCloseable {

    final TvBoxStandIn living;
    final TvBoxStandIn bedroom;

    TvBoxes() throws Exception {
        for (String mac : new String[]{"box-living", "box-bedroom"}) {
            // the app's records outlive a test (one database for the run): these boxes start unknown
            DataSupport.deleteAll(NewHomeCard.class, "devicemac=?", mac);
            DataSupport.deleteAll(RemovedDevice.class, "devicemac=?", mac);
            DataSupport.deleteAll(MagicBoxDevice.class, "mac=?", mac);
            DataSupport.deleteAll(Device.class, "mac=?", mac);
        }
        System.setProperty("cling.ssdp.address", "127.0.0.1");
        living = new TvBoxStandIn("127.0.0.2", "box-living", "Living room box");
        bedroom = new TvBoxStandIn("127.0.0.3", "box-bedroom", "Bedroom box");
    }

    /** The phone joins the Wi-Fi; the TV engine the app started searches it and finds both boxes. */
    void joinWifi() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifi).setConnectionInfo(info);
        Phone.onWifi(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(waitFor(() -> DevMgr.getAdvancedDevMgrInterface().getCount() == 2));
    }

    /** The user adds the TV box from the catalog: its guide saves a card for each box found, then goes home. */
    void addFromCatalog() throws Exception {
        ActivityController<MagicBoxGuideActivity> screen = Robolectric.buildActivity(MagicBoxGuideActivity.class, AlinkCloud.pick(1793)).setup();
        MagicBoxGuideActivity guide = screen.get();
        assertTrue(waitFor(guide::isFinishing));
        assertEquals(LifeKitActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        screen.pause().stop().destroy();
    }

    @Override
    public void close() throws Exception {
        living.close();
        bedroom.close();
    }
}
