package com.meizu.lifekit.devices.jiafeigou.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.devices.jiafeigou.CameraSignIn;
import com.meizu.lifekit.devices.jiafeigou.KanJiaWangActivity;
import com.meizu.lifekit.entity.WifiConfigInfo;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.talririo.jfglibrary.constants.Constants;
import com.talririo.jfglibrary.udp.Udp;
import com.talririo.jfglibrary.utils.NetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.msgpack.MessagePack;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/** Pushing the home Wi-Fi to a camera on loopback (the camera's access point gateway is 127.0.0.1 here). */
@RunWith(RobolectricTestRunner.class)
public class KanjiaWangWifiActivityTest {

    @Test
    public void homeWifiIsPushedToTheCameraAndTheCameraIsAdded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerSocket cloud = new ServerSocket(0);
        Constants.CONFERENCE_PORT = cloud.getLocalPort();
        // as LifeKitService does at start: load the camera SDK, start its worker and reach the cloud
        KanjiawangJfgManager.getInstance(app).checkConnection(CameraSignIn.load());
        cloud.setSoTimeout(5000);
        Socket session = cloud.accept();
        NetworkInfo wifi = Phone.onWifi(true);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f;
        shadowOf(NetUtils.getInstance(app).getWifiManager()).setDhcpInfo(dhcp);

        final BlockingQueue<String> pushed = new ArrayBlockingQueue<>(4);
        final DatagramSocket camera = new DatagramSocket();
        Constants.UDP_PROT = camera.getLocalPort();
        Thread cameraThread = new Thread(() -> {
            MessagePack mp = new MessagePack();
            try {
                while (true) {
                    DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
                    camera.receive(p);
                    byte[] data = Arrays.copyOf(p.getData(), p.getLength());
                    String cmd = mp.read(data, Udp.UdpHeard.class).cmd;
                    Udp.UdpHeard reply = null;
                    if ("f_ping".equals(cmd)) {
                        Udp.FPingAck ack = new Udp.FPingAck();
                        ack.cmd = "f_ping_ack";
                        ack.cid = "200000654321";
                        ack.mac = "AA:BB:CC:DD:EE:FF";
                        ack.version = "1.0";
                        reply = ack;
                    } else if ("do_set_wifi".equals(cmd)) {
                        // [cmd, cid, mac, security, padding, ssid, password, account]
                        org.msgpack.type.Value[] f = mp.read(data).asArrayValue().getElementArray();
                        pushed.add(f[1].asRawValue().getString() + " " + f[5].asRawValue().getString() + " " + f[6].asRawValue().getString());
                        Udp.DoSetWifiAck ack = new Udp.DoSetWifiAck();
                        ack.cmd = "do_set_wifi_ack";
                        ack.cid = "200000654321";
                        reply = ack;
                    }
                    if (reply != null) {
                        byte[] b = reply.toBytes();
                        camera.send(new DatagramPacket(b, b.length, p.getSocketAddress()));
                    }
                }
            } catch (Exception ignored) {
            }
        });
        cameraThread.setDaemon(true);
        cameraThread.start();

        WifiConfigInfo home = new WifiConfigInfo();
        home.setSsid("home-net");
        home.setPassword("secret-pass");
        Intent start = new Intent(app, KanjiaWangWifiActivity.class).putExtra("dogssid", "DOG-5AB1").putExtra("wifi_info", home);
        KanjiaWangWifiActivity activity = Robolectric.buildActivity(KanjiaWangWifiActivity.class, start).setup().get();
        // the phone has joined the camera's access point
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi));

        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(100);
        }
        camera.close();
        session.close();
        cloud.close();

        assertEquals("200000654321 home-net secret-pass", pushed.poll());
        assertEquals(KanJiaWangActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("200000654321", next.getStringExtra("mac"));
        assertFalse(DataSupport.where("devicemac=?", "200000654321").find(NewHomeCard.class).isEmpty());
    }
}
