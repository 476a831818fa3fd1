/*
 * Stand-in for the blood-pressure monitor maker's device gateway (R.string.lexin_gateway_address,
 * 127.0.0.1:18497), as BindLeXinActivity's DeviceSnRequestTask calls it:
 * GET /devicegatewayservice/device/getDeviceSn?code=... answers the 16-character SN of the monitor that
 * carries that code (the 8-character short code printed on it, or its QR content), 204 for an unknown code.
 * The monitors it knows are the ones registered with it.
 */
package com.calrovia.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceGatewayStandIn {

    public static final int DEFAULT_PORT = 18497;

    private final Map<String, String> snByCode = new ConcurrentHashMap<>();
    private HttpServer server;

    /** A monitor made with this code on its label. */
    public void register(String code, String sn) {
        snByCode.put(code, sn);
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), DEFAULT_PORT), 8);
        server.createContext("/devicegatewayservice/device/getDeviceSn", this::serve);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String code = null;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("code=")) {
                    code = URLDecoder.decode(pair.substring(5), "UTF-8");
                }
            }
        }
        String sn = code == null ? null : snByCode.get(code);
        if (sn == null) {
            exchange.sendResponseHeaders(204, -1);
        } else {
            byte[] out = sn.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(out);
            }
        }
        exchange.close();
    }
}
