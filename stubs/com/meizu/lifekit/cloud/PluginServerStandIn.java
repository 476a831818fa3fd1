/*
 * Stand-in for the plug-in update server (R.string.plugin_server_address, 127.0.0.1:18487), as PluginWebManager
 * asks it for PluginLoadActivity: GET /api/{type}/upgrade/{module} answers {module: {version, path, updatedAt,
 * main}} for a plug-in it holds ({} for another), and path, /files/{module}.zip, is that plug-in's package, a
 * zip holding main, {module}/lib{module}.so. The camera plug-ins' native code is not to be had: the library in
 * the package is a copy of a small shared library of this Java runtime (lib/libsyslookup.so), which loads and
 * does nothing; the camera SDK's native calls are served by the JniPlay stand-in.
 */
package com.meizu.lifekit.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginServerStandIn {

    public static final int DEFAULT_PORT = 18487;

    /** Module name to the version of the plug-in offered for it. */
    public final Map<String, String> plugins = new ConcurrentHashMap<>(Map.of("mehome", "1.0.0", "kanjiawang", "1.0.0"));
    private final int port;
    private final String updatedAt = Instant.now().toString();
    private HttpServer server;

    public PluginServerStandIn(int port) {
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
        String[] parts = exchange.getRequestURI().getPath().split("/");
        byte[] out = null;
        try {
            if (parts.length == 5 && parts[1].equals("api") && parts[3].equals("upgrade")) {
                String module = parts[4];
                JSONObject reply = new JSONObject();
                if (plugins.containsKey(module)) {
                    reply.put(module, new JSONObject().put("version", plugins.get(module)).put("updatedAt", updatedAt)
                            .put("path", "http://127.0.0.1:" + port + "/files/" + module + ".zip").put("main", main(module)));
                }
                out = reply.toString().getBytes(StandardCharsets.UTF_8);
            } else if (parts.length == 3 && parts[1].equals("files") && parts[2].endsWith(".zip")
                    && plugins.containsKey(parts[2].substring(0, parts[2].length() - 4))) {
                String module = parts[2].substring(0, parts[2].length() - 4);
                ByteArrayOutputStream zip = new ByteArrayOutputStream();
                try (ZipOutputStream entries = new ZipOutputStream(zip)) {
                    entries.putNextEntry(new ZipEntry(module + "/"));
                    entries.putNextEntry(new ZipEntry(main(module)));
                    entries.write(Files.readAllBytes(Paths.get(System.getProperty("java.home"), "lib", "libsyslookup.so")));
                }
                out = zip.toByteArray();
            }
        } catch (JSONException e) {
            out = null;
        }
        exchange.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            if (out != null) {
                os.write(out);
            }
        }
    }

    private static String main(String module) {
        return module + "/lib" + module + ".so";
    }
}
