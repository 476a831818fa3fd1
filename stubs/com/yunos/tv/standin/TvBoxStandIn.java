/*
 * Stand-in for a Tmall TV box on the phone's Wi-Fi, played on this machine's loopback with each box at its own
 * 127.0.0.x: it answers the UPnP search (the LAN's SSDP group is heard at 127.0.0.1:1900, where system property
 * cling.ssdp.address points the phone) with its description (a YunTVPlayer MediaRenderer), accepts the phone's
 * remote-control login on TCP 13510, answers its heartbeats and keeps the keys it is sent; send() hands the logged-in
 * phone a packet of the box's own (a module coming online, the end of a module's virtual connection).
 */
package com.yunos.tv.standin;

import com.yunos.tv.lib.ali_tvidclib.packet.BaseIdcPacket;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacketFactory;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacket_HeartBeat;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacket_LoginResp;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcRawPacket_OpCmd_Key;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class TvBoxStandIn implements Closeable {

    public static final int SSDP_PORT = 1900;
    public static final int REMOTE_PORT = 13510;
    private static final List<TvBoxStandIn> ON_LAN = new CopyOnWriteArrayList<TvBoxStandIn>();
    private static DatagramSocket ssdp;

    public final String ip;
    public final String uuid;
    public final String name;
    public final String model;
    /** The key codes the phone has sent, in order. */
    public final BlockingQueue<Integer> keys = new LinkedBlockingQueue<Integer>();
    private final ServerSocket description;
    private final ServerSocket remote;
    private final int connKey;
    private OutputStream phone;

    /** A box switched on at the address (127.0.0.x) under the name and uuid it announces. */
    public TvBoxStandIn(String ip, String uuid, String name) throws IOException {
        this(ip, uuid, name, "YunTVPlayer");
    }

    /** A renderer of that model name (a box is a YunTVPlayer). */
    public TvBoxStandIn(String ip, String uuid, String name, String model) throws IOException {
        this.ip = ip;
        this.uuid = uuid;
        this.name = name;
        this.model = model;
        this.connKey = 4700 + ON_LAN.size();
        InetAddress at = InetAddress.getByName(ip);
        description = new ServerSocket(0, 5, at);
        remote = new ServerSocket(REMOTE_PORT, 5, at);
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
        joinLan(this);
    }

    private static synchronized void joinLan(TvBoxStandIn box) throws IOException {
        ON_LAN.add(box);
        if (ssdp == null) {
            final DatagramSocket group = new DatagramSocket(SSDP_PORT, InetAddress.getByName("127.0.0.1"));
            ssdp = group;
            loop(new Runnable() {
                @Override
                public void run() {
                    answerSearches(group);
                }
            });
        }
    }

    private static synchronized void leaveLan(TvBoxStandIn box) {
        ON_LAN.remove(box);
        if (ON_LAN.isEmpty() && ssdp != null) {
            ssdp.close();
            ssdp = null;
        }
    }

    private static void loop(Runnable r) {
        Thread t = new Thread(r, "tv-box");
        t.setDaemon(true);
        t.start();
    }

    /** Every box on the LAN answers a search with where its description is. */
    private static void answerSearches(DatagramSocket group) {
        byte[] buf = new byte[2048];
        try {
            while (true) {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                group.receive(p);
                if (!new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8).startsWith("M-SEARCH")) {
                    continue;
                }
                for (TvBoxStandIn box : ON_LAN) {
                    byte[] reply = ("HTTP/1.1 200 OK\r\nST: urn:schemas-upnp-org:device:MediaRenderer:1\r\n"
                            + "USN: uuid:" + box.uuid + "::urn:schemas-upnp-org:device:MediaRenderer:1\r\n"
                            + "LOCATION: http://" + box.ip + ":" + box.description.getLocalPort() + "/desc.xml\r\n\r\n")
                            .getBytes(StandardCharsets.UTF_8);
                    group.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
                }
            }
        } catch (IOException e) {
            // the last box left the LAN
        }
    }

    private void serveDescription() {
        String xml = "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
                + "<deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType><friendlyName>" + name
                + "</friendlyName><manufacturer>standin</manufacturer><modelName>" + model + "</modelName><UDN>uuid:" + uuid
                + "</UDN></device></root>";
        try {
            while (true) {
                Socket s = description.accept();
                s.getInputStream().read(new byte[4096]);
                byte[] body = xml.getBytes(StandardCharsets.UTF_8);
                OutputStream out = s.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/xml\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(body);
                out.flush();
                s.close();
            }
        } catch (IOException e) {
            // switched off
        }
    }

    /** One phone at a time: login, heartbeats, keys. */
    private void serveRemoteControl() {
        try {
            while (true) {
                Socket s = remote.accept();
                try {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    OutputStream out = s.getOutputStream();
                    synchronized (this) {
                        phone = out;
                    }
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
                            resp.mConnKey = connKey;
                            resp.mDevName = name;
                            resp.mDevModel = "YunTVPlayer";
                            resp.mDevUuid = uuid;
                            resp.mDdhParams = new HashMap<String, byte[]>();
                            resp.mDdhParams.put("mediaprojection", "{\"features\":1,\"projectionport\":13520}".getBytes(StandardCharsets.UTF_8));
                            reply = resp;
                        } else if (id == IdcPacketFactory.IDC_PACKET_ID_HeartBeat) {
                            IdcPacket_HeartBeat hb = new IdcPacket_HeartBeat();
                            hb.mSeq = ((IdcPacket_HeartBeat) pkt).mSeq;
                            hb.setKey(connKey);
                            reply = hb;
                        } else if (id == IdcPacketFactory.IDC_RAWPACKET_ID_OpCmd_Key) {
                            keys.add(((IdcRawPacket_OpCmd_Key) pkt).keyCode);
                        }
                        if (reply != null) {
                            synchronized (this) {
                                out.write(reply.encode().array());
                                out.flush();
                            }
                        }
                    }
                } catch (Exception e) {
                    s.close();
                }
            }
        } catch (IOException e) {
            // switched off
        }
    }

    /** Sends the phone now connected a packet of the box's, under the key of its login. */
    public synchronized void send(BaseIdcPacket packet) throws IOException {
        packet.setKey(connKey);
        phone.write(packet.encode().array());
        phone.flush();
    }

    @Override
    public void close() throws IOException {
        leaveLan(this);
        description.close();
        remote.close();
    }
}
