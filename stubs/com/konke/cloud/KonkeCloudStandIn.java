/*
 * Stand-in for the plug cloud behind the app's gateway (POST {url, method, params} to
 * R.string.konke_gateway_url, answered as {"code":200,"data":{"result":..,"data":..}}): a plain HTTP
 * host on 127.0.0.1 that keeps the plugs it knows (kid, password, online, power, timers, learned IR
 * keys, AC code sets) and answers each forwarded call from that state. A plug that uploadDevice
 * names joins online; whoever runs it can add plugs and AC code sets.
 */
package com.konke.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KonkeCloudStandIn {

    public static final int DEFAULT_PORT = 18470;

    public static class Plug {
        public final String mac;
        public final String kid;
        public String password;
        public boolean online = true;
        public boolean powerOn;
        public final Map<String, JSONObject> timers = new LinkedHashMap<>();
        public final List<String> learnedKeys = new ArrayList<>();
        public final List<String> airCodeSets = new ArrayList<>();
        String learning;

        Plug(String mac, String kid, String password) {
            this.mac = mac;
            this.kid = kid;
            this.password = password;
        }
    }

    private final int port;
    private final Map<String, Plug> plugs = new LinkedHashMap<>();
    private final List<String> calls = new ArrayList<>();
    private HttpServer server;
    private int nextKid = 1000;

    public KonkeCloudStandIn(int port) {
        this.port = port;
    }

    public synchronized Plug addPlug(String mac, String kid, String password) {
        Plug plug = new Plug(mac, kid, password);
        plugs.put(mac, plug);
        return plug;
    }

    public synchronized Plug plug(String mac) {
        return plugs.get(mac);
    }

    /** The Konke API names called so far, in order. */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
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
        String reply;
        try {
            reply = answer(new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))).toString();
        } catch (JSONException e) {
            reply = "{\"code\":400}";
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Plug byKid(String kid) {
        for (Plug plug : plugs.values()) {
            if (plug.kid.equals(kid)) {
                return plug;
            }
        }
        return null;
    }

    private static JSONObject result(int result, Object data) throws JSONException {
        JSONObject inner = new JSONObject().put("result", result);
        if (data != null) {
            inner.put("data", data);
        }
        return new JSONObject().put("code", 200).put("data", inner);
    }

    synchronized JSONObject answer(JSONObject request) throws JSONException {
        String url = request.optString("url");
        String api = url.substring(url.lastIndexOf('/') + 1);
        JSONObject p = request.optJSONObject("params");
        if (p == null) {
            p = new JSONObject();
        }
        calls.add(api);
        if (api.equals("uploadDevice")) {
            String mac = p.optString("device_mac");
            Plug plug = plugs.get(mac);
            if (plug == null) {
                plug = addPlug(mac, String.valueOf(nextKid++), p.optString("devicePwd"));
            }
            plug.password = p.optString("devicePwd");
            return result(0, null);
        }
        if (api.equals("queryKidByMac")) {
            JSONArray list = new JSONArray();
            JSONArray macs = p.optJSONArray("device_macs");
            for (int i = 0; macs != null && i < macs.length(); i++) {
                Plug plug = plugs.get(macs.getString(i));
                if (plug != null) {
                    list.put(new JSONObject().put("kid", plug.kid).put("device_mac", plug.mac));
                }
            }
            return result(0, new JSONObject().put("klist", list));
        }
        Plug plug = byKid(p.optString("kid"));
        if (plug == null) {
            return result(1, null);
        }
        switch (api) {
            case "updateDevicePwd":
                plug.password = p.optString("devicePwd");
                return result(0, null);
            case "getKOnlineStatus":
                return result(0, plug.online ? "online" : "offline");
            case "getKState":
                return result(0, plug.powerOn ? "open" : "close");
            case "doSwitchK":
                if (!plug.online || !plug.password.equals(p.optString("devicePwd"))) {
                    return result(1, null);
                }
                plug.powerOn = "open".equals(p.optString("key"));
                return result(0, null);
            case "setTimerTask":
                plug.timers.put(p.optString("timerId"), p);
                return result(0, null);
            case "removeTimerTask":
                return result(plug.timers.remove(p.optString("timerId")) != null ? 0 : 1, null);
            case "startLearnGeneralRemoteOrder":
                plug.learning = p.optString("remoteType") + "/" + p.optString("remoteName") + "/" + p.optString("orderName");
                return result(0, new JSONObject().put("status", "learning"));
            case "queryGeneralRemoteOrderLearnStatus": {
                String key = p.optString("remoteType") + "/" + p.optString("remoteName") + "/" + p.optString("orderName");
                if (!key.equals(plug.learning)) {
                    return result(0, new JSONObject().put("code", 2));
                }
                plug.learning = null;
                plug.learnedKeys.add(p.optString("orderName"));
                return result(0, new JSONObject().put("code", 0).put("orderName", p.optString("orderName")));
            }
            case "sendGeneralRemoteOrder":
                return result(plug.online && plug.learnedKeys.contains(p.optString("order")) ? 0 : 1, null);
            case "startMatchAirConditionerOrder":
                return result(0, new JSONObject().put("status", "learning"));
            case "queryAirConditionerOrderMatchStatus":
                return result(0, new JSONObject().put("matchList", new JSONArray(plug.airCodeSets)));
            case "sendAirConditionerOrder":
                return result(plug.online && plug.airCodeSets.contains(p.optString("baseOrder")) ? 0 : 1, null);
            default:
                return new JSONObject().put("code", 404);
        }
    }
}
