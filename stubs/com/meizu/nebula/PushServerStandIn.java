/*
 * Stand-in for the push servers (R.string.push_redirect_url, 127.0.0.1:18441): the redirect page (hop list and
 * MD5_DAA salt), the UDP ping of the hop race and the Nebula TCP link. The link challenges AUTH (401, nonce +
 * realm) and checks the MD5_DAA token; the uid it authorizes is the link's account. SUBSCRIBE registers apps on
 * that account and answers a push id for each; PING is answered with a header-only PING. push(app, body) queues a
 * message for each account the app is registered on and announces it with MSG_PUSH on the account's open links
 * (or right after the next AUTH); the client's MSG_SYNC gets one SERVER_MESSAGE batch of the messages past the
 * seq it names, and its MSG_FIN drops the delivered ones. dropLinks() closes the open links.
 */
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushServerStandIn {
    public static final int DEFAULT_PORT = 18441;
    public static final String SALT = "s4lt";
    public final List<String> log = new CopyOnWriteArrayList<>();
    /** Push id per account + "/" + app. */
    public final Map<String, String> pushIds = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final ServerSocket tcp;
    private final DatagramSocket udp;
    private final List<Link> links = new CopyOnWriteArrayList<>();
    private final Map<String, List<Message>> queues = new ConcurrentHashMap<>();
    private final Map<String, Integer> seqs = new ConcurrentHashMap<>();
    private int nextPush;

    private static class Link {
        final Socket socket;
        final OutputStream out;
        String account;

        Link(Socket socket) throws Exception {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }
    }

    public PushServerStandIn(int httpPort) throws Exception {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        tcp = new ServerSocket(0, 5, local);
        udp = new DatagramSocket(tcp.getLocalPort(), local);
        http = HttpServer.create();
        for (int tries = 0; ; tries++) {
            try {
                http.bind(new InetSocketAddress(local, httpPort), 0);
                break;
            } catch (java.net.BindException inUse) {
                // another run holds the redirect port: wait for it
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
                Link link = new Link(tcp.accept());
                links.add(link);
                thread(() -> serve(link));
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

    /** Queues body for app on every account it is registered on; returns how many accounts that is. */
    public synchronized int push(String app, String body) throws Exception {
        int accounts = 0;
        for (String key : pushIds.keySet()) {
            if (!key.endsWith("/" + app)) continue;
            String account = key.substring(0, key.length() - app.length() - 1);
            int seq = seqs.merge(account, 1, Integer::sum);
            Message notify = message(PushMessage.getDescriptor(), "NotifyBody", "app", app, "body", body, "ext", "");
            queues.computeIfAbsent(account, a -> new CopyOnWriteArrayList<>()).add(message(PushMessage.getDescriptor(),
                    "Message.Content", "type", PushMessage.Message.Content.MsgType.ePushMessage.getValueDescriptor(),
                    "account", account, "seq", seq, "body", notify.toByteString()));
            for (Link link : links) {
                if (account.equals(link.account)) announce(link);
            }
            accounts++;
        }
        return accounts;
    }

    private synchronized void announce(Link link) throws Exception {
        send(link.out, NebulaHeader.Signal.MSG_PUSH, true, "sync-" + (++nextPush), null);
    }

    /** The seq the client names for account in a MessageSeq body (0: none). */
    private static int seqOf(Nebula.NebulaMsg msg, String account) throws Exception {
        if (msg.hasBody()) {
            for (PushMessage.MessageSeq.Content c : PushMessage.MessageSeq.parseFrom(msg.getBody()).getContentList()) {
                if (account.equals(c.getAccount())) return c.getSeq();
            }
        }
        return 0;
    }

    private void serve(Link link) throws Exception {
        DataInputStream in = new DataInputStream(link.socket.getInputStream());
        OutputStream out = link.out;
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
            List<Message> queue = link.account == null ? null
                    : queues.computeIfAbsent(link.account, a -> new CopyOnWriteArrayList<>());
            if (signal == NebulaHeader.Signal.PING) {
                send(out, signal, false, null, null);
            } else if (signal == NebulaHeader.Signal.AUTH) {
                AuthMessage.AuthRequest req = AuthMessage.AuthRequest.parseFrom(msg.getBody());
                String ha1 = md5(SALT + ":" + req.getUid() + ":" + nonce);
                boolean ok = req.hasToken() && req.getToken().equals(md5(ha1 + ":" + SALT));
                send(out, signal, false, msg.getMsgid(), message(AuthMessage.getDescriptor(), "AuthResponse",
                        "status", ok ? 200 : 401, "nonce", nonce, "realm", "push"));
                if (ok) {
                    link.account = req.getUid();
                    log.add("authorized " + link.account);
                    List<Message> waiting = queues.get(link.account);
                    if (waiting != null && !waiting.isEmpty()) announce(link);
                }
            } else if (signal == NebulaHeader.Signal.SUBSCRIBE) {
                SubscribeMessage.SubscribeRequest req = SubscribeMessage.SubscribeRequest.parseFrom(msg.getBody());
                DynamicMessage.Builder rsp = DynamicMessage.newBuilder(
                        SubscribeMessage.getDescriptor().findMessageTypeByName("SubscribeResponse"));
                rsp.setField(rsp.getDescriptorForType().findFieldByName("status"), link.account == null ? 401 : 200);
                for (String app : link.account == null ? new ArrayList<String>() : req.getSubscribeList()) {
                    String pushId = pushIds.computeIfAbsent(link.account + "/" + app,
                            key -> md5(key).substring(0, 24));
                    rsp.addRepeatedField(rsp.getDescriptorForType().findFieldByName("app"), app);
                    rsp.addRepeatedField(rsp.getDescriptorForType().findFieldByName("push_id"), pushId);
                    log.add("push id " + pushId + " for " + app);
                }
                for (String app : link.account == null ? new ArrayList<String>() : req.getUnsubscribeList()) {
                    pushIds.remove(link.account + "/" + app);
                }
                send(out, signal, false, msg.getMsgid(), rsp.build());
            } else if (signal == NebulaHeader.Signal.MSG_SYNC && queue != null) {
                int seen = seqOf(msg, link.account);
                DynamicMessage.Builder batch = DynamicMessage.newBuilder(
                        PushMessage.getDescriptor().findMessageTypeByName("Message"));
                for (Message content : queue) {
                    if ((Integer) content.getField(content.getDescriptorForType().findFieldByName("seq")) > seen) {
                        batch.addRepeatedField(batch.getDescriptorForType().findFieldByName("content"), content);
                    }
                }
                batch.setField(batch.getDescriptorForType().findFieldByName("flag"),
                        PushMessage.Message.Flag.MESSAGE_END.getValueDescriptor());
                send(out, NebulaHeader.Signal.SERVER_MESSAGE, true, msg.getMsgid(), batch.build());
            } else if (signal == NebulaHeader.Signal.MSG_FIN && queue != null) {
                int delivered = seqOf(msg, link.account);
                queue.removeIf(content -> (Integer) content.getField(
                        content.getDescriptorForType().findFieldByName("seq")) <= delivered);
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

    /** One frame: the header, then a NebulaMsg with the id and payload (a header alone when both are null). */
    private static synchronized void send(OutputStream out, NebulaHeader.Signal signal, boolean request, String id,
                                          Message payload) throws Exception {
        NebulaHeader header = new NebulaHeader();
        header.setSignal(signal);
        header.setRequest(request);
        byte[] body = new byte[0];
        if (id != null) {
            Nebula.NebulaMsg.Builder msg = Nebula.NebulaMsg.newBuilder().setMsgid(id);
            if (payload != null) msg.setBody(payload.toByteString());
            body = msg.build().toByteArray();
        }
        header.setLength(body.length);
        out.write(header.getContents());
        out.write(body);
        out.flush();
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void dropLinks() throws Exception {
        for (Link link : links) link.socket.close();
        links.clear();
    }

    public void close() throws Exception {
        http.stop(0);
        tcp.close();
        udp.close();
        dropLinks();
    }
}
