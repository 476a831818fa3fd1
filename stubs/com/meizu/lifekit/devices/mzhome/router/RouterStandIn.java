/*
 * Stand-in for the router the app finds at R.string.router_host_address: its luci web API on a plain HTTP host.
 * It keeps its own state (MAC, name, admin password, the session token and sysauth cookie, the Wi-Fi bands,
 * the clients and the current traffic) and answers from it: bs/info and bs/token, and under ;stok=<token> the
 * api calls checkSysPassword, realtimenetspeed, getConnectDeviceList, getdevicedetails, getWifiSettings (a
 * Base64 JSON list), wifiSettings, reboot (counted) and setKV. A call with another token or cookie gets 403.
 * The phone that runs the app is its first client.
 */
package com.meizu.lifekit.devices.mzhome.router;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouterStandIn {

    public static class Band {
        public String ssid;
        public String password;
        public String encryption;
        public boolean on = true;

        Band(String ssid, String password, String encryption) {
            this.ssid = ssid;
            this.password = password;
            this.encryption = encryption;
        }
    }

    public static class Client {
        public final String mac;
        public String name;
        public String ip;
        public boolean online = true;
        public int speed;

        Client(String mac, String name, String ip, int speed) {
            this.mac = mac;
            this.name = name;
            this.ip = ip;
            this.speed = speed;
        }
    }

    public final String mac;
    public final String adminPassword;
    public String name = "";
    /** Current download and upload traffic, in bytes a second. */
    public long rx = 2500;
    public long tx = 100;
    public int reboots;
    /** The api calls answered, in order. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    public final Map<String, Band> bands = new LinkedHashMap<>();
    public final Map<String, Client> clients = new LinkedHashMap<>();
    private String token;
    private String sysauth;
    private HttpServer server;

    public RouterStandIn(String mac, String adminPassword) {
        this.mac = mac;
        this.adminPassword = adminPassword;
        bands.put("wl0", new Band("home-net", "12345678", "psk"));
        bands.put("wl1", new Band("home-net-5G", "12345678", "psk"));
        addClient("02:00:00:00:00:00", "phone", "192.168.232.100", 0);
        token = UUID.randomUUID().toString().replace("-", "");
        sysauth = UUID.randomUUID().toString().replace("-", "");
    }

    public synchronized Client addClient(String mac, String name, String ip, int speed) {
        Client client = new Client(mac, name, ip, speed);
        clients.put(mac, client);
        return client;
    }

    /** Serves at hostAddress, "host:port" as the app's setting names it. */
    public void start(String hostAddress) throws IOException {
        int colon = hostAddress.lastIndexOf(':');
        server = HttpServer.create(new InetSocketAddress(hostAddress.substring(0, colon),
                Integer.parseInt(hostAddress.substring(colon + 1))), 8);
        server.createContext("/cgi-bin/luci/", this::serve);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().substring("/cgi-bin/luci/".length());
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        String reply;
        try {
            reply = answer(path, cookie, form);
        } catch (JSONException e) {
            reply = null;
        }
        byte[] out = (reply == null ? "forbidden" : reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(reply == null ? 403 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The answer to one call, or null for 403. */
    synchronized String answer(String path, String cookie, Map<String, String> form) throws JSONException {
        if (path.equals("bs/info")) {
            return new JSONObject().put("brlanmac2", mac).put("routername", name).put("deviceModel", "R13")
                    .put("ssid1", bands.get("wl0").ssid).put("ssid2", bands.get("wl1").ssid).toString();
        }
        if (path.equals("bs/token")) {
            return new JSONObject().put("sysauth", sysauth).put("data", new JSONObject().put("token", token)
                    .put("user", "admin").put("secret", sysauth.substring(0, 8))).toString();
        }
        String prefix = ";stok=" + token + "/api/";
        if (!path.startsWith(prefix) || cookie == null || !cookie.contains("sysauth=" + sysauth)) {
            return null;
        }
        String api = path.substring(prefix.length());
        calls.add(api);
        switch (api) {
            case "checkSysPassword":
                return new JSONObject().put("result", adminPassword.equals(form.get("password"))).toString();
            case "realtimenetspeed":
                return new JSONObject().put("rx", String.valueOf(rx)).put("tx", String.valueOf(tx)).toString();
            case "getConnectDeviceList": {
                JSONArray list = new JSONArray();
                for (Client client : clients.values()) {
                    list.put(new JSONObject().put("mac", client.mac).put("name", client.name).put("online", client.online));
                }
                return list.toString();
            }
            case "getdevicedetails": {
                Client client = clients.get(form.get("mac"));
                JSONObject details = new JSONObject().put("mac", form.get("mac")).put("online", client != null && client.online);
                if (client != null) {
                    details.put("devicename", client.name).put("ip", client.ip).put("speed", client.speed);
                }
                return details.toString();
            }
            case "getWifiSettings": {
                JSONArray list = new JSONArray();
                for (Map.Entry<String, Band> entry : bands.entrySet()) {
                    Band band = entry.getValue();
                    list.put(new JSONObject().put("name", entry.getKey()).put("ssid", band.ssid).put("password", band.password)
                            .put("encryption", band.encryption).put("status", band.on));
                }
                return Base64.getEncoder().encodeToString(list.toString().getBytes(StandardCharsets.UTF_8));
            }
            case "wifiSettings": {
                JSONArray list = new JSONArray(new String(Base64.getDecoder().decode(form.get("data")), StandardCharsets.UTF_8));
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    Band band = bands.get(item.getString("name"));
                    band.ssid = item.getString("ssid");
                    band.password = item.getString("pwd");
                    band.encryption = item.getString("encryption");
                    band.on = Boolean.parseBoolean(item.getString("on"));
                }
                return new JSONObject().put("result", true).toString();
            }
            case "reboot":
                reboots++;
                return new JSONObject().put("result", true).toString();
            case "setKV":
                if ("routername".equals(form.get("k"))) {
                    name = form.get("v");
                }
                return new JSONObject().put("result", true).toString();
            default:
                return null;
        }
    }
}
