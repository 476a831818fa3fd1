// Stand-in for the camera SDK's native library (JNI): cloud link over TCP (4-byte length + msgpack frame),
// LAN camera messages over UDP; the peer video link goes over TCP to a relay the cloud names (request: the cid and
// whether the SD-card stream is wanted, the flag playVideo passes; frames: 4-byte length + width, height, time,
// BGRA pixels). Connecting again to the peer it streams from keeps that link. It reports the link, the first
// frame's size and, each second, the traffic measured on it; a snapshot is the last frame received. Frames are
// not drawn on the view.
package com.talririo.publicApi;

import android.content.Context;
import android.view.View;

import com.talririo.jfglibrary.interfaces.JniCallBack;
import com.talririo.jfglibrary.interfaces.JniCallBack.MsgType;
import com.talririo.jfglibrary.msgpack.JfgMsgpack;

import org.msgpack.MessagePack;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;

public class JniPlay {
    private static JniCallBack callBack;
    private static Socket server;
    private static DataOutputStream serverOut;
    private static DatagramSocket factory;
    private static JfgMsgpack.MsgRelayServer relayServer;
    private static Socket peer;
    private static String peerKey;
    private static byte[] lastFrame;

    public static boolean NativeInit(Context ctx, JniCallBack cb, boolean debug, String path) {
        callBack = cb;
        return true;
    }

    public static void StartFactoryWorker(final JniCallBack cb, boolean debug) {
        try {
            factory = new DatagramSocket();
        } catch (IOException e) {
            return;
        }
        final DatagramSocket socket = factory;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[4096];
                while (!socket.isClosed()) {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    try {
                        socket.receive(p);
                    } catch (IOException e) {
                        return;
                    }
                    cb.OnFactoryMessage(p.getAddress().getHostAddress(), p.getPort(),
                            Arrays.copyOf(p.getData(), p.getLength()));
                }
            }
        }, "jfg-factory");
        t.setDaemon(true);
        t.start();
    }

    public static void FactorySendMessage(String ip, int port, byte[] data) {
        try {
            factory.send(new DatagramPacket(data, data.length, InetAddress.getByName(ip), port));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void ConnectToServer(final String addr, final int port) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Socket s = new Socket();
                DataInputStream in;
                try {
                    s.connect(new InetSocketAddress(InetAddress.getByName(addr), port), 10000);
                    in = new DataInputStream(s.getInputStream());
                    synchronized (JniPlay.class) {
                        server = s;
                        serverOut = new DataOutputStream(s.getOutputStream());
                    }
                } catch (UnknownHostException e) {
                    report(MsgType.RESOLVE_SERVER_FAILED, null);
                    return;
                } catch (IOException e) {
                    report(MsgType.CONNECT_SERVER_FAILED, null);
                    return;
                }
                report(MsgType.CONNECT_SERVER_SUCCESS, null);
                try {
                    while (true) {
                        byte[] frame = new byte[in.readInt()];
                        in.readFully(frame);
                        report(MsgType.MSGPACK_MESSAGE, frame);
                    }
                } catch (IOException e) {
                    boolean current;
                    synchronized (JniPlay.class) {
                        current = server == s;
                        if (current) {
                            server = null;
                            serverOut = null;
                        }
                    }
                    if (current) report(MsgType.SERVER_DISCONNECTED, null);
                }
            }
        }, "jfg-server");
        t.setDaemon(true);
        t.start();
    }

    public static synchronized void DisconnectFromServer() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
            server = null;
            serverOut = null;
        }
    }

    public static synchronized void SendBytes(byte[] data) {
        if (serverOut == null || data == null) return;
        try {
            serverOut.writeInt(data.length);
            serverOut.write(data);
            serverOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void SetHeartbeatInterval(int seconds) {
    }

    public static synchronized void UpdateRelayServer(byte[] data) {
        try {
            relayServer = new MessagePack().read(data, JfgMsgpack.MsgRelayServer.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void ConnectToPeer(final String cid, boolean caller, int net, final boolean media, int os,
                                     final int[] relays, boolean p2p, boolean hd) {
        synchronized (JniPlay.class) {
            if (peer != null && (cid + media).equals(peerKey)) return;
        }
        DisconnectFromPeer();
        final Socket s = new Socket();
        synchronized (JniPlay.class) {
            peer = s;
            peerKey = cid + media;
        }
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                DataInputStream in = openPeer(s, cid, media, relays);
                if (in == null) {
                    if (dropPeer(s)) report(MsgType.RECV_DISCONN, null);
                    return;
                }
                if (isPeer(s)) report(MsgType.TRANSPORT_READY, null);
                final long[] traffic = new long[3];
                startRtcp(s, cid, traffic);
                try {
                    for (boolean first = true; ; first = false) {
                        byte[] frame = new byte[in.readInt()];
                        in.readFully(frame);
                        DataInputStream f = new DataInputStream(new ByteArrayInputStream(frame));
                        int w = f.readInt(), h = f.readInt();
                        long time = f.readLong();
                        if (frame.length == 16 + w * h * 4) {
                            synchronized (JniPlay.class) {
                                lastFrame = Arrays.copyOfRange(frame, 16, frame.length);
                            }
                        }
                        synchronized (traffic) {
                            traffic[0] += frame.length + 4;
                            traffic[1]++;
                            traffic[2] = time;
                        }
                        if (first && isPeer(s)) report(MsgType.NOTIFY_RESOLUTION, (w + "x" + h).getBytes());
                    }
                } catch (IOException e) {
                    if (dropPeer(s)) report(MsgType.RECV_DISCONN, null);
                }
            }
        }, "jfg-peer");
        t.setDaemon(true);
        t.start();
    }

    private static DataInputStream openPeer(Socket s, String cid, boolean media, int[] relays) {
        JfgMsgpack.MsgRelayServer r;
        synchronized (JniPlay.class) {
            r = relayServer;
        }
        if (r == null || relays == null) return null;
        for (int i : relays) {
            if (i < 0 || i >= r.iplist.size() || i >= r.portlist.size()) continue;
            try {
                s.connect(new InetSocketAddress(InetAddress.getByName(r.iplist.get(i)), r.portlist.get(i)), 10000);
                DataOutputStream out = new DataOutputStream(s.getOutputStream());
                byte[] id = cid.getBytes("UTF-8");
                out.writeInt(id.length);
                out.write(id);
                out.writeBoolean(media);
                out.flush();
                return new DataInputStream(s.getInputStream());
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    /** Each second while the link stands: "cid x kbit/s x frames x time of the last frame". */
    private static void startRtcp(final Socket s, final String cid, final long[] traffic) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (isPeer(s)) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                    String stats;
                    synchronized (traffic) {
                        stats = cid + "x" + traffic[0] * 8 / 1000 + "x" + traffic[1] + "x" + traffic[2];
                        traffic[0] = 0;
                        traffic[1] = 0;
                    }
                    if (isPeer(s)) report(MsgType.NOTIFY_RTCP, stats.getBytes());
                }
            }
        }, "jfg-rtcp");
        t.setDaemon(true);
        t.start();
    }

    private static synchronized boolean isPeer(Socket s) {
        return peer == s;
    }

    private static synchronized boolean dropPeer(Socket s) {
        if (peer != s) return false;
        peer = null;
        return true;
    }

    public static void DisconnectFromPeer() {
        Socket s;
        synchronized (JniPlay.class) {
            s = peer;
            peer = null;
        }
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void StartRendeRemoteView(View view) {
    }

    public static void StopRendeRemoteView() {
    }

    public static synchronized byte[] TakeSnapShot() {
        return lastFrame;
    }

    public static void EnableMike(boolean enable) {
    }

    public static void EnableSpeaker(boolean enable) {
    }

    private static void report(MsgType type, byte[] data) {
        JniCallBack cb = callBack;
        if (cb != null) cb.handleMsg(type.ordinal(), data);
    }
}
