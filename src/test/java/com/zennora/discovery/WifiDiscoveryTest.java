package com.zennora.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennora.provisioning.WifiProvisioning;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class WifiDiscoveryTest {

    @Test
    public void plugReplyOnGatewayBecomesProvisionResult() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F;
        shadowOf(wifi).setDhcpInfo(dhcp);

        final List<String> results = new ArrayList<>();
        final List<String> errors = new ArrayList<>();
        DatagramSocket gateway = new DatagramSocket(15000, InetAddress.getByName("127.0.0.1"));
        gateway.setSoTimeout(5000);
        WifiDiscovery discovery = new WifiDiscovery(context, new DiscoveryListener() {
            public void onError(String s) { errors.add(s); }
            public void onResult(String s) { results.add(s); }
        });
        try {
            discovery.startProvision("home", "secret", context);
            DatagramPacket config = new DatagramPacket(new byte[1500], 1500);
            gateway.receive(config);
            byte[] reply = "config%AABBCCDDEEFF%devpw%hv1#12".getBytes("UTF-8");
            gateway.send(new DatagramPacket(reply, reply.length, config.getSocketAddress()));
            long end = System.currentTimeMillis() + 5000;
            while (results.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            gateway.close();
            discovery.stopProvision(context);
        }
        assertTrue(errors.toString(), errors.isEmpty());
        JsonObject json = JsonParser.parseString(results.get(0)).getAsJsonObject();
        assertEquals("AABBCCDDEEFF", json.get("mac").getAsString());
        assertEquals("mini_w", json.get("type").getAsString());
        assertEquals("devpw", json.get("devpassword").getAsString());
        assertEquals("hv1", json.get("status").getAsString());
        assertTrue(WifiProvisioning.stopped);
    }
}
