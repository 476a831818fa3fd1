package com.galdarix.uhome.usdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.galdarix.uhome.usdkserver.GatewayStandIn;
import com.meizu.lifekit.devices.haier.control.AirConditionerController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GatewayTest {

    private GatewayStandIn gateway;

    @After
    public void tearDown() throws Exception {
        uSDKManager.getSingleInstance().stopSDK();
        if (gateway != null) {
            gateway.stop();
        }
    }

    private Context startGateway() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Settings.System.putString(ctx.getContentResolver(), "dcid.uplus.com", "test-client");
        gateway = new GatewayStandIn(GatewayStandIn.DEFAULT_PORT);
        gateway.start();
        return ctx;
    }

    private static uSDKDevice waitForDevice(String mac) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            uSDKDevice d = uSDKDeviceManager.getSingleInstance().getDeviceByMac(mac);
            if (d != null && d.getAttributeMap().size() > 0) {
                return d;
            }
            Thread.sleep(50);
        }
        return uSDKDeviceManager.getSingleInstance().getDeviceByMac(mac);
    }

    @Test
    public void startedSdkListsReadsAndControlsAppliances() throws Exception {
        Context ctx = startGateway();
        Map<String, String> attrs = new HashMap<>();
        for (String name : "202002 202003 202004 202005 202006 202007 202008 202009 20200a 20200j 20200k 20200l 20200m 20200n 20200o 20200D 20200F 20200G 20200H 20200I 20200J".split(" ")) {
            attrs.put(name, "0");
        }
        attrs.put("202002", "202002");
        attrs.put("20200E", "26");
        gateway.addDevice("C8934600AC01", "ac-type-id", attrs);

        assertEquals(uSDKErrorConst.RET_USDK_OK, uSDKManager.getSingleInstance().startSDK(ctx));

        List<Object> lists = new ArrayList<>();
        Handler listHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                lists.add(msg.obj);
            }
        };
        for (int i = 0; i < 400 && uSDKDeviceManager.getSingleInstance().getDeviceByMac("C8934600AC01") == null; i++) {
            Thread.sleep(50);
        }
        uSDKNotificationCenter.defaultCenter().subscribeDeviceListChanged(listHandler, uSDKDeviceTypeConst.ALL_TYPE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, lists.size());
        uSDKDevice listed = (uSDKDevice) ((List) lists.get(0)).get(0);
        assertEquals("ac-type-id", listed.getTypeIdentifier());

        Handler deviceHandler = new Handler(Looper.getMainLooper());
        assertEquals(uSDKErrorConst.RET_USDK_OK, uSDKNotificationCenter.defaultCenter()
                .subscribeDevice(deviceHandler, new ArrayList<>(Arrays.asList("C8934600AC01"))));
        uSDKDevice device = waitForDevice("C8934600AC01");
        assertEquals("26", ((uSDKDeviceAttribute) device.getAttributeMap().get("20200E")).getAttrvalue());

        AirConditionerController controller = new AirConditionerController(device);
        assertTrue(controller.setAttr20200E("22"));
        assertEquals("22", gateway.getAttribute("C8934600AC01", "20200E"));
        assertEquals("22", ((uSDKDeviceAttribute) device.getAttributeMap().get("20200E")).getAttrvalue());

        assertEquals(uSDKErrorConst.RET_USDK_OK, uSDKManager.getSingleInstance().stopSDK());
        assertEquals(uSDKErrorConst.RET_USDK_NOT_START_ERR,
                device.execDeviceOperation(new ArrayList<>(), 0, ""));
    }

    @Test
    public void smartConfigJoinsTheApplianceInConfigMode() throws Exception {
        Context ctx = startGateway();
        Map<String, String> attrs = new HashMap<>();
        attrs.put("60w001", "35");
        gateway.addPendingDevice("C8934600BB02", "box-type-id", attrs);
        assertEquals(uSDKErrorConst.RET_USDK_OK, uSDKManager.getSingleInstance().startSDK(ctx));

        uSDKDeviceConfigInfo info = new uSDKDeviceConfigInfo();
        info.setApSid("HomeWifi");
        info.setApPassword("secret");
        assertEquals(uSDKErrorConst.RET_USDK_OK, uSDKDeviceManager.getSingleInstance()
                .setDeviceConfigInfo(uSDKDeviceConfigModeConst.CONFIG_MODE_SMARTCONFIG, false, info));
        for (int i = 0; i < 400 && uSDKDeviceManager.getSingleInstance().getDeviceByMac("C8934600BB02") == null; i++) {
            Thread.sleep(50);
        }
        assertEquals("HomeWifi", gateway.getConfiguredSsid());
        assertNotNull(uSDKDeviceManager.getSingleInstance().getDeviceByMac("C8934600BB02"));
    }

    @Test
    public void startFailsWithoutGateway() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals(uSDKErrorConst.RET_USDK_START_FAILED, uSDKManager.getSingleInstance().startSDK(ctx));
    }
}
