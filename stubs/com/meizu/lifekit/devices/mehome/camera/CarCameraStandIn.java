/*
 * Stand-in for the car camera (the "M-xxxxx" hotspot device): its web server (ini.htm?cmd=... lists and
 * settings, recorded files under their folders) and its TCP link on port 10080 (12-byte 0xFFF0 packets:
 * product info on connect, heartbeat answers, volume / G-sensor / snapshot-video settings with replies,
 * pushed JSON lists). Settings changed over TCP show in getiniconfig.
 */
package com.meizu.lifekit.devices.mehome.camera;

import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CarCameraStandIn {

    public static final int LINK_PORT = 10080;

    /** Ini keys as the camera names them (volume, gensor_level, snapshot_associate_video, ...). */
    public final Map<String, Integer> settings = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Commands heard on the TCP link, in order. */
    public final List<Integer> commands = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> lists = new LinkedHashMap<>();
    private HttpServer web;
    private ServerSocket link;
    private volatile OutputStream out;
    private volatile Socket current;

    public CarCameraStandIn() {
        settings.put("volume", 2);
        settings.put("gensor_level", 12);
        settings.put("snapshot_associate_video", 0);
        lists.put("commonvideolist", "{\"mp4folder\":\"video\",\"titlefolder\":\"title\",\"mp4data\":[]}");
        lists.put("alarmimagelist", "{\"jpgfolder\":\"alarm\",\"jpgdata\":[]}");
        lists.put("alarmvideolist", "{\"mp4folder\":\"alarmvideo\",\"mp4data\":[]}");
    }

    /** Stores a file the camera recorded, e.g. ("video", "20161201090000_60.MP4", "20161201090000"). */
    public synchronized void record(String folder, String name, String time, byte[] data) {
        String list = folder.equals("video") ? "commonvideolist" : folder.equals("alarm") ? "alarmimagelist" : "alarmvideolist";
        String entry = "{\"filename\":\"" + name + "\",\"title\":\"" + name + ".jpg\",\"time\":\"" + time
                + "\",\"filesize\":" + data.length + "}";
        String json = lists.get(list);
        lists.put(list, json.substring(0, json.length() - 2) + (json.endsWith("[]}") ? "" : ",") + entry + "]}");
        files.put("/" + folder + "/" + name, data);
    }

    public synchronized String list(String cmd) {
        return lists.get(cmd);
    }

    public void start(String webAddress, String linkHost) throws IOException {
        int colon = webAddress.lastIndexOf(':');
        web = HttpServer.create(new InetSocketAddress(webAddress.substring(0, colon),
                Integer.parseInt(webAddress.substring(colon + 1))), 0);
        web.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            byte[] body;
            synchronized (this) {
                if (query != null && query.equals("cmd=getiniconfig")) {
                    StringBuilder ini = new StringBuilder();
                    for (Map.Entry<String, Integer> e : settings.entrySet()) {
                        ini.append(e.getKey()).append('=').append(e.getValue()).append('\n');
                    }
                    body = ini.toString().getBytes(StandardCharsets.UTF_8);
                } else if (query != null && query.startsWith("cmd=")) {
                    String json = lists.get(query.substring(4));
                    body = json == null ? null : json.getBytes(StandardCharsets.UTF_8);
                } else {
                    body = files.get(exchange.getRequestURI().getPath());
                }
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        web.start();
        link = new ServerSocket(LINK_PORT, 5, InetAddress.getByName(linkHost));
        Thread accept = new Thread(this::serveLink, "CarCameraLink");
        accept.setDaemon(true);
        accept.start();
    }

    private void serveLink() {
        while (!link.isClosed()) {
            try (Socket socket = link.accept()) {
                synchronized (this) {
                    // stop() may have run while the app's reconnect was being accepted
                    if (link.isClosed()) {
                        return;
                    }
                    current = socket;
                }
                out = socket.getOutputStream();
                send(1, new byte[]{0, 0, 0, 0, 0, 60, 0, 5, 0x66, 0x55, 0x44, 0x33, 0x22, 0x11});
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] header = new byte[12];
                while (true) {
                    in.readFully(header);
                    int cmd = ((header[6] & 0xFF) << 24) | ((header[7] & 0xFF) << 16) | ((header[8] & 0xFF) << 8) | (header[9] & 0xFF);
                    byte[] payload = new byte[((header[10] & 0xFF) << 8) | (header[11] & 0xFF)];
                    in.readFully(payload);
                    commands.add(cmd);
                    String key = cmd == 0x7003 ? "volume" : cmd == 0x7009 ? "gensor_level" : cmd == 0x7005 ? "snapshot_associate_video" : null;
                    if (cmd == 0x11111111) {
                        send(0x11111111, null);
                    } else if (key != null && payload.length == 1) {
                        synchronized (this) {
                            settings.put(key, payload[0] & 0xFF);
                        }
                        send(cmd + 1, new byte[]{1});
                    }
                }
            } catch (IOException e) {
                out = null;
            }
        }
    }

    /** Sends one packet to the connected app, e.g. a pushed list (12290 pictures, 12291 alarm videos). */
    public synchronized void send(int cmd, byte[] payload) throws IOException {
        int length = payload == null ? 0 : payload.length;
        byte[] packet = new byte[12 + length];
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF0;
        packet[5] = 1;
        for (int i = 0; i < 4; i++) {
            packet[6 + i] = (byte) (cmd >> (24 - 8 * i));
        }
        packet[10] = (byte) (length >> 8);
        packet[11] = (byte) length;
        if (length > 0) {
            System.arraycopy(payload, 0, packet, 12, length);
        }
        int sum = 0;
        for (int i = 4; i < packet.length; i++) {
            sum += packet[i] & 0xFF;
        }
        packet[2] = (byte) (sum >> 8);
        packet[3] = (byte) sum;
        OutputStream o = out;
        if (o == null) {
            throw new IOException("no app connected");
        }
        o.write(packet);
        o.flush();
    }

    public boolean isLinked() {
        return out != null;
    }

    public void stop() throws IOException {
        if (web != null) {
            web.stop(0);
        }
        synchronized (this) {
            if (link != null) {
                link.close();
            }
            if (current != null) {
                current.close();
            }
        }
    }
}
