package com.meizu.lifekit.utils.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKManager;
import com.galdarix.uhome.usdk.api.uSDKNotificationCenter;
import com.galdarix.uhome.usdkserver.GatewayStandIn;
import com.meizu.lifekit.MainScreen;
import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.entity.haier.HaierDevicePosition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HaierLocationManagerTest {
    private static final String AC_TYPE = "00000000000000008080000000041410";
    private GatewayStandIn gateway;

    @After
    public void tearDown() throws Exception {
        MainScreen.stopLocationWatch();
        uSDKManager.getSingleInstance().stopSDK();
        if (gateway != null) gateway.stop();
    }

    private static void savePosition(String mac, double lat, double lon) {
        HaierDevicePosition p = new HaierDevicePosition();
        p.setMac(mac);
        p.setLatitude(lat);
        p.setLongitude(lon);
        p.setDistance("1");
        p.setStartStatus("true");
        p.setPaired("true");
        p.setIntelligentStatus("false");
        p.save();
    }

    @Test
    public void userComingNearTurnsOnOnlyTheNearbyAirConditioner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.System.putString(app.getContentResolver(), "dcid.uplus.com", "test-client");
        gateway = new GatewayStandIn(GatewayStandIn.DEFAULT_PORT);
        gateway.start();
        Map<String, String> off = new HashMap<>();
        off.put("202002", "0");
        gateway.addDevice("AC00000000FA", AC_TYPE, off);
        gateway.addDevice("AC00000000AE", AC_TYPE, off);
        assertEquals(uSDKErrorConst.RET_USDK_OK, uSDKManager.getSingleInstance().startSDK(app));
        for (int i = 0; i < 400 && uSDKDeviceManager.getSingleInstance().getDeviceList().size() < 2; i++) {
            Thread.sleep(50);
        }
        uSDKNotificationCenter.defaultCenter().subscribeDevice(new Handler(Looper.getMainLooper()),
                new ArrayList<>(Arrays.asList("AC00000000FA", "AC00000000AE")));
        for (int i = 0; i < 400 && uSDKDeviceManager.getSingleInstance().getDeviceByMac("AC00000000AE").getAttributeMap().isEmpty(); i++) {
            Thread.sleep(50);
        }

        savePosition("AC00000000FA", 39.90, 116.40);   // about 11 km away
        savePosition("AC00000000AE", 40.00, 116.40);   // where the user is

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Phone.gpsFixAt(40.00, 116.40);

        HaierLocationManager.getInstance().switchLocation(app, true);
        for (int i = 0; i < 400 && !"202002".equals(gateway.getAttribute("AC00000000AE", "202002")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("202002", gateway.getAttribute("AC00000000AE", "202002"));
        assertEquals("0", gateway.getAttribute("AC00000000FA", "202002"));
    }

    @Test
    public void walkingAwayFromAnAirConditionerClearsItsCloseFlag() {
        HaierDevicePosition p = new HaierDevicePosition();
        p.setMac("AC00000000C1");
        p.save();
        DeviceHelper.updateCloseFlag(100.0, "AC00000000C1");
        DeviceHelper.updateCloseFlag(800.0, "AC00000000C1");
        assertFalse("close flag still set", DataSupport.where("mac=?", "AC00000000C1").find(HaierDevicePosition.class).get(0).isCloseFlag());
    }
}
