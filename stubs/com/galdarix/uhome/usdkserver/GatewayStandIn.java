/*
 * Stand-in for the appliance SDK's native gateway program (uSDKServer): a plain device host on this
 * machine. It speaks the SDK's wire protocol on TCP loopback (4-byte big-endian length + JSON text,
 * see EventJsonConverter), holds appliances as attribute maps, answers the SDK's requests and pushes
 * device lists and status changes. A connected appliance is listed online, and ready once the SDK has
 * subscribed it and had its attributes. Appliances are added by whoever runs it; an appliance put in
 * config mode (addPendingDevice) joins the network when the SDK runs a Wi-Fi config.
 */
package com.galdarix.uhome.usdkserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GatewayStandIn {

    public static final int DEFAULT_PORT = 56907;
    static final String VERSION = "2.3.07_2016011216";
    /** The appliances' paired switch codes: each turns the other's function off. */
    static final Map<String, String> SWITCHES = new HashMap<>();

    static {
        String[] pairs = {"202002", "202001", "221001", "221002", "201005", "201015", "201007", "201017",
                "20100Y", "20100X", "20v001", "20v002", "20v003", "20v004", "20g101", "20g102", "20g103", "20g104",
                "20g107", "20g108", "20g109", "20g10a"};
        for (int i = 0; i < pairs.length; i += 2) {
            SWITCHES.put(pairs[i], pairs[i + 1]);
            SWITCHES.put(pairs[i + 1], pairs[i]);
        }
    }

    static class Appliance {
        final String mac;
        final String typeId;
        final Map<String, String> attributes = new LinkedHashMap<>();

        Appliance(String mac, String typeId, Map<String, String> attributes) {
            this.mac = mac;
            this.typeId = typeId;
            this.attributes.putAll(attributes);
        }
    }

    private final int port;
    private final Map<String, Appliance> devices = new LinkedHashMap<>();
    private final Map<String, Appliance> pending = new LinkedHashMap<>();
    private final List<Socket> clients = new ArrayList<>();
    private final List<String> subscribed = new ArrayList<>();
    private ServerSocket serverSocket;
    private String configuredSsid;

    public GatewayStandIn(int port) {
        this.port = port;
    }

    public void start() throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 8);
        Thread accept = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket s = serverSocket.accept();
                    synchronized (clients) {
                        clients.add(s);
                    }
                    Thread reader = new Thread(() -> serve(s), "gateway-client");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "gateway-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public void stop() throws IOException {
        serverSocket.close();
        synchronized (clients) {
            for (Socket s : clients) {
                s.close();
            }
            clients.clear();
        }
    }

    public synchronized void addDevice(String mac, String typeId, Map<String, String> attributes) {
        devices.put(mac, new Appliance(mac, typeId, attributes));
        pushDeviceList();
    }

    public synchronized void addPendingDevice(String mac, String typeId, Map<String, String> attributes) {
        pending.put(mac, new Appliance(mac, typeId, attributes));
    }

    public synchronized String getAttribute(String mac, String name) {
        Appliance a = devices.get(mac);
        return a == null ? null : a.attributes.get(name);
    }

    /** The appliance changes one of its own readings, as a real one reports over time. */
    public synchronized void report(String mac, String name, String value) {
        Appliance a = devices.get(mac);
        a.attributes.put(name, value);
        if (subscribed.contains(mac)) {
            broadcast(statusPush(a));
        }
    }

    public synchronized String getConfiguredSsid() {
        return configuredSsid;
    }

    private void serve(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                int len = in.readInt();
                byte[] body = new byte[len];
                in.readFully(body);
                handle(s, new JSONObject(new String(body, StandardCharsets.UTF_8)));
            }
        } catch (IOException | JSONException e) {
            synchronized (clients) {
                clients.remove(s);
            }
        }
    }

    private synchronized void handle(Socket s, JSONObject req) throws JSONException {
        int cmd = req.optInt("cmd");
        int sn = req.optInt("sn");
        JSONObject ack = new JSONObject().put("sn", sn).put("errno", 0);
        switch (cmd) {
            case 106: // start
                send(s, ack.put("cmd", 107).put("version", VERSION));
                send(s, deviceList());
                break;
            case 103: // subscribe
                JSONArray macs = req.optJSONArray("macs");
                for (int i = 0; macs != null && i < macs.length(); i++) {
                    String mac = macs.optJSONObject(i).optString("mac");
                    if (!subscribed.contains(mac)) {
                        subscribed.add(mac);
                    }
                    Appliance a = devices.get(mac);
                    if (a != null) {
                        send(s, statusPush(a));
                    }
                }
                send(s, deviceList());
                break;
            case 105: // unsubscribe
                JSONArray un = req.optJSONArray("macs");
                for (int i = 0; un != null && i < un.length(); i++) {
                    subscribed.remove(un.optJSONObject(i).optString("mac"));
                }
                break;
            case 101: // device command
                Appliance a = devices.get(req.optString("mac"));
                ack.put("cmd", 102).put("mac", req.optString("mac"));
                if (a == null) {
                    ack.put("errno", 2);
                } else {
                    JSONArray ops = req.optJSONArray("operators");
                    for (int i = 0; ops != null && i < ops.length(); i++) {
                        JSONObject op = ops.optJSONObject(i);
                        if (op != null && op.has("name")) {
                            // a bare command code (no value) switches that function on, and its
                            // opposite code (on/off, start/pause) off
                            String name = op.optString("name");
                            String value = op.has("value") ? op.optString("value") : name;
                            a.attributes.put(name, value);
                            String opposite = SWITCHES.get(name);
                            if (value.equals(name) && opposite != null && a.attributes.containsKey(opposite)) {
                                a.attributes.put(opposite, "0");
                            }
                        }
                    }
                    ack.put("status", attributes(a));
                }
                send(s, ack);
                break;
            case 118: // smart config
            case 112: // soft-ap config
            case 135: // smart config with device mac
                configuredSsid = req.optString("ap_sid");
                String joined = "";
                for (Appliance p : pending.values()) {
                    devices.put(p.mac, p);
                    joined = p.mac;
                }
                pending.clear();
                send(s, ack.put("cmd", cmd == 118 ? 119 : cmd == 112 ? 113 : 136).put("device_mac", joined));
                pushDeviceList();
                break;
            case 110:
            case 114:
            case 116:
            case 120:
            case 123:
            case 129:
            case 137:
            case 139:
                send(s, ack.put("cmd", cmd + 1));
                break;
            default:
                break;
        }
    }

    private JSONObject deviceList() throws JSONException {
        JSONArray list = new JSONArray();
        for (Appliance a : devices.values()) {
            list.put(new JSONObject().put("mac", a.mac).put("typeid", a.typeId).put("ip", "127.0.0.1")
                    .put("connect_status", subscribed.contains(a.mac) ? 2 : 1).put("local_or_remote", 1).put("type", 0));
        }
        return new JSONObject().put("cmd", 204).put("devices", list);
    }

    private JSONObject statusPush(Appliance a) {
        try {
            return new JSONObject().put("cmd", 201).put("mac", a.mac).put("isalarm", false).put("status", attributes(a));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONArray attributes(Appliance a) throws JSONException {
        JSONArray status = new JSONArray();
        for (Map.Entry<String, String> e : a.attributes.entrySet()) {
            status.put(new JSONObject().put("name", e.getKey()).put("value", e.getValue()));
        }
        return status;
    }

    private void pushDeviceList() {
        try {
            broadcast(deviceList());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void broadcast(JSONObject msg) {
        synchronized (clients) {
            for (Socket s : new ArrayList<>(clients)) {
                send(s, msg);
            }
        }
    }

    private static void send(Socket s, JSONObject msg) {
        byte[] body = msg.toString().getBytes(StandardCharsets.UTF_8);
        try {
            synchronized (s) {
                DataOutputStream out = new DataOutputStream(s.getOutputStream());
                out.writeInt(body.length);
                out.write(body);
                out.flush();
            }
        } catch (IOException ignored) {
            // the client went away; its reader thread drops it
        }
    }
}
