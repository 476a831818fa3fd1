/*
 * Stand-in for the body-scale cloud the scale SDK calls (R.string.fenvatia_server_url and system
 * property fenvatia.product.url, both 127.0.0.1:18490): a plain HTTP host on 127.0.0.1.
 * POST .../report-data.json: "connect" gives the requesting user a scale user id (one per account)
 * and answers the packets the app writes to the scale (read records, clock and weight, the user's
 * profile, read clock); "disconnect" is acknowledged. GET /product/get-product.json?deviceName=
 * answers the product registered under that advertised name, or {} for an unknown one. Whoever runs
 * it registers the products.
 */
package com.fenvatia.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScaleCloudStandIn {

    public static final int DEFAULT_PORT = 18490;

    private final int port;
    private HttpServer server;
    private final Map<String, JSONObject> products = new HashMap<>();
    private final Map<String, Integer> scaleUsers = new HashMap<>();
    private final List<String> calls = new ArrayList<>();

    public ScaleCloudStandIn(int port) {
        this.port = port;
    }

    public synchronized void addProduct(String deviceName, String productName) {
        JSONObject product = new JSONObject();
        product.put("deviceName", deviceName);
        product.put("productName", productName);
        products.put(deviceName, product);
    }

    /** The calls seen, as "type" of each report-data post or "product". */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    public synchronized int scaleUserId(String account) {
        Integer id = scaleUsers.get(account);
        return id == null ? 0 : id;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 8);
        server.createContext("/", this::serve);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String reply;
        synchronized (this) {
            if (path.endsWith("/get-product.json")) {
                calls.add("product");
                JSONObject product = products.get(query(exchange.getRequestURI().getRawQuery(), "deviceName"));
                reply = product == null ? "{}" : product.toJSONString();
            } else {
                reply = report(JSON.parseObject(read(exchange.getRequestBody()))).toJSONString();
            }
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private JSONObject report(JSONObject request) {
        String type = request.getString("type");
        calls.add(type);
        JSONObject reply = new JSONObject();
        reply.put("result", true);
        reply.put("type", type);
        reply.put("uid", request.getString("uid"));
        reply.put("created_at", String.valueOf(System.currentTimeMillis() / 1000));
        if (!"connect".equals(type)) {
            return reply;
        }
        JSONObject data = request.getJSONObject("data");
        JSONObject user = data.getJSONArray("users").getJSONObject(0);
        String account = user.getString("id");
        Integer id = scaleUsers.get(account);
        if (id == null) {
            id = scaleUsers.size() + 1;
            scaleUsers.put(account, id);
        }
        int height = user.getIntValue("height");
        int sex = "f".equalsIgnoreCase(user.getString("biological_sex")) ? 2 : 1;
        int age = age(user.getString("birth_date"));
        int weight = user.getIntValue("body_mass");

        JSONObject scaleUser = new JSONObject();
        scaleUser.put("id", id);
        scaleUser.put("biological_sex", sex == 2 ? "f" : "m");
        scaleUser.put("height", height);
        scaleUser.put("birth_date", user.getString("birth_date"));
        JSONArray users = new JSONArray();
        users.add(scaleUser);

        int now = (int) (System.currentTimeMillis() / 1000);
        JSONArray packets = new JSONArray();
        packets.add(packet(0x13));
        packets.add(packet(0x11, now >> 24, now >> 16, now >> 8, now, weight));
        int w = weight * 100;
        packets.add(packet(0x10, 0x01, id >> 24, id >> 16, id >> 8, id, height, sex, age < 18 ? 0 : age,
                85, 90, w >> 8, w, 1));
        packets.add(packet(0x17));

        JSONObject out = new JSONObject();
        out.put("mac", data.getString("mac"));
        out.put("device_users", users);
        out.put("protocol_list", packets);
        reply.put("data", out);
        return reply;
    }

    /** 0D, length, command, parameters, then the XOR of length to the last parameter. */
    private static JSONObject packet(int command, int... params) {
        byte[] bytes = new byte[params.length + 4];
        bytes[0] = 0x0D;
        bytes[1] = (byte) bytes.length;
        bytes[2] = (byte) command;
        for (int i = 0; i < params.length; i++) {
            bytes[3 + i] = (byte) params[i];
        }
        byte check = 0;
        for (int i = 1; i < bytes.length - 1; i++) {
            check ^= bytes[i];
        }
        bytes[bytes.length - 1] = check;
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        JSONObject protocol = new JSONObject();
        protocol.put("protocol", hex.toString());
        return protocol;
    }

    private static int age(String birthDate) {
        if (birthDate == null || birthDate.length() < 4) {
            return 0;
        }
        return Math.max(0, Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthDate.substring(0, 4)));
    }

    private static String query(String query, String name) throws IOException {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
                }
            }
        }
        return null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            body.write(chunk, 0, n);
        }
        return body.toString("UTF-8");
    }
}
