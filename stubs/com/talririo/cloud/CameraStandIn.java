/*
 * Stand-in for a home camera of the camera cloud (CameraCloudStandIn). In pairing mode it is the gateway of its own
 * access point (apName()) and answers the set-up messages on UDP (f_ping, ping, set_server, set_language,
 * do_set_wifi); given a home Wi-Fi and the port of its cloud it comes online there. It keeps an SD card (present,
 * fault, space used) with the clips it recorded, its alarm settings (set through the cloud), its microphone and
 * speaker switches and a play-back position, and makes its video frames (BGRA pixels, 10 a second) live or from the
 * SD card. motion() is a movement it detects: within the alarm settings it takes three pictures and, unless
 * recording is off, records a 30-second clip, and hands them to the cloud as an alarm message.
 */
package com.talririo.cloud;

import com.talririo.jfglibrary.msgpack.JfgMsgpack;
import com.talririo.jfglibrary.udp.Udp;

import org.msgpack.MessagePack;
import org.msgpack.type.Value;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

public class CameraStandIn {

    public static final int DEFAULT_PORT = 10008;
    static final int WIDTH = 320;
    static final int HEIGHT = 180;
    static final long SD_SIZE = 8L << 30;
    static final long CLIP_SIZE = 30L << 20;

    public final String cid;
    public final String mac;
    final String version = "1.0";
    final CameraCloudStandIn cloud;
    private DatagramSocket socket;

    public volatile String homeSsid;
    public volatile String homePassword;
    private volatile int serverPort;
    volatile boolean online;
    volatile boolean sdCard;
    volatile int sdError;
    public volatile boolean mike;
    public volatile boolean speaker;
    public final JfgMsgpack.MsgCidSetReq settings = new JfgMsgpack.MsgCidSetReq();
    private final List<JfgMsgpack.HistoryInfo> clips = new ArrayList<>();
    private long playFrom = -1;
    private long playSince;

    public CameraStandIn(CameraCloudStandIn cloud, String cid, String mac) {
        this.cloud = cloud;
        this.cid = cid;
        this.mac = mac;
        settings.cid = cid;
        settings.warn_enable = 1;
        settings.warn_end_time = 23 << 8 | 59;
        settings.warn_week = 127;
    }

    /** The SSID of the camera's own access point while it waits to be set up. */
    public String apName() {
        return "DOG-" + cid.substring(cid.length() - 6);
    }

    /** Starts answering the set-up messages on UDP (port 0: any free one). */
    public void start(int port) throws IOException {
        System.setProperty("msgpack.dynamic-codegen.enabled", "false");
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
                    try {
                        socket.receive(p);
                        answer(Arrays.copyOf(p.getData(), p.getLength()), p);
                    } catch (IOException e) {
                        if (socket.isClosed()) return;
                    }
                }
            }
        }, "camera-" + cid);
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        if (socket != null) socket.close();
        offline();
    }

    private void answer(byte[] data, DatagramPacket from) throws IOException {
        Value[] f = new MessagePack().read(data).asArrayValue().getElementArray();
        String cmd = f[0].asRawValue().getString();
        boolean mine = f.length > 1 && f[1].isRawValue() && cid.equals(f[1].asRawValue().getString());
        Udp.UdpHeard reply = null;
        if ("f_ping".equals(cmd)) {
            Udp.FPingAck ack = new Udp.FPingAck();
            ack.cmd = "f_ping_ack";
            ack.cid = cid;
            ack.mac = mac;
            ack.version = version;
            reply = ack;
        } else if ("ping".equals(cmd)) {
            Udp.PingAck ack = new Udp.PingAck();
            ack.cmd = "ping_ack";
            ack.cid = cid;
            reply = ack;
        } else if ("set_server".equals(cmd) && mine) {
            serverPort = f[4].asIntegerValue().getInt();
        } else if ("do_set_wifi".equals(cmd) && mine) {
            homeSsid = f[5].asRawValue().getString();
            homePassword = f[6].asRawValue().getString();
            Udp.DoSetWifiAck ack = new Udp.DoSetWifiAck();
            ack.cmd = "do_set_wifi_ack";
            ack.cid = cid;
            reply = ack;
        }
        if (reply != null) {
            byte[] b = reply.toBytes();
            socket.send(new DatagramPacket(b, b.length, from.getSocketAddress()));
        }
        if (homeSsid != null && serverPort == cloud.port()) online();
    }

    /** Joins the cloud (as a camera set up earlier does when it starts). */
    public void online() {
        if (online) return;
        online = true;
        cloud.cameraOnline(this);
    }

    public void offline() {
        if (!online) return;
        online = false;
        cloud.cameraOffline(this);
    }

    public void insertSdCard() {
        sdCard = true;
        sdError = 0;
        cloud.sdReport(this);
    }

    /** The card reports an error: it has to be formatted before the camera records on it again. */
    public void sdCardFault() {
        sdError = 1;
        cloud.sdReport(this);
    }

    synchronized long sdUsed() {
        return clips.size() * CLIP_SIZE;
    }

    synchronized void format() {
        clips.clear();
        sdError = 0;
    }

    synchronized List<JfgMsgpack.HistoryInfo> clips() {
        return sdCard ? new ArrayList<>(clips) : new ArrayList<JfgMsgpack.HistoryInfo>();
    }

    /** A recording on the SD card. */
    public synchronized void record(long begin, int seconds) {
        JfgMsgpack.HistoryInfo clip = new JfgMsgpack.HistoryInfo();
        clip.beginTime = begin;
        clip.duration = seconds;
        clips.add(clip);
    }

    /** A play-back request: 0 when a clip holds the time, 2 when none does, 3 without a card. */
    synchronized int playFrom(long time) {
        if (!sdCard || sdError != 0) return 3;
        for (JfgMsgpack.HistoryInfo c : clips) {
            if (time >= c.beginTime && time < c.beginTime + c.duration) {
                playFrom = time;
                playSince = System.currentTimeMillis();
                return 0;
            }
        }
        return 2;
    }

    /** The play-back time now, moving on to the next clip after a gap; -1 before a request or after the last clip. */
    private synchronized long playPosition() {
        if (playFrom < 0) return -1;
        long at = playFrom + (System.currentTimeMillis() - playSince) / 1000;
        JfgMsgpack.HistoryInfo next = null;
        for (JfgMsgpack.HistoryInfo c : clips) {
            if (at >= c.beginTime && at < c.beginTime + c.duration) return at;
            if (c.beginTime > at && (next == null || c.beginTime < next.beginTime)) next = c;
        }
        if (next == null) return -1;
        playFrom = next.beginTime;
        playSince = System.currentTimeMillis();
        return playFrom;
    }

    /** Streams frames to a relay link while online: live ones, or from the SD card at the play-back position. */
    void stream(DataOutputStream out, boolean recorded) throws IOException, InterruptedException {
        if (!recorded) {
            synchronized (this) {
                playFrom = -1;
            }
        }
        while (online) {
            long time = recorded ? playPosition() : System.currentTimeMillis() / 1000;
            if (time >= 0) {
                byte[] pixels = frame(time, recorded);
                out.writeInt(16 + pixels.length);
                out.writeInt(WIDTH);
                out.writeInt(HEIGHT);
                out.writeLong(time);
                out.write(pixels);
                out.flush();
            }
            Thread.sleep(100);
        }
    }

    /** A picture of the scene at a time: colour bars that move on with the time, bluer from the SD card. */
    static byte[] frame(long time, boolean recorded) {
        byte[] row = new byte[WIDTH * 4];
        for (int x = 0; x < WIDTH; x++) {
            int bar = (int) ((x + time * 16) / 40 % 8);
            row[x * 4] = (byte) (recorded ? 200 : (bar & 1) * 255);
            row[x * 4 + 1] = (byte) ((bar >> 1 & 1) * 255);
            row[x * 4 + 2] = (byte) ((bar >> 2 & 1) * 255);
            row[x * 4 + 3] = (byte) 255;
        }
        byte[] pixels = new byte[WIDTH * HEIGHT * 4];
        for (int y = 0; y < HEIGHT; y++) {
            System.arraycopy(row, 0, pixels, y * row.length, row.length);
        }
        return pixels;
    }

    static byte[] picture(long time) throws IOException {
        byte[] pixels = frame(time, false);
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < WIDTH * HEIGHT; i++) {
            image.setRGB(i % WIDTH, i / WIDTH, (pixels[i * 4 + 2] & 0xff) << 16 | (pixels[i * 4 + 1] & 0xff) << 8
                    | (pixels[i * 4] & 0xff));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** A movement in front of the camera. */
    public void motion() throws IOException {
        JfgMsgpack.MsgCidSetReq s = settings;
        long now = System.currentTimeMillis() / 1000;
        Calendar c = Calendar.getInstance();
        int minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        int day = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7; // Monday 0 .. Sunday 6, Monday in the mask's highest bit
        boolean inWindow = minute >= (s.warn_begin_time >> 8) * 60 + (s.warn_begin_time & 0xff)
                && minute <= (s.warn_end_time >> 8) * 60 + (s.warn_end_time & 0xff);
        if (!online || s.warn_enable != 1 || !inWindow || (s.warn_week >> (6 - day) & 1) == 0) return;
        long video = 0;
        if (sdCard && sdError == 0 && s.auto_record != 2 && sdUsed() + CLIP_SIZE <= SD_SIZE) {
            record(now, 30);
            video = now;
        }
        cloud.alarm(this, now, video, new byte[][]{picture(now), picture(now + 1), picture(now + 2)});
    }
}
