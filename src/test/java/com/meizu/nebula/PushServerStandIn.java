package com.meizu.nebula;

import com.google.protobuf.DynamicMessage;
import com.google.protobuf.Message;
import com.meizu.nebula.proto.AuthMessage;
import com.meizu.nebula.proto.Nebula;
import com.meizu.nebula.proto.NebulaHeader;
import com.meizu.nebula.proto.PushMessage;
import com.meizu.nebula.proto.SubscribeMessage;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the push servers on 127.0.0.1: the redirect page (hop list and MD5_DAA salt), the UDP ping of
 * the hop race and the Nebula TCP link, which challenges AUTH (401, nonce + realm), checks the MD5_DAA token and
 * then pushes {@code pushBody} to the app: MSG_PUSH, and on the client's MSG_SYNC one SERVER_MESSAGE batch.
 * SUBSCRIBE gets push id "pid-" + package for each package. PING is answered with a header-only PING;
 * {@link #dropLinks()} closes the open links.
 */
public class PushServerStandIn {
    public static final String SALT = "s4lt";
    public final List<String> log = new CopyOnWriteArrayList<>();
    private final HttpServer http;
    private final ServerSocket tcp;
    private final DatagramSocket udp;
    private final String pushApp;
    private final String pushBody;
    private final List<Socket> links = new CopyOnWriteArrayList<>();

    public PushServerStandIn(int httpPort, String pushApp, String pushBody) throws Exception {
        this.pushApp = pushApp;
        this.pushBody = pushBody;
        InetAddress local = InetAddress.getByName("127.0.0.1");
        tcp = new ServerSocket(0, 5, local);
        udp = new DatagramSocket(tcp.getLocalPort(), local);
        http = HttpServer.create();
        for (int tries = 0; ; tries++) {
            try {
                http.bind(new InetSocketAddress(local, httpPort), 0);
                break;
            } catch (java.net.BindException inUse) {
                // another test run holds the redirect port: wait for it
                if (tries == 240) throw inUse;
                Thread.sleep(500);
            }
        }
        http.createContext("/push/redirect", exchange -> {
            byte[] page = ("{\"code\":200,\"md5_daa\":{\"rule\":\"hs\",\"salt\":\"" + SALT + "\"},\"hostlist\":[{\"ip\":\"127.0.0.1\",\"port\":"
                    + tcp.getLocalPort() + "}]}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
            log.add("redirect");
        });
        http.start();
        thread(() -> {
            byte[] ping = new byte[6];
            while (true) {
                DatagramPacket p = new DatagramPacket(ping, 6);
                udp.receive(p);
                NebulaHeader pong = new NebulaHeader();
                pong.setSignal(NebulaHeader.Signal.PING);
                udp.send(new DatagramPacket(pong.getContents(), 6, p.getSocketAddress()));
            }
        });
        thread(() -> {
            while (true) {
                Socket s = tcp.accept();
                links.add(s);
                thread(() -> serve(s));
            }
        });
    }

    private interface Job {
        void run() throws Exception;
    }

    private static void thread(Job job) {
        Thread t = new Thread(() -> {
            try {
                job.run();
            } catch (Exception closed) {
                // socket closed
            }
        });
        t.setDaemon(true);
        t.start();
    }

    private void serve(Socket s) throws Exception {
        DataInputStream in = new DataInputStream(s.getInputStream());
        OutputStream out = s.getOutputStream();
        String nonce = "n" + System.nanoTime();
        while (true) {
            byte[] head = new byte[6];
            in.readFully(head);
            NebulaHeader header = new NebulaHeader(java.nio.ByteBuffer.wrap(head));
            byte[] body = new byte[header.getLength()];
            in.readFully(body);
            Nebula.NebulaMsg msg = Nebula.NebulaMsg.parseFrom(body);
            NebulaHeader.Signal signal = header.getSignal();
            log.add(signal + (header.isRequest() ? " request" : " response"));
            if (signal == NebulaHeader.Signal.PING) {
                NebulaHeader pong = new NebulaHeader();
                pong.setSignal(signal);
                synchronized (PushServerStandIn.class) {
                    out.write(pong.getContents());
                    out.flush();
                }
            } else if (signal == NebulaHeader.Signal.AUTH) {
                AuthMessage.AuthRequest req = AuthMessage.AuthRequest.parseFrom(msg.getBody());
                String ha1 = md5(SALT + ":" + req.getUid() + ":" + nonce);
                boolean ok = req.hasToken() && req.getToken().equals(md5(ha1 + ":" + SALT));
                Message rsp = message(AuthMessage.getDescriptor(), "AuthResponse", "status", ok ? 200 : 401,
                        "nonce", nonce, "realm", "push");
                send(out, signal, false, msg.getMsgid(), rsp);
                if (ok) {
                    log.add("authorized " + req.getUid());
                    send(out, NebulaHeader.Signal.MSG_PUSH, true, "sync-1", null);
                }
            } else if (signal == NebulaHeader.Signal.SUBSCRIBE) {
                SubscribeMessage.SubscribeRequest req = SubscribeMessage.SubscribeRequest.parseFrom(msg.getBody());
                DynamicMessage.Builder rsp = DynamicMessage.newBuilder(
                        SubscribeMessage.getDescriptor().findMessageTypeByName("SubscribeResponse"));
                rsp.setField(rsp.getDescriptorForType().findFieldByName("status"), 200);
                for (String app : req.getSubscribeList()) {
                    rsp.addRepeatedField(rsp.getDescriptorForType().findFieldByName("app"), app);
                    rsp.addRepeatedField(rsp.getDescriptorForType().findFieldByName("push_id"), "pid-" + app);
                }
                send(out, signal, false, msg.getMsgid(), rsp.build());
            } else if (signal == NebulaHeader.Signal.MSG_SYNC) {
                Message notify = message(PushMessage.getDescriptor(), "NotifyBody", "app", pushApp, "body", pushBody, "ext", "");
                Message content = message(PushMessage.getDescriptor(), "Message.Content", "type",
                        PushMessage.Message.Content.MsgType.ePushMessage.getValueDescriptor(), "account", pushApp, "seq", 1,
                        "body", notify.toByteString());
                Message batch = message(PushMessage.getDescriptor(), "Message", "content", content, "flag",
                        PushMessage.Message.Flag.MESSAGE_END.getValueDescriptor());
                send(out, NebulaHeader.Signal.SERVER_MESSAGE, true, msg.getMsgid(), batch);
            }
        }
    }

    private static Message message(com.google.protobuf.Descriptors.FileDescriptor file, String type, Object... fields) {
        com.google.protobuf.Descriptors.Descriptor d = file.findMessageTypeByName(type.split("\\.")[0]);
        if (type.contains(".")) d = d.findNestedTypeByName(type.split("\\.")[1]);
        DynamicMessage.Builder b = DynamicMessage.newBuilder(d);
        for (int i = 0; i < fields.length; i += 2) {
            com.google.protobuf.Descriptors.FieldDescriptor f = d.findFieldByName((String) fields[i]);
            if (f.isRepeated()) b.addRepeatedField(f, fields[i + 1]);
            else b.setField(f, fields[i + 1]);
        }
        return b.build();
    }

    private static synchronized void send(OutputStream out, NebulaHeader.Signal signal, boolean request, String id,
                                          Message payload) throws Exception {
        Nebula.NebulaMsg.Builder msg = Nebula.NebulaMsg.newBuilder().setMsgid(id);
        if (payload != null) msg.setBody(payload.toByteString());
        byte[] body = msg.build().toByteArray();
        NebulaHeader header = new NebulaHeader();
        header.setSignal(signal);
        header.setRequest(request);
        header.setLength(body.length);
        out.write(header.getContents());
        out.write(body);
        out.flush();
    }

    private static String md5(String text) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes())));
    }

    public void dropLinks() throws Exception {
        for (Socket s : links) s.close();
        links.clear();
    }

    public void close() throws Exception {
        http.stop(0);
        tcp.close();
        udp.close();
    }
}
