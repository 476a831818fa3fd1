// Stand-in for the camera SDK's native library (JNI): cloud link over TCP (4-byte length + msgpack frame),
// LAN camera messages over UDP; the peer video link is a plain stand-in (no video frames, no snapshot).
package com.talririo.publicApi;

import android.content.Context;
import android.view.View;

import com.talririo.jfglibrary.interfaces.JniCallBack;
import com.talririo.jfglibrary.interfaces.JniCallBack.MsgType;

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

    public static void UpdateRelayServer(byte[] data) {
    }

    public static void ConnectToPeer(String cid, boolean caller, int net, boolean media, int os, int[] relays,
                                     boolean p2p, boolean hd) {
        report(MsgType.TRANSPORT_READY, null);
    }

    public static void DisconnectFromPeer() {
    }

    public static void StartRendeRemoteView(View view) {
    }

    public static void StopRendeRemoteView() {
    }

    public static byte[] TakeSnapShot() {
        return null;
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
