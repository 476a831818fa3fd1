package com.yunos.commons.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadTest {

    @Test
    public void aDownloadCutOffHalfwayReportsFailureAndLeavesNoFile() throws Exception {
        HttpServer server = serve("/setup.apk", 20000, new byte[10000]);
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
        HttpServer server = serve("/ping", 4, "pong".getBytes());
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
        HttpServer site = serve("/page", 6, "direct".getBytes());
        HttpServer proxy = serve("/page", 7, "proxied".getBytes());
        try {
            Request request = new Request(HttpMethod.Get, "http://127.0.0.1:" + site.getAddress().getPort() + "/page",
                    "127.0.0.1:" + proxy.getAddress().getPort());
            assertEquals("proxied", request.execute().getString());
        } finally {
            site.stop(0);
            proxy.stop(0);
        }
    }

    /** A loopback server that answers the path with the body, announced as the given length. */
    private static HttpServer serve(String path, long length, byte[] body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, ex -> {
            ex.sendResponseHeaders(200, length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        return server;
    }
}
