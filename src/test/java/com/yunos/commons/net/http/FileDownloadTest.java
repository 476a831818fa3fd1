package com.yunos.commons.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadTest {

    @Test
    public void aDownloadCutOffHalfwayReportsFailureAndLeavesNoFile() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/setup.apk", ex -> {
            ex.sendResponseHeaders(200, 20000);
            ex.getResponseBody().write(new byte[10000]);
            ex.close();
        });
        server.start();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "setup.apk");
        try {
            assertFalse(FileDownload.download("http://127.0.0.1:" + server.getAddress().getPort() + "/setup.apk", file.getPath()));
            assertFalse(file.exists());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void disconnectingOneRequestLeavesAnotherRequestWorking() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ping", ex -> {
            ex.sendResponseHeaders(200, 4);
            ex.getResponseBody().write("pong".getBytes());
            ex.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ping";
        try {
            Request cancelled = new Request(HttpMethod.Get, url);
            Request other = new Request(HttpMethod.Get, url);
            cancelled.disConnect();
            assertEquals("pong", other.execute().getString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aRequestGivenAProxyGoesThroughIt() throws Exception {
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (HttpServer server : new HttpServer[] {site, proxy}) {
            String answer = server == site ? "direct" : "proxied";
            server.createContext("/page", ex -> {
                ex.sendResponseHeaders(200, answer.length());
                ex.getResponseBody().write(answer.getBytes());
                ex.close();
            });
            server.start();
        }
        try {
            Request request = new Request(HttpMethod.Get, "http://127.0.0.1:" + site.getAddress().getPort() + "/page",
                    "127.0.0.1:" + proxy.getAddress().getPort());
            assertEquals("proxied", request.execute().getString());
        } finally {
            site.stop(0);
            proxy.stop(0);
        }
    }
}
