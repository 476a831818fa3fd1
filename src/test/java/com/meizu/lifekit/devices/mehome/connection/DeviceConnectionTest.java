package com.meizu.lifekit.devices.mehome.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meizu.lifekit.devices.mehome.protocol2.PacketBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The car camera's TCP link against a loopback camera (mehome_host_address, port 10080). */
@RunWith(RobolectricTestRunner.class)
public class DeviceConnectionTest {

    @Test
    public void alarmListPushedByTheCameraReachesTheListeners() throws Exception {
        final BlockingQueue<String> pictures = new ArrayBlockingQueue<>(4);
        final BlockingQueue<String> videos = new ArrayBlockingQueue<>(4);
        RouterEventListener listener = listListener(pictures, videos);
        try (ServerSocket camera = new ServerSocket(10080, 1, InetAddress.getByName("127.0.0.1"))) {
            DeviceConnection connection = DeviceConnection.getInstance();
            connection.addDeviceListener(listener);
            connection.connect();
            try (Socket link = camera.accept()) {
                OutputStream out = link.getOutputStream();
                out.write(PacketBuilder.buildPacket(12290, 1, "{\"jpgdata\":[]}".getBytes(StandardCharsets.UTF_8)));
                out.flush();
                assertEquals("{\"jpgdata\":[]}", pictures.poll(5, TimeUnit.SECONDS));

                byte[] broken = PacketBuilder.buildPacket(12290, 1, "{\"jpgdata\":[1]}".getBytes(StandardCharsets.UTF_8));
                broken[3]++;
                out.write(broken);
                out.flush();
                Thread.sleep(500);
                out.write(PacketBuilder.buildPacket(12291, 1, "{\"mp4data\":[]}".getBytes(StandardCharsets.UTF_8)));
                out.flush();
                assertEquals("{\"mp4data\":[]}", videos.poll(5, TimeUnit.SECONDS));
                assertTrue(pictures.isEmpty());
                assertTrue(connection.isConnected());
            } finally {
                connection.removeDeviceListener(listener);
                connection.disconnect();
            }
        }
    }

    @Test
    public void aListSplitAcrossReadsAndTheNextPacketInTheSameReadBothArrive() throws Exception {
        final BlockingQueue<String> lists = new ArrayBlockingQueue<>(4);
        RouterEventListener listener = listListener(lists, lists);
        String pictures = "{\"jpgdata\":[\"" + "a".repeat(1500) + "\"]}";
        byte[] first = PacketBuilder.buildPacket(12290, 1, pictures.getBytes(StandardCharsets.UTF_8));
        byte[] second = PacketBuilder.buildPacket(12291, 1, "{\"mp4data\":[]}".getBytes(StandardCharsets.UTF_8));
        try (ServerSocket camera = new ServerSocket(10080, 1, InetAddress.getByName("127.0.0.1"))) {
            DeviceConnection connection = DeviceConnection.getInstance();
            connection.addDeviceListener(listener);
            connection.connect();
            try (Socket link = camera.accept()) {
                OutputStream out = link.getOutputStream();
                out.write(first, 0, 700);
                out.flush();
                Thread.sleep(500);
                byte[] rest = Arrays.copyOf(Arrays.copyOfRange(first, 700, first.length), first.length - 700 + second.length);
                System.arraycopy(second, 0, rest, first.length - 700, second.length);
                out.write(rest);
                out.flush();
                assertEquals(pictures, lists.poll(5, TimeUnit.SECONDS));
                assertEquals("{\"mp4data\":[]}", lists.poll(5, TimeUnit.SECONDS));
            } finally {
                connection.removeDeviceListener(listener);
                connection.disconnect();
            }
        }
    }

    /** A listener that puts the picture and video lists that the camera pushes into the given queues. */
    private static RouterEventListener listListener(BlockingQueue<String> pictures, BlockingQueue<String> videos) {
        return new RouterEventListener() {
            public void onStatusUpdate(int deviceCount, int upScope, int downScope, String routerStatus) { }
            public void onMacChanged(String newMac) { }
            public void onNameChanged(String json) { pictures.add(json); }
            public void onTokenChanged(String json) { videos.add(json); }
            public void onConnected() { }
            public void onDisconnected() { }
        };
    }
}
