/* Test stand-in for a TV box on 127.0.0.1: answers a UPnP search with its description, accepts the
 * remote-control (IDC) login on TCP 13510, echoes heartbeats and records the keys it receives. */
package com.yunos.lib.tvhelperengine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;

import com.yunos.lib.tvhelperengine.cling.upnp.UpnpService;
import com.yunos.tv.lib.ali_tvidclib.packet.BaseIdcPacket;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacketFactory;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacket_HeartBeat;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacket_LoginResp;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcRawPacket_OpCmd_Key;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;

public class TvBoxStandIn implements AutoCloseable {

    public static final int CONN_KEY = 4711;
    public final BlockingQueue<Integer> keys = new LinkedBlockingQueue<Integer>();
    private final DatagramSocket ssdp;
    private final ServerSocket http;
    private final ServerSocket idc;

    /** Points the UPnP search at this box, and gives the app Wi-Fi and the UPnP service the engine binds. */
    public void prepareHost(Application app) {
        System.setProperty("cling.ssdp.address", "127.0.0.1");
        System.setProperty("cling.ssdp.port", String.valueOf(getSsdpPort()));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        IBinder binder = org.robolectric.Robolectric.buildService(UpnpService.class).create().get().onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpnpService.class), binder);
    }

    /** Runs the main looper until the condition holds (20 s at the most). */
    public static void idleUntil(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public TvBoxStandIn() throws Exception {
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        ssdp = new DatagramSocket(0, lo);
        http = new ServerSocket(0, 5, lo);
        idc = new ServerSocket(13510, 5, lo);
        loop(new Runnable() {
            @Override
            public void run() {
                answerSearches();
            }
        });
        loop(new Runnable() {
            @Override
            public void run() {
                serveDescription();
            }
        });
        loop(new Runnable() {
            @Override
            public void run() {
                serveRemoteControl();
            }
        });
    }

    public int getSsdpPort() {
        return ssdp.getLocalPort();
    }

    private static void loop(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    private void answerSearches() {
        byte[] buf = new byte[2048];
        try {
            while (true) {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                ssdp.receive(p);
                String req = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
                if (!req.startsWith("M-SEARCH")) {
                    continue;
                }
                byte[] reply = ("HTTP/1.1 200 OK\r\nST: urn:schemas-upnp-org:device:MediaRenderer:1\r\n"
                        + "USN: uuid:standin-box::urn:schemas-upnp-org:device:MediaRenderer:1\r\n"
                        + "LOCATION: http://127.0.0.1:" + http.getLocalPort() + "/desc.xml\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                ssdp.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
            }
        } catch (Exception e) {
            // closed
        }
    }

    private void serveDescription() {
        String xml = "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
                + "<deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType><friendlyName>Living room box</friendlyName>"
                + "<manufacturer>standin</manufacturer><modelName>YunTVPlayer</modelName><UDN>uuid:standin-box</UDN></device></root>";
        try {
            while (true) {
                Socket s = http.accept();
                s.getInputStream().read(new byte[4096]);
                byte[] body = xml.getBytes(StandardCharsets.UTF_8);
                OutputStream out = s.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/xml\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(body);
                out.flush();
                s.close();
            }
        } catch (Exception e) {
            // closed
        }
    }

    private void serveRemoteControl() {
        try {
            while (true) {
                Socket s = idc.accept();
                DataInputStream in = new DataInputStream(s.getInputStream());
                OutputStream out = s.getOutputStream();
                try {
                    while (true) {
                        byte[] header = new byte[16];
                        in.readFully(header);
                        int id = ByteBuffer.wrap(header).getInt(8);
                        int len = ByteBuffer.wrap(header).getInt(12);
                        byte[] all = new byte[len];
                        System.arraycopy(header, 0, all, 0, 16);
                        in.readFully(all, 16, len - 16);
                        BaseIdcPacket pkt = IdcPacketFactory.createPacket(id);
                        pkt.decode(ByteBuffer.wrap(all));
                        BaseIdcPacket reply = null;
                        if (id == IdcPacketFactory.IDC_PACKET_ID_LoginReq) {
                            IdcPacket_LoginResp resp = new IdcPacket_LoginResp();
                            resp.mVer = 1;
                            resp.mConnKey = CONN_KEY;
                            resp.mDevName = "Living room box";
                            resp.mDevModel = "YunTVPlayer";
                            resp.mDevUuid = "standin-box";
                            resp.mDdhParams = new HashMap<String, byte[]>();
                            resp.mDdhParams.put("mediaprojection", "{\"features\":1,\"projectionport\":13520}".getBytes(StandardCharsets.UTF_8));
                            reply = resp;
                        } else if (id == IdcPacketFactory.IDC_PACKET_ID_HeartBeat) {
                            IdcPacket_HeartBeat hb = new IdcPacket_HeartBeat();
                            hb.mSeq = ((IdcPacket_HeartBeat) pkt).mSeq;
                            hb.setKey(CONN_KEY);
                            reply = hb;
                        } else if (id == IdcPacketFactory.IDC_RAWPACKET_ID_OpCmd_Key) {
                            keys.add(((IdcRawPacket_OpCmd_Key) pkt).keyCode);
                        }
                        if (reply != null) {
                            out.write(reply.encode().array());
                            out.flush();
                        }
                    }
                } catch (Exception e) {
                    s.close();
                }
            }
        } catch (Exception e) {
            // closed
        }
    }

    @Override
    public void close() throws Exception {
        ssdp.close();
        http.close();
        idc.close();
    }
}
