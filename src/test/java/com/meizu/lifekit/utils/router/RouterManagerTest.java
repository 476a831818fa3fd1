package com.meizu.lifekit.utils.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RouterManagerTest {
    private HttpServer router;

    @After
    public void tearDown() {
        if (router != null) router.stop(0);
    }

    private void reply(String path, String body) {
        router.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    @Test
    public void routerCardGetsInfoTokenAndSpeedOnceTheAdminPasswordIsAccepted() throws Exception {
        router = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        reply("/cgi-bin/luci/bs/info", "{\"brlanmac2\":\"AA:BB:CC:DD:EE:FF\",\"deviceModel\":\"R13\",\"routername\":\"mini\"}");
        reply("/cgi-bin/luci/bs/token", "{\"sysauth\":\"s1\",\"data\":{\"token\":\"tok\",\"user\":\"admin\",\"secret\":\"x\"}}");
        reply("/cgi-bin/luci/;stok=tok/api/checkSysPassword", "{\"result\":true}");
        reply("/cgi-bin/luci/;stok=tok/api/realtimenetspeed", "{\"rx\":\"2500\",\"tx\":\"100\"}");
        router.start();

        RouterManager manager = RouterManager.getInstance(RuntimeEnvironment.getApplication());
        manager.host = "127.0.0.1:" + router.getAddress().getPort();
        final List<String> infos = new ArrayList<>();
        final List<String> speeds = new ArrayList<>();
        final boolean[] loggedIn = {false};
        manager.addInfoListener(new RouterConnectionListener() {
            public void onInfoError() { infos.add("error"); }
            public void onInfoReceived(String info) { infos.add(info); }
        });
        manager.addPasswordListener(new OperationCallback() {
            public void onConnected() { loggedIn[0] = true; }
            public void onStateChanged(int state) { }
        });
        manager.addSpeedListener(new RouterListener() {
            public void onStatus(int reason) { }
            public void onMeasured(int level, String speed, String unit, float tx) { speeds.add(speed + " " + unit + " " + level); }
            public void onFlagChanged(boolean online) { }
        });

        manager.refresh();
        await(() -> "tok".equals(manager.token));
        assertEquals(1, infos.size());
        assertTrue(infos.get(0).contains("R13"));
        assertTrue(manager.isConnectedTo("AA:BB:CC:DD:EE:FF"));
        assertEquals(2, manager.getApiVersion());
        assertEquals("sysauth=s1", manager.cookie);

        manager.checkPassword("secret");
        await(() -> loggedIn[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> !speeds.isEmpty());
        assertEquals("2.5 kB/s 5", speeds.get(0));
    }
}
