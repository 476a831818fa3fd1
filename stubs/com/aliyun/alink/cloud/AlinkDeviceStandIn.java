/*
 * Stand-in for an Alink Wi-Fi device: a curtain motor, a robot vacuum or a Huntkey outlet. In pairing mode it
 * waits for the phone's Wi-Fi set-up (the outlet for the HF SmartLink datagram, which it answers with its mac and
 * uuid; the curtain and the robot for the SmartConfig broadcast, after which they report their uuid to the
 * phone's port 8000), joining the Alink cloud stand-in before it answers. It keeps its own properties, which the
 * cloud reads and sets: the curtain moves towards the position it is sent (a quarter of its travel a second), the robot stops
 * cleaning on work mode 0 and walks one way at a time, the outlet switches its power.
 */
package com.aliyun.alink.cloud;

import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class AlinkDeviceStandIn {

    public final String uuid;
    public final String mac;
    private final String kind;
    private final Map<String, String> properties = new LinkedHashMap<String, String>();
    private static final String[] WAYS = {"Forward", "Backward", "Left", "Right"};
    private double position;
    private int target;
    private long movedAt = System.currentTimeMillis();
    /** The Wi-Fi the phone gave it while pairing ("ssid\npassword"; the outlet only). */
    public volatile String wifi;

    private AlinkDeviceStandIn(String kind, String uuid, String mac, String... nameValues) {
        this.kind = kind;
        this.uuid = uuid;
        this.mac = mac;
        for (int i = 0; i < nameValues.length; i += 2) {
            properties.put(nameValues[i], nameValues[i + 1]);
        }
    }

    public static AlinkDeviceStandIn curtain(String uuid) {
        return new AlinkDeviceStandIn("curtain", uuid, null, "scroll", "0", "mode", "3");
    }

    public static AlinkDeviceStandIn robot(String uuid) {
        return new AlinkDeviceStandIn("robot", uuid, null, "WorkMode", "0", "Stop_Cleaning", "1",
                "OnOff_Direction_Forward", "0", "OnOff_Direction_Backward", "0", "OnOff_Direction_Left", "0",
                "OnOff_Direction_Right", "0", "Status_Charging", "0", "Status_Battery", "80", "CleaningSpeed", "0",
                "CleaningArea", "1", "BoundaryDetect", "0", "DropDetect", "0", "ErrorCode", "0");
    }

    public static AlinkDeviceStandIn outlet(String uuid, String mac) {
        return new AlinkDeviceStandIn("outlet", uuid, mac, "OnOff_Power", "0");
    }

    /** One property as the device reports it now. */
    public synchronized String get(String name) {
        return status().get(name);
    }

    /** All its properties as it reports them now; it is online while it stands. */
    synchronized Map<String, String> status() {
        if ("curtain".equals(kind)) {
            move();
            properties.put("scroll", String.valueOf(Math.round(position)));
            properties.put("mode", position == target ? "3" : target > position ? "1" : "2");
        }
        Map<String, String> status = new LinkedHashMap<String, String>(properties);
        status.put("onlineState", "on");
        return status;
    }

    /** Carries out a command from the cloud. */
    synchronized void set(Map<String, String> changes) {
        if ("curtain".equals(kind)) {
            move();
            if (changes.containsKey("scroll")) {
                target = Integer.parseInt(changes.get("scroll"));
            } else if (changes.containsKey("mode")) {
                int mode = Integer.parseInt(changes.get("mode"));
                target = mode == 1 ? 100 : mode == 2 ? 0 : (int) Math.round(position);
                position = mode == 3 ? target : position;
            }
            return;
        }
        properties.putAll(changes);
        if (!"robot".equals(kind)) {
            return;
        }
        for (Map.Entry<String, String> change : changes.entrySet()) {
            if (change.getKey().startsWith("OnOff_Direction_")) {
                for (String way : WAYS) {
                    if (!change.getKey().endsWith(way) && "1".equals(change.getValue())) {
                        properties.put("OnOff_Direction_" + way, "0");
                    }
                }
                properties.put("Stop_Cleaning", "1".equals(change.getValue()) ? "0" : "1");
            }
        }
        if (changes.containsKey("WorkMode")) {
            properties.put("Stop_Cleaning", "0".equals(changes.get("WorkMode")) ? "1" : "0");
            for (String way : WAYS) {
                properties.put("OnOff_Direction_" + way, "0");
            }
        }
    }

    /** The curtain's travel towards its target since it was last looked at. */
    private void move() {
        long now = System.currentTimeMillis();
        double step = (now - movedAt) / 40.0;
        position = target > position ? Math.min(target, position + step) : Math.max(target, position - step);
        movedAt = now;
    }

    /**
     * Pairing mode, on its own thread: waits for the phone's Wi-Fi set-up at the address the phone sends it to
     * (system property hf.smartlink.address/port for the outlet, smartconfig.broadcast.address and UDP 50000 for
     * the others), answers it, and joins the cloud.
     */
    public void pair(final AlinkCloudStandIn cloud) throws Exception {
        final boolean outlet = "outlet".equals(kind);
        final DatagramSocket socket = outlet
                ? new DatagramSocket(Integer.parseInt(System.getProperty("hf.smartlink.port", "49999")),
                        InetAddress.getByName(System.getProperty("hf.smartlink.address", "0.0.0.0")))
                : new DatagramSocket(50000, InetAddress.getByName(System.getProperty("smartconfig.broadcast.address", "0.0.0.0")));
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    socket.setSoTimeout(60000);
                    DatagramPacket heard = new DatagramPacket(new byte[1500], 1500);
                    socket.receive(heard);
                    // on the Wi-Fi it was given, it reaches the cloud first, then tells the phone who it is
                    cloud.join(AlinkDeviceStandIn.this);
                    if (outlet) {
                        wifi = new String(heard.getData(), 0, heard.getLength(), StandardCharsets.UTF_8);
                        byte[] reply = ("{\"mac\":\"" + mac + "\",\"uuid\":\"" + uuid + "\"}").getBytes(StandardCharsets.UTF_8);
                        socket.send(new DatagramPacket(reply, reply.length, heard.getSocketAddress()));
                    } else {
                        socket.close();
                        reportUuid(heard.getAddress());
                    }
                } catch (Exception e) {
                    // pairing ended without the phone
                } finally {
                    socket.close();
                }
            }
        }, "alink-device-pairing");
        t.setDaemon(true);
        t.start();
    }

    private void reportUuid(InetAddress phone) throws Exception {
        Socket report = null;
        for (int i = 0; report == null; i++) {
            try {
                report = new Socket(phone, 8000);
            } catch (java.io.IOException e) {
                if (i == 200) {
                    throw e;
                }
                Thread.sleep(50);
            }
        }
        OutputStream out = report.getOutputStream();
        out.write(("POST /config HTTP/1.1\r\nContent-Type: application/json\r\n\r\n"
                + "{\"N\": \"uuid\", \"C\": \"" + uuid + "\", \"T\": \"string\"}").getBytes(StandardCharsets.UTF_8));
        out.flush();
        // the phone answers and closes the link when it is done with it
        while (report.getInputStream().read(new byte[256]) >= 0) {
            continue;
        }
        report.close();
    }
}
