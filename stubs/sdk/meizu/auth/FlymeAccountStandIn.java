/*
 * Stand-in for the Flyme account service (sign-in, R.string.flyme_open_api_address, 127.0.0.1:18486): the account
 * signed in on this phone (userName, nickname, a plain square icon) and the tokens given out for it.
 * GET /oauth/authorize (the implicit grant MzAuthenticator asks for) gives a new access token;
 * /oauth/check_token?token= answers its user_name, as FlymeAccountClient reads it; /v2/me and /v2/check
 * ?access_token= answer {"code":"200","value":{nickname, icon}}. A token it did not give gets code 401.
 */
package sdk.meizu.auth;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.json.JSONException;
import org.json.JSONObject;

public class FlymeAccountStandIn {

    public static final int DEFAULT_PORT = 18486;

    public String userName = "flyme_user";
    public String nickname = "Flyme User";
    private final int port;
    private final Set<String> tokens = new HashSet<>();
    private HttpServer server;

    public FlymeAccountStandIn(int port) {
        this.port = port;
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
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        byte[] out;
        if (path.equals("/avatar.png")) {
            BufferedImage icon = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 48 * 48; i++) {
                icon.setRGB(i % 48, i / 48, new Color(0x33, 0x9a, 0xf1).getRGB());
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(icon, "png", png);
            out = png.toByteArray();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            String reply;
            try {
                reply = answer(path, query).toString();
            } catch (JSONException e) {
                reply = "{\"code\":\"400\"}";
            }
            out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    synchronized JSONObject answer(String path, Map<String, String> query) throws JSONException {
        if (path.equals("/oauth/authorize")) {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.add(token);
            return new JSONObject().put("access_token", token).put("token_type", "bearer").put("scope", query.get("scope"));
        }
        boolean check = path.equals("/oauth/check_token");
        if (!check && !path.equals("/v2/me") && !path.equals("/v2/check")) {
            return new JSONObject().put("code", "404").put("message", "not found");
        }
        if (!tokens.contains(query.get(check ? "token" : "access_token"))) {
            return new JSONObject().put("code", "401").put("message", "invalid token");
        }
        if (check) {
            return new JSONObject().put("user_name", userName);
        }
        return new JSONObject().put("code", "200").put("value", new JSONObject().put("nickname", nickname)
                .put("icon", "http://127.0.0.1:" + port + "/avatar.png"));
    }
}
