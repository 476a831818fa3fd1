/*
 * Stand-in for the band maker's open API that binds a band to a LifeKit user
 * (R.string.bong_open_api_address, 127.0.0.1:18495), as BindRequestTask and UnbindRequestTask call it:
 * POST /connect/lifekit/bind checks the signed body, gives the phone number's account a uid and token
 * and keeps its band, answering the band bound before as lastBongInfo; POST /connect/lifekit/unbind
 * (uid, signed with the token) drops the band.
 */
package cn.evlera.open;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BongOpenApiStandIn {

    public static final int DEFAULT_PORT = 18495;
    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";

    /** One band account, keyed by the phone number it was bound with. */
    public static class Account {
        public String uid;
        public String token;
        /** The bound band's MAC as sent (12 hex digits), or null. */
        public String mac;
    }

    private final int port;
    private final Map<String, Account> accounts = new HashMap<>();
    private HttpServer server;

    public BongOpenApiStandIn(int port) {
        this.port = port;
    }

    public synchronized Account account(String mobile) {
        return accounts.get(mobile);
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 8);
        server.createContext("/connect/lifekit/", this::serve);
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
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply = answer(exchange.getRequestURI().getPath(), body).toString();
        } catch (JSONException | RuntimeException e) {
            reply = "{\"code\":400}";
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    synchronized JSONObject answer(String path, JSONObject body) throws JSONException {
        if (path.equals("/connect/lifekit/bind")) {
            String mobile = body.optString("mobile");
            String signed = "accessToken=" + body.optString("accessToken") + "&flymeId=" + body.optString("flymeId")
                    + "&mac=" + body.optString("mac") + "&mobile=" + mobile + "&pid=" + body.optString("pid") + SIGN_SECRET;
            if (mobile.isEmpty() || body.optString("accessToken").isEmpty()) {
                return new JSONObject().put("code", 401);
            }
            if (!md5(signed).equalsIgnoreCase(body.optString("sign"))) {
                return new JSONObject().put("code", 403);
            }
            Account account = accounts.get(mobile);
            if (account == null) {
                account = new Account();
                account.uid = String.valueOf(100000 + accounts.size());
                accounts.put(mobile, account);
            }
            account.token = UUID.randomUUID().toString();
            JSONObject value = new JSONObject().put("token", account.token).put("uid", account.uid);
            if (account.mac != null) {
                value.put("lastBongInfo", new JSONObject().put("mac", account.mac.toLowerCase()));
            }
            account.mac = body.optString("mac");
            return new JSONObject().put("code", 200).put("value", value);
        }
        if (path.equals("/connect/lifekit/unbind")) {
            for (Account account : accounts.values()) {
                if (account.uid.equals(body.optString("uid"))
                        && md5("uid=" + account.uid + account.token).equalsIgnoreCase(body.optString("sign"))) {
                    account.mac = null;
                    return new JSONObject().put("code", 200);
                }
            }
            return new JSONObject().put("code", 403);
        }
        return new JSONObject().put("code", 404);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
