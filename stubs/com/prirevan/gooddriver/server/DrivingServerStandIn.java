/*
 * Stand-in for the driving server the car screens ask (R.string.gooddriver_server_url, 127.0.0.1:18460): a plain
 * HTTP host that keeps a car catalogue (brands, models with their details and connect parameters), the OBD boxes
 * it has issued (mark code, Bluetooth address, PIN) and the fault-code and vehicle-system dictionaries, and
 * answers each call from that state as {"result": ...}; an unknown id answers {"result":null}. Whoever runs it
 * fills the catalogue.
 */
package com.prirevan.gooddriver.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrivingServerStandIn {

    public static final int DEFAULT_PORT = 18460;

    private final int port;
    private final Map<String, JSONObject> brands = new LinkedHashMap<>();
    private final Map<String, JSONObject> vehicles = new LinkedHashMap<>();
    private final Map<String, JSONObject> parameters = new LinkedHashMap<>();
    private final Map<String, JSONObject> boxes = new LinkedHashMap<>();
    private final Map<String, JSONObject> faults = new LinkedHashMap<>();
    private final Map<String, String> systems = new LinkedHashMap<>();
    private HttpServer server;

    public DrivingServerStandIn(int port) {
        this.port = port;
    }

    public synchronized void addBrand(String brand, String en, String logo) throws JSONException {
        brands.put(brand, new JSONObject().put("brand", brand).put("en", en).put("logo", logo));
    }

    /** A model record as the detail screen and VehicleInfo read it: id, brand, series, vehicle and the rest. */
    public synchronized void addVehicle(JSONObject vehicle, JSONObject connectParameters) throws JSONException {
        vehicles.put(vehicle.getString("id"), vehicle);
        parameters.put(vehicle.getString("id"), connectParameters);
    }

    /** Issues a box: its record carries the Bluetooth address encrypted with a key made from the mark code. */
    public synchronized void addBox(String markCode, String bluetoothMac, String pin, int rfcommPort) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5")
                .digest(markCode.getBytes(StandardCharsets.UTF_8)), "AES"));
        StringBuilder uuid = new StringBuilder();
        for (byte b : cipher.doFinal(bluetoothMac.getBytes(StandardCharsets.UTF_8))) {
            uuid.append(String.format("%02x", b));
        }
        boxes.put(markCode, new JSONObject().put("markCode", markCode).put("password", pin).put("name", "OBD")
                .put("encryptKey", "").put("pid", 0).put("type", 1).put("port", rfcommPort).put("uuid", uuid));
    }

    public synchronized void addFault(String code, String definition, String category, String information,
                                      String advice) throws JSONException {
        faults.put(code, new JSONObject().put("name", code).put("definitionCn", definition).put("definitionEn", definition)
                .put("category", category).put("information", information).put("car", "").put("advice", advice));
    }

    public synchronized void setSystemDetail(int type, String text) {
        systems.put(String.valueOf(type), text);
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
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status = 200;
        String reply;
        try {
            reply = new JSONObject().put("result", answer(exchange.getRequestURI().getPath(), body.length > 0
                    ? new JSONObject(new String(body, StandardCharsets.UTF_8)) : new JSONObject())).toString();
        } catch (JSONException e) {
            status = 400;
            reply = "{}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized Object answer(String path, JSONObject body) throws JSONException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.endsWith("/MeizuServices/GetVehicleBrands")) {
            return new JSONArray(brands.values());
        } else if (path.endsWith("/VehicleServices/GetVehicleSeries")) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JSONObject v : vehicles.values()) {
                if (v.getString("brand").equals(body.optString("brand"))) {
                    counts.merge(v.getString("series"), 1, Integer::sum);
                }
            }
            JSONArray series = new JSONArray();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                series.put(new JSONObject().put("brand", body.getString("brand")).put("series", e.getKey())
                        .put("vehicles", String.valueOf(e.getValue())));
            }
            return series;
        } else if (path.endsWith("/VehicleServices/GetVehicles")) {
            JSONArray list = new JSONArray();
            for (JSONObject v : vehicles.values()) {
                if (v.getString("brand").equals(body.optString("brand")) && v.getString("series").equals(body.optString("series"))) {
                    JSONObject row = new JSONObject();
                    for (String key : new String[]{"id", "vehicle", "displacement", "noticeDate", "weight", "gearboxesType"}) {
                        row.put(key, v.optString(key));
                    }
                    list.put(row);
                }
            }
            return list;
        } else if (path.contains("Services/GetVehicle/")) {
            return found(vehicles.get(name));
        } else if (path.contains("/VehicleServices/GetVehicleParameter/")) {
            return found(parameters.get(name));
        } else if (path.contains("/VehicleServices/GetDevice/")) {
            return found(boxes.get(name));
        } else if (path.contains("/Services/GetOBDFault/")) {
            JSONArray list = new JSONArray();
            if (faults.containsKey(name)) {
                list.put(faults.get(name));
            }
            return list;
        } else if (path.contains("/Services/GetSystemDict/")) {
            return systems.containsKey(name) ? new JSONObject().put("systemDetail", systems.get(name)) : JSONObject.NULL;
        }
        throw new JSONException("unknown call " + path);
    }

    private static Object found(JSONObject record) {
        return record != null ? record : JSONObject.NULL;
    }
}
