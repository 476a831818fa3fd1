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
import com.aliyun.alink.business.login.TaoLoginBusiness;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.alink.CustomLoginBusiness;

import android.content.Context;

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

public class WsfStandInServer {

    public interface Handler {
        /** Answers one Alink request (its JSON) with the Alink response JSON. */
        String answer(JSONObject request);
    }

    public final List<String> methods = new CopyOnWriteArrayList<String>();
    public final List<JSONObject> requests = new CopyOnWriteArrayList<JSONObject>();
    private final SSLServerSocket server;
    private volatile Handler handler;
    private static WsfStandInServer shared;

    /**
     * The app's WSF client is a process-wide singleton, so one server on the configured host:port serves all
     * tests; each test sets its own handler. WSFNet is set up here the way LifeKitApplication sets it up.
     */
    public static synchronized WsfStandInServer start(Context ctx, Handler handler) throws Exception {
        String host = ctx.getString(R.string.wsf_host_address);
        if (shared == null) {
            shared = new WsfStandInServer(Integer.parseInt(host.substring(host.indexOf(':') + 1)));
            WSFConfigure.wsfHostAddress = host;
            WSFConfigure.wsfTempWorkPath = ctx.getFilesDir().getAbsolutePath() + "/wsf";
            WSFConfigure.wsfCertificationFile = ctx.getAssets().open(ctx.getString(R.string.wsf_certificate_asset));
            TaoLoginBusiness.init(new CustomLoginBusiness());
            WSFNet.init(ctx.getApplicationContext());
        }
        shared.handler = handler;
        shared.methods.clear();
        shared.requests.clear();
        return shared;
    }

    /** The context the WSF client checks the network with (the one it was set up with). */
    public static Context clientContext() {
        return WSFNet.getInstance().getContext();
    }

    private WsfStandInServer(int port) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        InputStream in = WsfStandInServer.class.getResourceAsStream("/wsf-standin.p12");
        ks.load(in, "standin".toCharArray());
        in.close();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "standin".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        server = (SSLServerSocket) ctx.getServerSocketFactory().createServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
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
                    requests.add(alink);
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
}
