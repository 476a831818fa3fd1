/*
 * Stand-in for the app's own web API (R.string.cloud_api_address, 127.0.0.1:18480), as
 * StepUploader, DeviceSyncManager, DeviceSyncManager2, CloudDataSync and the step ranking page call it: a plain HTTP host
 * that keeps, per x-access-token, the hourly steps, daily counts for the rank, the user record, the
 * bound devices with their settings and the data points it is sent, and answers
 * {"code":200,"data":..} from that state. A signed-in user logs in at /api/auth/login (user name and Flyme
 * token) and gets an access token of their own, which keeps their records. Without a token it also takes
 * feedback (/api/v1/feedback, the text kept), gives the activity banners (/lifekitapp/banner, at
 * R.string.banner_portal_address) and, as the SMS code service (R.string.sms_service_address), sends a
 * phone a six-digit code for a signed request and verifies only the last code sent to that phone.
 */
package com.meizu.lifekit.cloud;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppCloudStandIn {

    public static final int DEFAULT_PORT = 18480;

    /** What the cloud keeps for one access token. */
    public static class Account {
        /** "yyyy-MM-dd HH:00:00|device" (the user's local time) to the uploaded hour entry. */
        public final Map<String, JSONObject> steps = new TreeMap<>();
        public final Map<String, JSONObject> dailyCounts = new HashMap<>();
        public JSONObject user;
        /** "lifekitCode|mac" (or "lifekitCode|sn" for a device bound by serial only) to the bound device, with its latest "setting". */
        public final Map<String, JSONObject> devices = new LinkedHashMap<>();
        /** "dataCode|mac" (or "dataCode|sn") to the data items sent for it, in order. */
        public final Map<String, List<Object>> data = new HashMap<>();
    }

    private final int port;
    private final Map<String, Account> accounts = new HashMap<>();
    private final List<String> calls = new ArrayList<>();
    /** Access token given at login to the user name it is for. */
    private final Map<String, String> users = new HashMap<>();
    /** The feedback received: flymeID, content and contact of each. */
    public final List<JSONObject> feedback = new ArrayList<>();
    /** The activity banners on offer. */
    public final JSONArray banners = new JSONArray().put(new JSONObject(Map.of("id", 1, "title", "LifeKit activity")));
    /** The last SMS code sent to each phone number, as the phone received it. */
    public final Map<String, String> smsCodes = new HashMap<>();
    private ServerSocket serverSocket;

    public AppCloudStandIn(int port) {
        this.port = port;
    }

    public synchronized Account account(String token) {
        Account account = accounts.get(token);
        if (account == null) {
            account = new Account();
            accounts.put(token, account);
        }
        return account;
    }

    /** "METHOD path" of each call so far, in order. */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    public void start() throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 8);
        Thread accept = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try (Socket socket = serverSocket.accept()) {
                    serve(socket);
                } catch (IOException e) {
                    // closed or a broken request: go on with the next one
                }
            }
        }, "AppCloudStandIn");
        accept.setDaemon(true);
        accept.start();
    }

    public void stop() throws IOException {
        if (serverSocket != null) {
            serverSocket.close();
        }
    }

    private void serve(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        String[] requestLine = readLine(in).split(" ");
        Map<String, String> headers = new HashMap<>();
        String line;
        while (!(line = readLine(in)).isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
            }
        }
        int length = headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0;
        byte[] body = new byte[length];
        for (int read = 0; read < length; ) {
            int n = in.read(body, read, length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        String target = requestLine.length > 1 ? requestLine[1] : "/";
        int q = target.indexOf('?');
        Map<String, String> query = decode(q >= 0 ? target.substring(q + 1) : "");
        String path = q >= 0 ? target.substring(0, q) : target;
        String reply;
        try {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JSONObject answer = answer(requestLine[0], path, query, headers,
                    text.startsWith("{") ? new JSONObject(text) : new JSONObject(decode(text)));
            // The feedback screen reads the status a fixed distance after its key, as in {"status": 200}.
            reply = path.equals("/api/v1/feedback") ? answer.toString(1) : answer.toString();
        } catch (JSONException | ParseException | RuntimeException e) {
            reply = "{\"code\":400}";
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        OutputStream os = socket.getOutputStream();
        os.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        os.write(out);
        os.flush();
    }

    /** The pairs of a query or form text ("a=1&b=2"), decoded. */
    private static Map<String, String> decode(String pairs) throws IOException {
        Map<String, String> decoded = new HashMap<>();
        for (String pair : pairs.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                decoded.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return decoded;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }

    private static JSONObject ok(Object data) throws JSONException {
        JSONObject reply = new JSONObject().put("code", 200);
        return data == null ? reply : reply.put("data", data);
    }

    synchronized JSONObject answer(String method, String path, Map<String, String> query, Map<String, String> headers,
                                   JSONObject body) throws JSONException, ParseException {
        calls.add(method + " " + path);
        if (path.equals("/api/auth/login")) {
            if (body.optString("username").isEmpty() || body.optString("access_token").isEmpty()) {
                return new JSONObject().put("code", 401);
            }
            String issued = UUID.randomUUID().toString();
            users.put(issued, body.getString("username"));
            return ok(new JSONObject().put("x-access-token", issued).put("expiresIn", 30L * 24 * 3600 * 1000));
        }
        if (path.equals("/api/v1/feedback")) {
            if (body.optString("content").trim().isEmpty()) {
                return new JSONObject().put("status", 400);
            }
            feedback.add(body);
            return new JSONObject().put("status", 200);
        }
        if (path.equals("/lifekitapp/banner")) {
            return new JSONObject().put("LifeKitStoreGeneralBanner", banners);
        }
        if (path.equals("/service/sms/sendcode")) {
            String phone = body.optString("phone");
            if (phone.isEmpty() || !sha1("?phone=" + phone + "&timestamp=" + body.optString("timestamp")).equals(body.optString("sign"))) {
                return new JSONObject().put("code", 403);
            }
            smsCodes.put(phone, String.format(Locale.US, "%06d", new SecureRandom().nextInt(1000000)));
            return new JSONObject().put("code", 200);
        }
        if (path.equals("/service/sms/verifycode")) {
            String sent = smsCodes.get(body.optString("phone"));
            return new JSONObject().put("code", sent != null && sent.equals(body.optString("code")) ? 200 : 400);
        }
        String token = headers.get("x-access-token");
        if (token == null || token.isEmpty()) {
            return new JSONObject().put("code", 401);
        }
        token = users.containsKey(token) ? users.get(token) : token;
        Account account = account(token);
        if (path.equals("/api/v2/step") && method.equals("POST")) {
            JSONArray items = body.optJSONArray("data");
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                account.steps.put(item.getString("stepHour").trim() + "|" + item.optString("device"), item);
            }
            return ok(null);
        }
        if (path.equals("/api/v2/step")) {
            return ok(hourSteps(token, query.get("begin"), query.get("end"), query.get("device"), headers.get("timezone")));
        }
        if (path.equals("/api/v2/dailystep/rank")) {
            String day = query.get("daily") + "|" + query.get("provinceID");
            account.dailyCounts.put(day, new JSONObject().put("count", Integer.parseInt(query.get("count"))));
            return ok(rank(token, day));
        }
        if (path.equals("/api/v2/dailystep/rank/detail")) {
            String day = query.get("daily") + "|" + query.get("provinceID");
            int count = Integer.parseInt(query.get("count"));
            int rank = 1;
            int total = 1;
            for (Map.Entry<String, Account> other : accounts.entrySet()) {
                JSONObject otherCount = other.getValue().dailyCounts.get(day);
                if (otherCount != null && !other.getKey().equals(token)) {
                    total++;
                    rank += otherCount.getInt("count") > count ? 1 : 0;
                }
            }
            return ok(new JSONObject().put("daily", query.get("daily")).put("count", count).put("rank", rank).put("total", total));
        }
        if (path.equals("/api/user")) {
            if (method.equals("PUT")) {
                account.user = body;
                return ok(null);
            }
            return account.user == null ? new JSONObject().put("code", 404) : ok(account.user);
        }
        if (path.equals("/api/device/bind")) {
            bind(account, body);
            return ok(null);
        }
        if (path.equals("/api/device/bind/multi")) {
            JSONArray list = body.optJSONArray("data");
            for (int i = 0; list != null && i < list.length(); i++) {
                bind(account, list.getJSONObject(i));
            }
            return ok(null);
        }
        if (path.equals("/api/device/setting")) {
            bind(account, body).put("setting", body.opt("setting"));
            return ok(null);
        }
        if (path.startsWith("/api/data/") && method.equals("POST")) {
            String key = path.substring("/api/data/".length()) + "|" + body.optString("mac");
            List<Object> items = account.data.get(key);
            if (items == null) {
                items = new ArrayList<>();
                account.data.put(key, items);
            }
            Object data = body.opt("data");
            if (data instanceof JSONArray) {
                for (int i = 0; i < ((JSONArray) data).length(); i++) {
                    items.add(((JSONArray) data).get(i));
                }
            } else if (data != null) {
                items.add(data);
            }
            return ok(null);
        }
        if (path.startsWith("/api/data/")) {
            JSONObject where = new JSONObject(query.get("query"));
            String id = where.has("sn") ? where.getString("sn") : where.optString("mac");
            List<Object> items = account.data.get(path.substring("/api/data/".length()) + "|" + id);
            int page = Integer.parseInt(query.get("page"));
            int pageSize = Integer.parseInt(query.get("pageSize"));
            int total = items == null ? 0 : items.size();
            JSONArray pageItems = new JSONArray();
            for (int i = (page - 1) * pageSize; i < Math.min(total, page * pageSize); i++) {
                pageItems.put(items.get(i));
            }
            return ok(new JSONObject().put("page", page).put("totalPage", Math.max(1, (total + pageSize - 1) / pageSize))
                    .put("items", pageItems));
        }
        return new JSONObject().put("code", 404);
    }

    private static String sha1(String text) {
        try {
            return String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject bind(Account account, JSONObject device) throws JSONException {
        String key = device.optString("lifekitCode") + "|" + device.optString("mac", device.optString("sn"));
        JSONObject bound = account.devices.get(key);
        if (bound == null) {
            bound = new JSONObject().put("lifekitCode", device.optString("lifekitCode")).put("mac", device.optString("mac"));
            account.devices.put(key, bound);
        }
        if (device.has("option")) {
            bound.put("option", device.get("option"));
        }
        if (device.has("sn")) {
            bound.put("sn", device.get("sn"));
        }
        return bound;
    }

    /** Rank of token's count among every account's count for the same day and province (1 = most steps). */
    private JSONObject rank(String token, String day) throws JSONException {
        int own = accounts.get(token).dailyCounts.get(day).getInt("count");
        int rank = 1;
        int total = 0;
        for (Account other : accounts.values()) {
            JSONObject count = other.dailyCounts.get(day);
            if (count != null) {
                total++;
                if (count.getInt("count") > own) {
                    rank++;
                }
            }
        }
        return new JSONObject().put("rank", rank).put("total", total);
    }

    /**
     * The stored hours from begin to end ("yyyy-MM-dd HH:mm", the user's time) for device, one item
     * per day {"daily", "rank", "total", "steps"}, each hour's stepHour given back in UTC.
     */
    private JSONArray hourSteps(String token, String begin, String end, String device, String zone)
            throws JSONException, ParseException {
        SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        local.setTimeZone(TimeZone.getTimeZone(zone == null ? "UTC" : zone));
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        Account account = accounts.get(token);
        Map<String, JSONObject> days = new LinkedHashMap<>();
        for (JSONObject hour : account.steps.values()) {
            String stepHour = hour.getString("stepHour").trim().replaceAll("\\s+", " ");
            String minute = stepHour.substring(0, 16);
            if (minute.compareTo(begin.trim()) < 0 || minute.compareTo(end.trim()) > 0
                    || (device != null && !device.equals(hour.optString("device")))) {
                continue;
            }
            String daily = stepHour.substring(0, 10);
            JSONObject day = days.get(daily);
            if (day == null) {
                day = new JSONObject().put("daily", daily).put("steps", new JSONArray());
                for (String key : account.dailyCounts.keySet()) {
                    if (key.startsWith(daily + "|")) {
                        JSONObject rank = rank(token, key);
                        day.put("rank", rank.get("rank")).put("total", rank.get("total"));
                    }
                }
                days.put(daily, day);
            }
            JSONObject item = new JSONObject(hour.toString());
            item.put("stepHour", utc.format(local.parse(stepHour)));
            day.getJSONArray("steps").put(item);
        }
        return new JSONArray(days.values());
    }
}
