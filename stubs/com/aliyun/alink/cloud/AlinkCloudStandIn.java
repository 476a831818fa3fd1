/*
 * Stand-in for the Alink cloud the curtain, robot vacuum and outlet screens talk to (the WSF server at
 * R.string.wsf_host_address): TLS with the key whose certificate the app ships (assets/wsf/server.crt), "WSF1"
 * frames (device activation, heartbeats, requests), and the Alink JSON-RPC methods the app calls, answered from
 * the state it keeps: signed-in accounts and their tokens, the devices that have joined it (AlinkDeviceStandIn)
 * with their manager and subscribers, and the timing cases of each device. A device nobody manages yet is taken
 * by the first signed-in account that asks for it, as the phone that just set it up does.
 */
package com.aliyun.alink.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

public class AlinkCloudStandIn {

    /** The methods the cloud was asked, in order. */
    public final List<String> methods = new CopyOnWriteArrayList<String>();
    private final Map<String, String> accounts = new HashMap<String, String>(); // phone (appid) -> account
    private final Map<String, String> tokens = new HashMap<String, String>(); // token -> account
    private final Map<String, AlinkDeviceStandIn> devices = new LinkedHashMap<String, AlinkDeviceStandIn>();
    private final Map<String, String> managers = new HashMap<String, String>();
    private final Map<String, Set<String>> subscribers = new HashMap<String, Set<String>>();
    private final Map<String, JSONObject> cases = new LinkedHashMap<String, JSONObject>();
    private int nextCase = 1;
    private static final Map<Integer, AlinkCloudStandIn> RUNNING = new HashMap<Integer, AlinkCloudStandIn>();

    /**
     * The cloud at "host:port" on this machine, started on first use; the app keeps its one connection to it, so it
     * stays up for the life of the process.
     */
    public static synchronized AlinkCloudStandIn start(String hostAndPort) throws Exception {
        int port = Integer.parseInt(hostAndPort.substring(hostAndPort.indexOf(':') + 1));
        AlinkCloudStandIn cloud = RUNNING.get(port);
        if (cloud == null) {
            cloud = new AlinkCloudStandIn(port);
            RUNNING.put(port, cloud);
        }
        return cloud;
    }

    private AlinkCloudStandIn(int port) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        InputStream in = AlinkCloudStandIn.class.getResourceAsStream("standin.p12");
        keys.load(in, "standin".toCharArray());
        in.close();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "standin".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        final SSLServerSocket server = (SSLServerSocket) tls.getServerSocketFactory()
                .createServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        final Socket s = server.accept();
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(s);
                            }
                        }, "alink-cloud-client");
                        t.setDaemon(true);
                        t.start();
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        }, "alink-cloud");
        accept.setDaemon(true);
        accept.start();
    }

    /** A device that has joined the cloud (after its Wi-Fi set-up) and is now reachable through it. */
    public synchronized void join(AlinkDeviceStandIn device) {
        devices.put(device.uuid, device);
    }

    /** The account that manages the device, or null. */
    public synchronized String manager(String uuid) {
        return managers.get(uuid);
    }

    /** The device's timing cases of the template, each {id, creator, state, name, templateId, jsonValues}. */
    public synchronized List<JSONObject> cases(String deviceUuid, String templateId) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject c : cases.values()) {
            if (c.getString("templateId").equals(templateId)
                    && String.valueOf(deviceUuid).equals(c.getJSONObject("jsonValues").getString("deviceUuid"))) {
                found.add(c);
            }
        }
        return found;
    }

    private void serve(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                int magic = in.readInt();
                int length = in.readInt();
                ByteBuffer frame = ByteBuffer.allocate(length);
                frame.putInt(magic).putInt(length);
                in.readFully(frame.array(), 8, length - 8);
                SimpleMessage msg = SimpleMessage.create(frame.array(), "UTF-8");
                SimpleMessage reply = null;
                if (msg.getMessageType() == MessageType.ActiveRequest.getNum()) {
                    reply = new SimpleMessage(MessageType.ActiveRespone.getNum(),
                            new ActiveResponsePayload(ResultCode.right.getCode(), "phone-" + s.getPort()));
                } else if (msg.getMessageType() == MessageType.HeartbeatRequest.getNum()) {
                    reply = new SimpleMessage(MessageType.HeartbeatResponse.getNum(), HeartbeatPayload.getInstance());
                } else if (msg.getMessageType() == MessageType.Request.getNum()) {
                    RequestPayload req = (RequestPayload) msg.getPayload();
                    String call = JSON.parseObject(new String(req.getParams().get(0), StandardCharsets.UTF_8), String.class);
                    byte[] result = JSON.toJSONString(answer(JSON.parseObject(call)).toJSONString()).getBytes(StandardCharsets.UTF_8);
                    reply = new SimpleMessage(MessageType.Response.getNum(),
                            new ResponsePayload(ResultCode.right.getCode(), "session-" + s.getPort(), "phone-" + s.getPort(), result));
                }
                if (reply != null) {
                    reply.setMessageId(msg.getMessageId());
                    out.write(reply.getBytes("UTF-8"));
                    out.flush();
                }
            }
        } catch (Exception e) {
            // the phone closed its connection
        }
    }

    private static JSONObject result(String code, String msg, Object data) {
        JSONObject result = new JSONObject();
        result.put("code", code);
        result.put("msg", msg);
        if (data != null) {
            result.put("data", data);
        }
        JSONObject answer = new JSONObject();
        answer.put("result", result);
        return answer;
    }

    private static JSONObject ok(Object data) {
        return result("1000", "success", data);
    }

    /** Answers one Alink call: {method, params, request: {token, ...}, system: {...}}. */
    synchronized JSONObject answer(JSONObject call) {
        String method = call.getString("method");
        methods.add(method);
        JSONObject params = call.getJSONObject("params");
        if ("open.loginUser".equals(method)) {
            if (params.getString("bcAuthCode") == null || params.getString("bcAuthCode").isEmpty()) {
                return result("3084", "no authorization code", null);
            }
            String phone = String.valueOf(params.get("appid"));
            String account = accounts.get(phone);
            if (account == null) {
                account = "account-" + (accounts.size() + 1);
                accounts.put(phone, account);
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, account);
            JSONObject data = new JSONObject();
            data.put("token", token);
            return ok(data);
        }
        JSONObject request = call.getJSONObject("request");
        String account = request == null ? null : tokens.get(request.getString("token"));
        if (account == null) {
            return result("3084", "session invalid, sign in again", null);
        }
        if (method.startsWith("open.case/")) {
            return answerCase(method.substring("open.case/".length()), params, account);
        }
        String uuid = params.getString("uuid");
        AlinkDeviceStandIn device = devices.get(uuid);
        if (device == null) {
            return result("3001", "device not exist", null);
        }
        String manager = managers.get(uuid);
        Set<String> users = subscribers.get(uuid);
        if (users == null) {
            users = new LinkedHashSet<String>();
            subscribers.put(uuid, users);
        }
        if ("open.bindDeviceByUser".equals(method)) {
            if (manager != null) {
                return result("3082", "bind relation exists", null);
            }
            managers.put(uuid, account);
            return ok(null);
        }
        if (manager == null && "open.getDeviceStatus".equals(method)) {
            managers.put(uuid, account);
            manager = account;
        }
        boolean bound = account.equals(manager) || users.contains(account);
        if (!bound) {
            JSONObject data = new JSONObject();
            data.put("mgrName", manager);
            return result("3082", "device exist manager account already", data);
        }
        if ("open.getDeviceStatus".equals(method)) {
            JSONObject data = new JSONObject();
            data.put("uuid", uuid);
            String when = String.valueOf(System.currentTimeMillis());
            for (Map.Entry<String, String> attr : device.status().entrySet()) {
                JSONObject value = new JSONObject();
                value.put("value", attr.getValue());
                value.put("when", when);
                data.put(attr.getKey(), value);
            }
            return ok(data);
        } else if ("open.setDeviceStatus".equals(method)) {
            Map<String, String> changes = new LinkedHashMap<String, String>();
            for (String key : params.keySet()) {
                if (params.get(key) instanceof JSONObject) {
                    changes.put(key, params.getJSONObject(key).getString("value"));
                }
            }
            device.set(changes);
            return ok(null);
        } else if ("open.subscribeDevice".equals(method)) {
            users.add(account);
            return ok(null);
        } else if ("open.unsubscribeDevice".equals(method)) {
            users.remove(account);
            return ok(null);
        } else if ("open.unbindDeviceByUser".equals(method)) {
            users.remove(account);
            if (account.equals(manager)) {
                managers.remove(uuid);
                users.clear();
            }
            return ok(null);
        } else if ("open.getUsersByDevice".equals(method)) {
            Set<String> all = new LinkedHashSet<String>();
            if (manager != null) {
                all.add(manager);
            }
            all.addAll(users);
            JSONArray list = new JSONArray();
            for (String user : all) {
                JSONObject entry = new JSONObject();
                entry.put("userId", user);
                entry.put("role", user.equals(manager) ? "manager" : "user");
                list.add(entry);
            }
            return ok(list);
        }
        return result("3000", "unknown method " + method, null);
    }

    private JSONObject answerCase(String method, JSONObject params, String account) {
        if ("queryTemplateCaseList".equals(method)) {
            JSONObject data = new JSONObject();
            data.put("sceneList", cases(params.getString("deviceUuid"), params.getString("templateId")));
            return ok(data);
        } else if ("addTemplateCase".equals(method)) {
            JSONObject c = new JSONObject();
            c.put("id", String.valueOf(nextCase++));
            c.put("creator", account);
            c.put("state", "1");
            c.put("name", params.getString("name"));
            c.put("templateId", params.getString("templateId"));
            c.put("jsonValues", params.getJSONObject("jsonValues"));
            cases.put(c.getString("id"), c);
            JSONObject data = new JSONObject();
            data.put("id", c.getString("id"));
            return ok(data);
        }
        JSONObject c = cases.get(params.getString("id"));
        if (c == null) {
            return result("3010", "case not exist", null);
        }
        if ("updateTemplateCase".equals(method)) {
            c.put("state", params.getString("state"));
            c.put("jsonValues", params.getJSONObject("jsonValues"));
            if (params.containsKey("name")) {
                c.put("name", params.getString("name"));
            }
            return ok(null);
        } else if ("removeCase".equals(method)) {
            cases.remove(c.getString("id"));
            return ok(null);
        }
        return result("3000", "unknown method open.case/" + method, null);
    }
}
