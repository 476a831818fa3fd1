package com.meizu.lifekit.utils.bong;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BongHttpRequestTaskTest {
    private final String[] error = new String[1];
    private final BongDataCallback callback = new BongDataCallback() {
        @Override
        public void onResult(BongDataType dataType, String data) {
        }

        @Override
        public void onError(String message) {
            error[0] = message;
        }
    };

    @Test
    public void aNetworkFailureReachesOnError() {
        query("http://127.0.0.1:1");
        assertNotNull("no onError after the connection was refused", error[0]);
    }

    @Test
    public void anUnauthorizedAnswerReachesOnErrorAndAsksForAuth() throws Exception {
        BongClient client = queryAgainst(exchange -> {
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
        });
        assertTrue(client.needAuth);
        assertNotNull("no onError after a 401 answer", error[0]);
    }

    @Test
    public void aBodyCutShortReachesOnError() throws Exception {
        queryAgainst(exchange -> {
            exchange.sendResponseHeaders(200, 100);
            exchange.getResponseBody().write("{\"".getBytes("UTF-8"));
            exchange.close();
        });
        assertNotNull("no onError after the body was cut short", error[0]);
    }

    /** Runs a daily-sum query against a loopback server that answers it with the given handler. */
    private BongClient queryAgainst(HttpHandler answer) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", answer);
        server.start();
        try {
            return query("http://127.0.0.1:" + server.getAddress().getPort());
        } finally {
            server.stop(0);
        }
    }

    /** Runs a daily-sum query against the given host on this thread, and returns its client. */
    private BongClient query(String host) {
        BongClient client = new BongClient(RuntimeEnvironment.getApplication());
        new BongHttpRequestTask(client, host + "/1/bongday/dailysum/20240101",
                callback, BongDataType.REQUEST_DATA_DAILY_SUM).run();
        return client;
    }
}
