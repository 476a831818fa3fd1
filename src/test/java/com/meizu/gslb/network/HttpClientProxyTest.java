package com.meizu.gslb.network;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import com.meizu.gslb.core.GslbManager;
import com.meizu.gslb.network.urlconn.UrlConnProxyImpl;
import com.meizu.gslb.network.urlconn.UrlConnRequestImpl;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpClientProxyTest {

    private static void reply(HttpExchange ex, String body) throws java.io.IOException {
        byte[] b = body.getBytes("UTF-8");
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != -1; ) out.write(c);
        return out.toString("UTF-8");
    }

    @Test
    public void domainIsResolvedByHttpDnsAndReResolvedAfterAFailedIp() throws Exception {
        HttpServer app = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        app.createContext("/hello", ex -> reply(ex, "hi from app"));
        app.start();
        int deadPort;
        try (ServerSocket s = new ServerSocket(0)) {
            deadPort = s.getLocalPort();
        }
        final Deque<String> answers = new ArrayDeque<>();
        answers.add("127.0.0.1:" + deadPort);
        answers.add("127.0.0.1:" + app.getAddress().getPort());
        final List<String> asked = new ArrayList<>();
        HttpServer dns = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        dns.createContext("/d", ex -> {
            asked.add(read(ex.getRequestBody()));
            reply(ex, answers.poll());
        });
        dns.start();
        try {
            GslbManager.init(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + dns.getAddress().getPort() + "/d");
            UrlConnProxyImpl proxy = new UrlConnProxyImpl();
            String body = read(proxy.execute(new UrlConnRequestImpl("http://api.example.test:8080/hello", null))
                    .getRealResponse().getInputStream());
            proxy.close();
            assertEquals("hi from app", body);
            assertEquals("[domain=api.example.test, domain=api.example.test]", asked.toString());
        } finally {
            app.stop(0);
            dns.stop(0);
        }
    }

    @Test
    public void paramsArePostedToTheResolvedAddress() throws Exception {
        HttpServer app = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        app.createContext("/echo", ex -> reply(ex, ex.getRequestMethod() + " " + read(ex.getRequestBody())));
        app.start();
        HttpServer dns = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        dns.createContext("/d", ex -> reply(ex, "127.0.0.1:" + app.getAddress().getPort()));
        dns.start();
        try {
            GslbManager.init(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + dns.getAddress().getPort() + "/d");
            UrlConnProxyImpl proxy = new UrlConnProxyImpl();
            String body = read(proxy.execute(new UrlConnRequestImpl("http://api.example.test:8080/echo",
                    Collections.singletonList(new Pair<>("name", "a b")))).getRealResponse().getInputStream());
            proxy.close();
            assertEquals("POST name=a+b&", body);
        } finally {
            app.stop(0);
            dns.stop(0);
        }
    }
}
