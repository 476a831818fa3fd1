/* Test stand-in for the Alink cloud's WSF server on 127.0.0.1: TLS, "WSF1" frames, device activation and
 * Alink JSON-RPC requests answered by the test's handler. */
package com.aliyun.alink.sdk.net.anet.wsf;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wsf.common.ActiveResponsePayload;
import com.alibaba.wsf.common.HeartbeatPayload;
import com.alibaba.wsf.common.MessageType;
import com.alibaba.wsf.common.RequestPayload;
import com.alibaba.wsf.common.ResponsePayload;
import com.alibaba.wsf.common.ResultCode;
import com.alibaba.wsf.common.SimpleMessage;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

public class WsfStandInServer implements AutoCloseable {

    public interface Handler {
        /** Answers one Alink request (its JSON) with the Alink response JSON. */
        String answer(JSONObject request);
    }

    public final List<String> methods = new CopyOnWriteArrayList<String>();
    private final SSLServerSocket server;
    private final Handler handler;

    public WsfStandInServer(Handler handler) throws Exception {
        this.handler = handler;
        KeyStore ks = KeyStore.getInstance("PKCS12");
        InputStream in = WsfStandInServer.class.getResourceAsStream("/wsf-standin.p12");
        ks.load(in, "standin".toCharArray());
        in.close();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "standin".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        server = (SSLServerSocket) ctx.getServerSocketFactory().createServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket s = server.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(s);
                            }
                        }).start();
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    private void serve(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                in.readInt(); // magic
                int frameLength = in.readInt();
                byte[] rest = new byte[frameLength - 8];
                in.readFully(rest);
                byte[] frame = new byte[frameLength];
                System.arraycopy(SimpleMessage.MAGIC_CODE, 0, frame, 0, 4);
                frame[4] = (byte) (frameLength >>> 24);
                frame[5] = (byte) (frameLength >>> 16);
                frame[6] = (byte) (frameLength >>> 8);
                frame[7] = (byte) frameLength;
                System.arraycopy(rest, 0, frame, 8, rest.length);
                SimpleMessage msg = SimpleMessage.create(frame, "UTF-8");
                SimpleMessage reply = null;
                if (msg.getMessageType() == MessageType.ActiveRequest.getNum()) {
                    reply = new SimpleMessage(MessageType.ActiveRespone.getNum(), new ActiveResponsePayload(ResultCode.right.getCode(), "standin-device"));
                } else if (msg.getMessageType() == MessageType.HeartbeatRequest.getNum()) {
                    reply = new SimpleMessage(MessageType.HeartbeatResponse.getNum(), HeartbeatPayload.getInstance());
                } else if (msg.getMessageType() == MessageType.Request.getNum()) {
                    RequestPayload req = (RequestPayload) msg.getPayload();
                    String data = JSON.parseObject(new String(req.getParams().get(0), StandardCharsets.UTF_8), String.class);
                    JSONObject alink = JSON.parseObject(data);
                    methods.add(alink.getString("method"));
                    String answer = handler.answer(alink);
                    byte[] result = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
                    reply = new SimpleMessage(MessageType.Response.getNum(), new ResponsePayload(ResultCode.right.getCode(), "standin-session", "standin-device", result));
                }
                if (reply != null) {
                    reply.setMessageId(msg.getMessageId());
                    out.write(reply.getBytes("UTF-8"));
                    out.flush();
                }
            }
        } catch (Exception e) {
            // client closed
        }
    }

    @Override
    public void close() throws Exception {
        server.close();
    }
}
