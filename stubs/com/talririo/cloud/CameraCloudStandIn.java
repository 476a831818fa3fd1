/*
 * Stand-in for the home camera cloud (Constants.YUN_ADDR / CONFERENCE_PORT, settings jfg.yun.addr and jfg.yun.port:
 * 127.0.0.1:443): a host on 127.0.0.1 speaking the camera SDK's TCP frames (4-byte length + msgpack message, see
 * JfgMsgpack). It keeps the accounts' sessions (first login with a Flyme account, re-login by session), the cameras
 * (CameraStandIn) that came online to it and the account each is bound to, and the alarm messages with their
 * pictures, and answers from that state: camera list, relay server and relay mask, bind and unbind, SD-card clips
 * and play-back, audio switches, SD format, alarm settings, alarm messages (count, pages of ten, delete, clear,
 * mark read). It pushes a bound camera's online, offline and SD-card reports to the account's clients. Its relay
 * streams a camera's frames to the app (request: cid and whether the SD-card stream is wanted); a small web server
 * serves the alarm pictures.
 */
package com.talririo.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talririo.jfglibrary.msgpack.JfgMsgpack;

import org.msgpack.MessagePack;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraCloudStandIn {

    public static final int DEFAULT_PORT = 443;

    private static class Client {
        final DataOutputStream out;
        volatile String account;

        Client(DataOutputStream out) {
            this.out = out;
        }
    }

    private static class Alarm {
        final JfgMsgpack.MsgData data;
        boolean read;

        Alarm(JfgMsgpack.MsgData data) {
            this.data = data;
        }
    }

    private final int port;
    private ServerSocket server;
    private ServerSocket relay;
    private HttpServer http;
    private final Map<String, CameraStandIn> cameras = new HashMap<>();
    private final Map<String, String> owners = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final List<Alarm> alarms = new ArrayList<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final List<Client> clients = new CopyOnWriteArrayList<>();

    /** port 0: any free one. */
    public CameraCloudStandIn(int port) {
        this.port = port;
    }

    public void start() throws IOException {
        // msgpack as on the device VM: no run-time code generation
        System.setProperty("msgpack.dynamic-codegen.enabled", "false");
        InetAddress local = InetAddress.getByName("127.0.0.1");
        server = new ServerSocket(port, 16, local);
        relay = new ServerSocket(0, 16, local);
        http = HttpServer.create(new InetSocketAddress(local, 0), 8);
        http.createContext("/alarm/", this::picture);
        http.start();
        accept(server, false);
        accept(relay, true);
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
        relay.close();
        http.stop(0);
        for (Client c : clients) {
            c.out.close();
        }
    }

    /** A Flyme account's first login: the session the cloud gives it. */
    public synchronized String signIn(String account) {
        String session = UUID.randomUUID().toString();
        sessions.put(session, account);
        return session;
    }

    /** Binds a camera that came online to an account: 0, 7 for an unknown camera, 8 if another account has it. */
    public synchronized int bind(String account, String cid, boolean rebind) {
        if (!cameras.containsKey(cid)) return 7;
        String owner = owners.get(cid);
        if (owner != null && !owner.equals(account) && !rebind) return 8;
        owners.put(cid, account);
        return 0;
    }

    public synchronized String owner(String cid) {
        return owners.get(cid);
    }

    synchronized void cameraOnline(CameraStandIn camera) {
        cameras.put(camera.cid, camera);
        JfgMsgpack.MsgSyncCidOnline on = new JfgMsgpack.MsgSyncCidOnline();
        on.msgId = 1064;
        on.cid = camera.cid;
        on.version = camera.version;
        on.name = camera.apName();
        on.net = 1;
        push(camera.cid, on);
        sdReport(camera);
    }

    synchronized void cameraOffline(CameraStandIn camera) {
        JfgMsgpack.MsgSyncCidOffline off = new JfgMsgpack.MsgSyncCidOffline();
        off.msgId = 1065;
        off.cid = camera.cid;
        push(camera.cid, off);
    }

    synchronized void sdReport(CameraStandIn camera) {
        JfgMsgpack.MsgSyncSdcard sd = new JfgMsgpack.MsgSyncSdcard();
        sd.msgId = 114;
        sd.caller = camera.cid;
        sd.sdcard = camera.sdCard ? 1 : 0;
        sd.storage = camera.sdCard ? CameraStandIn.SD_SIZE : 0;
        sd.used = camera.sdUsed();
        sd.err = camera.sdError;
        if (camera.online) push(camera.cid, sd);
    }

    synchronized void alarm(CameraStandIn camera, long time, long video, byte[][] shots) {
        JfgMsgpack.MsgData m = new JfgMsgpack.MsgData();
        m.cid = camera.cid;
        m.time = time;
        m.video_time = video;
        m.count = shots.length;
        m.urllist = new ArrayList<>();
        for (int i = 0; i < shots.length; i++) {
            String path = "/alarm/" + camera.cid + "/" + time + "_" + i + ".png";
            pictures.put(path, shots[i]);
            m.urllist.add("http://127.0.0.1:" + http.getAddress().getPort() + path);
        }
        alarms.add(new Alarm(m));
        JfgMsgpack.MsgPush p = new JfgMsgpack.MsgPush();
        p.msgId = 1066;
        p.push_type = 3;
        push(camera.cid, p);
    }

    private synchronized void push(String cid, JfgMsgpack.Header msg) {
        String owner = owners.get(cid);
        for (Client c : clients) {
            if (owner != null && owner.equals(c.account)) send(c, msg);
        }
    }

    private void picture(HttpExchange exchange) throws IOException {
        byte[] body;
        synchronized (this) {
            body = pictures.get(exchange.getRequestURI().getPath());
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private void accept(final ServerSocket ss, final boolean isRelay) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!ss.isClosed()) {
                    final Socket s;
                    try {
                        s = ss.accept();
                    } catch (IOException e) {
                        return;
                    }
                    Thread c = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try (Socket socket = s) {
                                if (isRelay) {
                                    relay(socket);
                                } else {
                                    serve(socket);
                                }
                            } catch (IOException | InterruptedException ignored) {
                            }
                        }
                    }, isRelay ? "camera-relay" : "camera-cloud");
                    c.setDaemon(true);
                    c.start();
                }
            }
        }, "camera-cloud-accept");
        t.setDaemon(true);
        t.start();
    }

    private void relay(Socket socket) throws IOException, InterruptedException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        byte[] cid = new byte[in.readInt()];
        in.readFully(cid);
        boolean recorded = in.readBoolean();
        CameraStandIn camera;
        synchronized (this) {
            camera = cameras.get(new String(cid, "UTF-8"));
        }
        if (camera != null && camera.online) {
            camera.stream(new DataOutputStream(socket.getOutputStream()), recorded);
        }
    }

    private void serve(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        Client client = new Client(new DataOutputStream(socket.getOutputStream()));
        clients.add(client);
        try {
            MessagePack mp = new MessagePack();
            while (true) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                JfgMsgpack.Header h = mp.read(frame, JfgMsgpack.Header.class);
                JfgMsgpack.Header rsp;
                if (h.msgId == 1052 || h.msgId == 1014) {
                    rsp = login(client, mp.read(frame, JfgMsgpack.LoginReq.class));
                } else if (client.account == null) {
                    continue;
                } else if (h.msgId == 1010) {
                    client.account = null;
                    continue;
                } else {
                    rsp = answer(client.account, h.msgId, frame, mp);
                    if (rsp == null) continue;
                }
                send(client, rsp);
            }
        } finally {
            clients.remove(client);
        }
    }

    private synchronized JfgMsgpack.Header login(Client client, JfgMsgpack.LoginReq req) {
        JfgMsgpack.LoginRsp rsp = new JfgMsgpack.LoginRsp();
        rsp.msgId = req.msgId + 1;
        if (req.msgId == 1052) {
            rsp.sessid = signIn(req.account);
        } else if (req.account != null && req.account.equals(sessions.get(req.sessid))) {
            rsp.sessid = req.sessid;
        } else {
            rsp.ret = 3;
            return rsp;
        }
        rsp.account = req.account;
        client.account = req.account;
        JfgMsgpack.MsgRelayServer relays = new JfgMsgpack.MsgRelayServer();
        relays.iplist = Collections.singletonList("127.0.0.1");
        relays.portlist = Collections.singletonList(relay.getLocalPort());
        send(client, relays);
        return rsp;
    }

    private synchronized JfgMsgpack.Header answer(String account, int id, byte[] frame, MessagePack mp)
            throws IOException {
        String cid = id == 1028 || id == 1034 || id == 1040 ? null : mp.read(frame, JfgMsgpack.CidReq.class).cid;
        CameraStandIn camera = cid == null ? null : cameras.get(cid);
        boolean mine = cid != null && account.equals(owners.get(cid));
        switch (id) {
            case 1028: {
                JfgMsgpack.MsgSceneData scene = new JfgMsgpack.MsgSceneData();
                scene.data = new ArrayList<>();
                for (Map.Entry<String, String> e : owners.entrySet()) {
                    if (!e.getValue().equals(account)) continue;
                    CameraStandIn c = cameras.get(e.getKey());
                    JfgMsgpack.MsgCidData d = new JfgMsgpack.MsgCidData();
                    d.cid = c.cid;
                    d.alias = c.apName();
                    d.sdcard = c.sdCard ? 1 : 0;
                    d.version = c.version;
                    d.net = c.online ? 1 : 0;
                    scene.data.add(d);
                }
                JfgMsgpack.MsgCidlistRsp r = new JfgMsgpack.MsgCidlistRsp();
                r.data = Collections.singletonList(scene);
                return reply(r, id, 0);
            }
            case 20: {
                JfgMsgpack.MsgRelayMaskInfoRsp r = new JfgMsgpack.MsgRelayMaskInfoRsp();
                r.caller = cid;
                r.mask_list = mine && camera.online ? new int[]{0} : new int[0];
                return reply(r, id, 0);
            }
            case 1016: {
                JfgMsgpack.MsgBindCidReq req = mp.read(frame, JfgMsgpack.MsgBindCidReq.class);
                return reply(new JfgMsgpack.RspMsgHeader(), id, bind(account, cid, req.is_rebind == 1));
            }
            case 1018: {
                JfgMsgpack.MsgUnbindCidRsp r = new JfgMsgpack.MsgUnbindCidRsp();
                r.cid = cid;
                if (mine) owners.remove(cid);
                return reply(r, id, mine ? 0 : 7);
            }
            case 14: {
                JfgMsgpack.MsgHistoryListRsp r = new JfgMsgpack.MsgHistoryListRsp();
                r.data = mine && camera.online ? camera.clips() : new ArrayList<JfgMsgpack.HistoryInfo>();
                return reply(r, id, 0);
            }
            case 12: {
                JfgMsgpack.MsgHistoryInfo r = new JfgMsgpack.MsgHistoryInfo();
                r.err = mine && camera.online ? camera.playFrom(mp.read(frame, JfgMsgpack.IdHistoryReq.class).time) : 3;
                return reply(r, id, 0);
            }
            case 116: {
                JfgMsgpack.MsgAudioControl req = mp.read(frame, JfgMsgpack.MsgAudioControl.class);
                if (mine && camera.online) {
                    camera.mike = req.mike;
                    camera.speaker = req.speaker;
                }
                return null;
            }
            case 118: {
                JfgMsgpack.MsgCidSdcardFormatRsp r = new JfgMsgpack.MsgCidSdcardFormatRsp();
                r.caller = cid;
                if (mine && camera.online && camera.sdCard) {
                    camera.format();
                    sdReport(camera);
                    r.sdcard = 1;
                } else {
                    r.err = 1;
                }
                return reply(r, id, 0);
            }
            case 1034: {
                JfgMsgpack.MsgMsgCountRsp r = new JfgMsgpack.MsgMsgCountRsp();
                r.data = new ArrayList<>();
                for (Map.Entry<String, String> e : owners.entrySet()) {
                    if (!e.getValue().equals(account)) continue;
                    JfgMsgpack.MsgData d = new JfgMsgpack.MsgData();
                    d.cid = e.getKey();
                    d.urllist = new ArrayList<>();
                    for (Alarm a : alarms) {
                        if (a.data.cid.equals(d.cid) && !a.read) d.count++;
                        if (a.data.cid.equals(d.cid)) d.time = Math.max(d.time, a.data.time);
                    }
                    r.data.add(d);
                }
                return reply(r, id, 0);
            }
            case 1036: {
                long seq = mp.read(frame, JfgMsgpack.MsgMsgListReq.class).seq;
                JfgMsgpack.MsgInfoListRsp r = new JfgMsgpack.MsgInfoListRsp();
                r.time = seq;
                r.data = new ArrayList<>();
                for (int i = alarms.size() - 1; i >= 0 && r.data.size() < 10 && mine; i--) {
                    Alarm a = alarms.get(i);
                    if (a.data.cid.equals(cid) && (seq == 0 || a.data.time < seq)) {
                        a.read = true;
                        r.data.add(a.data);
                    }
                }
                r.count = r.data.size();
                return reply(r, id, mine ? 0 : 7);
            }
            case 1038:
            case 1040:
            case 1044: {
                JfgMsgpack.MsgMsgDeleteReq req = id == 1044 ? mp.read(frame, JfgMsgpack.MsgMsgDeleteReq.class) : null;
                JfgMsgpack.MsgMsgDeleteRsp r = new JfgMsgpack.MsgMsgDeleteRsp();
                r.cid = cid;
                r.timelist = new ArrayList<>();
                for (Iterator<Alarm> it = alarms.iterator(); it.hasNext(); ) {
                    Alarm a = it.next();
                    if (id == 1040) {
                        a.read |= account.equals(owners.get(a.data.cid));
                    } else if (mine && a.data.cid.equals(cid)
                            && (id == 1038 || req.delete == -1 || req.timelist.contains(a.data.time))) {
                        it.remove();
                        r.timelist.add(a.data.time);
                    }
                }
                if (req != null) r.delete = req.delete;
                return reply(id == 1044 ? r : new JfgMsgpack.RspMsgHeader(), id, mine || id == 1040 ? 0 : 7);
            }
            case 1056:
            case 1058: {
                if (!mine) return reply(new JfgMsgpack.MsgDevicesAlarmInfoRsp(), id, 7);
                JfgMsgpack.MsgCidSetReq s = camera.settings;
                if (id == 1056) {
                    JfgMsgpack.MsgCidSetReq req = mp.read(frame, JfgMsgpack.MsgCidSetReq.class);
                    s.warn_enable = req.warn_enable;
                    s.warn_begin_time = req.warn_begin_time;
                    s.warn_end_time = req.warn_end_time;
                    s.warn_week = req.warn_week;
                    s.led = req.led;
                    s.sound = req.sound;
                    s.sound_long = req.sound_long;
                    s.direction = req.direction;
                    s.timezonestr = req.timezonestr;
                    s.isNTSC = req.isNTSC;
                    s.isMobile = req.isMobile;
                    s.auto_record = req.auto_record;
                    s.sensitivity = req.sensitivity;
                }
                JfgMsgpack.MsgDevicesAlarmInfoRsp r = new JfgMsgpack.MsgDevicesAlarmInfoRsp();
                r.cid = cid;
                r.warn_enable = s.warn_enable;
                r.warn_begin_time = s.warn_begin_time;
                r.warn_end_time = s.warn_end_time;
                r.warn_week = s.warn_week;
                r.led = s.led;
                r.sound = s.sound;
                r.sound_long = s.sound_long;
                r.direction = s.direction;
                r.timezonestr = s.timezonestr;
                r.isNTSC = s.isNTSC;
                r.isMobile = s.isMobile;
                r.auto_record = s.auto_record;
                r.sensitivity = s.sensitivity;
                return reply(r, id, 0);
            }
            default:
                return null;
        }
    }

    private static JfgMsgpack.Header reply(JfgMsgpack.Header r, int id, int ret) {
        r.msgId = id + 1;
        if (r instanceof JfgMsgpack.RspMsgHeader) ((JfgMsgpack.RspMsgHeader) r).ret = ret;
        return r;
    }

    private static void send(Client c, JfgMsgpack.Header msg) {
        byte[] b = msg.toBytes();
        synchronized (c.out) {
            try {
                c.out.writeInt(b.length);
                c.out.write(b);
                c.out.flush();
            } catch (IOException ignored) {
            }
        }
    }
}
