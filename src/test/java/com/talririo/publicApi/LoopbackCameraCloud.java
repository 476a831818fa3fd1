package com.talririo.publicApi;

import com.talririo.jfglibrary.constants.Constants;
import com.talririo.jfglibrary.msgpack.JfgMsgpack;

import org.msgpack.MessagePack;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test helper: a small camera cloud on 127.0.0.1 (session re-login, camera list, alarm messages, alarm settings, the
 * camera's SD-card clips and audio switches) with a relay that streams the camera's video frames (10 a second) to the app.
 */
public class LoopbackCameraCloud implements AutoCloseable {

    public final String session;
    public final JfgMsgpack.MsgCidData camera = new JfgMsgpack.MsgCidData();
    public final List<JfgMsgpack.MsgData> messages = Collections.synchronizedList(new ArrayList<>());
    public volatile JfgMsgpack.MsgCidSetReq alarm = new JfgMsgpack.MsgCidSetReq();
    public volatile JfgMsgpack.MsgAudioControl audio;
    public final List<JfgMsgpack.HistoryInfo> clips = new ArrayList<>();
    public volatile JfgMsgpack.IdHistoryReq playback;
    private final ServerSocket server;
    private final ServerSocket relay;

    public LoopbackCameraCloud(String session, String cid) throws IOException {
        System.setProperty("msgpack.dynamic-codegen.enabled", "false");
        this.session = session;
        camera.cid = cid;
        camera.alias = "camera";
        camera.version = "1.0";
        camera.net = 1;
        alarm.cid = cid;
        server = new ServerSocket(0);
        relay = new ServerSocket(0);
        accept(server, this::serve);
        accept(relay, this::stream);
    }

    /** The camera plugin's native library, as PluginLoadActivity hands it over; msgpack as on the device VM. */
    public static String nativeLib() {
        System.setProperty("msgpack.dynamic-codegen.enabled", "false");
        return new File(System.getProperty("java.home"), "lib/libsyslookup.so").getPath();
    }

    private static void accept(ServerSocket ss, java.util.function.Consumer<Socket> handler) {
        Thread t = new Thread(() -> {
            while (!ss.isClosed()) {
                try {
                    Socket s = ss.accept();
                    Thread c = new Thread(() -> handler.accept(s));
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    private void stream(Socket s) {
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] cid = new byte[in.readInt()];
            in.readFully(cid);
            if (!camera.cid.equals(new String(cid, "UTF-8"))) return;
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                out.writeInt(16 + 1000);
                out.writeInt(640);
                out.writeInt(360);
                out.writeLong(System.currentTimeMillis() / 1000);
                out.write(new byte[1000]);
                out.flush();
                Thread.sleep(100);
            }
        } catch (IOException | InterruptedException ignored) {
        }
    }

    /** Points the SDK at this cloud and drops the process-wide SDK objects an earlier test made. */
    public void resetSdk() throws Exception {
        Constants.YUN_ADDR = "127.0.0.1";
        Constants.CONFERENCE_PORT = server.getLocalPort();
        dropSdk();
    }

    private static void dropSdk() throws Exception {
        Field f = JfgCommand.class.getDeclaredField("cmd");
        f.setAccessible(true);
        f.set(null, null);
        f = JfgCommandImpl.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            MessagePack mp = new MessagePack();
            while (true) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                JfgMsgpack.Header h = mp.read(frame, JfgMsgpack.Header.class);
                JfgMsgpack.RspMsgHeader rsp;
                if (h.msgId == 1014) {
                    JfgMsgpack.LoginReq req = mp.read(frame, JfgMsgpack.LoginReq.class);
                    JfgMsgpack.LoginRsp r = new JfgMsgpack.LoginRsp();
                    r.ret = session.equals(req.sessid) ? 0 : 2;
                    r.sessid = req.sessid;
                    r.account = req.account;
                    rsp = r;
                    JfgMsgpack.MsgRelayServer relays = new JfgMsgpack.MsgRelayServer();
                    relays.iplist = Collections.singletonList("127.0.0.1");
                    relays.portlist = Collections.singletonList(relay.getLocalPort());
                    send(out, relays.toBytes());
                } else if (h.msgId == 20) {
                    JfgMsgpack.MsgRelayMaskInfoRsp r = new JfgMsgpack.MsgRelayMaskInfoRsp();
                    r.msgId = 21;
                    r.caller = mp.read(frame, JfgMsgpack.MsgRelayMaskInfoReq.class).cid;
                    r.mask_list = new int[]{0};
                    send(out, r.toBytes());
                    continue;
                } else if (h.msgId == 14) {
                    JfgMsgpack.MsgHistoryListRsp r = new JfgMsgpack.MsgHistoryListRsp();
                    r.msgId = 15;
                    r.data = clips;
                    send(out, r.toBytes());
                    continue;
                } else if (h.msgId == 12) {
                    playback = mp.read(frame, JfgMsgpack.IdHistoryReq.class);
                    continue;
                } else if (h.msgId == 116) {
                    audio = mp.read(frame, JfgMsgpack.MsgAudioControl.class);
                    continue;
                } else if (h.msgId == 1028) {
                    JfgMsgpack.MsgSceneData scene = new JfgMsgpack.MsgSceneData();
                    scene.data = Collections.singletonList(camera);
                    JfgMsgpack.MsgCidlistRsp r = new JfgMsgpack.MsgCidlistRsp();
                    r.data = Collections.singletonList(scene);
                    rsp = r;
                } else if (h.msgId == 1036) {
                    JfgMsgpack.MsgMsgListReq req = mp.read(frame, JfgMsgpack.MsgMsgListReq.class);
                    JfgMsgpack.MsgInfoListRsp r = new JfgMsgpack.MsgInfoListRsp();
                    r.data = new ArrayList<>();
                    synchronized (messages) {
                        for (JfgMsgpack.MsgData m : messages) {
                            if (m.cid.equals(req.cid) && (req.seq == 0 || m.time < req.seq)) r.data.add(m);
                        }
                    }
                    r.count = r.data.size();
                    r.time = req.seq;
                    rsp = r;
                } else if (h.msgId == 1056 || h.msgId == 1058) {
                    if (h.msgId == 1056) alarm = mp.read(frame, JfgMsgpack.MsgCidSetReq.class);
                    JfgMsgpack.MsgCidSetReq a = alarm;
                    JfgMsgpack.MsgDevicesAlarmInfoRsp r = new JfgMsgpack.MsgDevicesAlarmInfoRsp();
                    r.cid = a.cid;
                    r.warn_enable = a.warn_enable;
                    r.warn_begin_time = a.warn_begin_time;
                    r.warn_end_time = a.warn_end_time;
                    r.warn_week = a.warn_week;
                    r.sound = a.sound;
                    r.auto_record = a.auto_record;
                    r.timezonestr = a.timezonestr;
                    rsp = r;
                } else {
                    continue;
                }
                rsp.msgId = h.msgId + 1;
                send(out, rsp.toBytes());
            }
        } catch (IOException ignored) {
        }
    }

    private static void send(DataOutputStream out, byte[] b) throws IOException {
        synchronized (out) {
            out.writeInt(b.length);
            out.write(b);
            out.flush();
        }
    }

    /** Detaches the SDK first: the app reconnects at once on every lost link, which would spin on a closed port. */
    @Override
    public void close() throws Exception {
        Field f = JniPlay.class.getDeclaredField("callBack");
        f.setAccessible(true);
        f.set(null, null);
        JniPlay.DisconnectFromServer();
        JniPlay.DisconnectFromPeer();
        dropSdk();
        server.close();
        relay.close();
    }
}
