/*
 * MessagePack message classes for UDP packets exchanged with devices. Each one is a @Message with
 * @Index fields, so it is serialized as an array in index order. Index 0 is cmd from UdpHeard and
 * index 1 is cid. UdpSecondaryHeard adds mac at index 2, so its subclasses continue from 3, while
 * UdpRecvHeard subclasses continue from 2. Outgoing classes set cmd in their constructors and
 * become bytes through toBytes. Ack classes declare no constructor and are filled by
 * MessagePack.read in UdpAckTask.
 */
package com.talririo.jfglibrary.udp;

import java.io.IOException;

import org.msgpack.MessagePack;
import org.msgpack.annotation.Ignore;
import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

public final class Udp {

    @Message
    public static class DoSetWifi extends UdpSecondaryHeard {

        @Index(3)
        public int security;
        @Index(4)
        public int padding; // 填0
        @Index(5)
        public String ssid;
        @Index(6)
        public String password;
        /**
         * Starts as an empty string because no constructor sets it.
         */
        @Index(7)
        public String account = "";

        /**
         * security and padding are left at 0. Only cmd, cid, mac, ssid and password are filled in
         * here.
         */
        public DoSetWifi(String cid, String mac, String ssid, String password) {
            super(cid, mac);
            cmd = "do_set_wifi";
            this.ssid = ssid;
            this.password = password;
        }
    }

    @Message
    public static class DoSetWifiAck extends UdpRecvHeard {
        @Index(2)
        public int ret;
    }

    @Message
    public static class DoSetWifiState extends UdpRecvHeard {
        // 对cid设置
        public DoSetWifiState(String cid) {
            // Because this class extends UdpRecvHeard, it carries cid but no mac, so the packet is
            // just [cmd, cid].
            this.cid = cid;
            cmd = "do_set_wifi_state";
        }
    }

    @Message
    public static class DoSetWifiStateAck extends UdpRecvHeard {
        @Index(2)
        public int ret;
    }

    @Message
    public static class DoSetWifiSwitch extends UdpSecondaryHeard {
        /**
         * Sent as-is at index 3. The code places no range on it.
         */
        @Index(3)
        public int sw;

        public DoSetWifiSwitch(String cid, String mac, int sw) {
            super(cid, mac);
            cmd = "do_set_wifi_switch";
            this.sw = sw;
        }
    }

    @Message
    public static class DoSetWifiSwitchAck extends UdpRecvHeard {
        @Index(2)
        public int ret;
    }

    /**
     * Carries only cmd, so the packet is a one-element array.
     */
    @Message
    public static class FPing extends UdpHeard {
        public FPing() {
            cmd = "f_ping";
        }
    }

    /**
     * Reuses the UdpSecondaryHeard layout, so the reply yields cid and mac at 1 and 2 and version
     * at 3. handleFPingAck passes all three on.
     */
    @Message
    public static class FPingAck extends UdpSecondaryHeard {
        @Index(3)
        public String version;
    }

    //实时播放
    @Message
    public static class FPlay extends UdpSecondaryHeard {
        @Index(3)
        public String peer;
        @Index(4)
        public int audioPort;
        @Index(5)
        public int videoPort;

        public FPlay(String cid, String mac, int audioPort, String peer
                , int videoPort) {
            super(cid, mac);
            cmd = "f_play";
            this.audioPort = audioPort;
            this.peer = peer;
            this.videoPort = videoPort;
        }
    }

    @Message
    public static class FPlayStop extends UdpSecondaryHeard {
        public FPlayStop(String cid, String mac) {
            super(cid, mac);
            cmd = "f_play_stop";
        }
    }

    @Message
    public static class Ping extends UdpHeard {
        public Ping() {
            cmd = "ping";
        }
    }

    @Message
    public static class PingAck extends UdpRecvHeard {
        @Index(2)
        public long net;
    }

    @Message
    public static class ScanWifi extends UdpSecondaryHeard {
        public ScanWifi(String cid, String mac) {
            super(cid, mac);
            cmd = "wifi_scan";
        }
    }

    /**
     * Each packet holds one ssid with its rssi, security, index and total. UdpAckTask does not
     * decode this class.
     */
    @Message
    public static class ScanWifiAck extends UdpRecvHeard {
        @Index(2)
        public int index;
        @Index(3)
        public int total;
        @Index(4)
        public int rssi;
        @Index(5)
        public int security;
        @Index(6)
        public String ssid;
    }

    @Message
    public static class SetLanguage extends UdpSecondaryHeard {
        @Index(3)
        public int language;

        public SetLanguage(String cid, String mac, int language) {
            super(cid, mac);
            cmd = "set_language";
            this.language = language;
        }
    }

    @Message
    public static class SetServer extends UdpSecondaryHeard {
        @Index(3)
        public String address;
        @Index(4)
        public int port;
        @Index(5)
        public int webPort;

        public SetServer(String cid, String mac, String address, int port
                , int webPort) {
            super(cid, mac);
            cmd = "set_server";
            this.address = address;
            this.port = port;
            this.webPort = webPort;
        }
    }

    /**
     * 设置时区
     */
    @Message
    public static class SetTimeZone extends UdpSecondaryHeard {
        @Index(3) public int timezone;

        public SetTimeZone(String cid, String mac , int timezone){
            super(cid,mac);
            this.timezone = timezone;
            cmd = "set_tz";
        }
    }

    /**
     * Root of every UDP message. UdpAckTask reads only this cmd field first, from every reply, to
     * choose the ack class.
     */
    @Message
    public static class UdpHeard {
        @Index(0)
        public String cmd;

        /**
         * Serializes through the runtime class, so subclass fields are included. On an IOException
         * it prints the trace and returns null, so a caller must check for null before sending.
         */
        @Ignore
        public byte[] toBytes() {
            try {
                return new MessagePack().write(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Header used by replies and by DoSetWifiState: it has cid at index 1 and no mac, so subclass
     * fields start at index 2.
     */
    @Message
    public static class UdpRecvHeard extends UdpHeard {
        @Index(1)
        public String cid;
    }

    /**
     * Header with cid at index 1 and mac at index 2, so subclass fields start at index 3.
     */
    @Message
    public static class UdpSecondaryHeard extends UdpHeard {
        @Index(1)
        public String cid;
        @Index(2)
        public String mac;

        /**
         * Needed by FPingAck, whose implicit constructor calls super() and which MessagePack.read
         * builds in UdpAckTask.
         */
        public UdpSecondaryHeard() {
            super();
        }

        public UdpSecondaryHeard(String cid, String mac) {
            super();
            this.cid = cid;
            this.mac = mac;
        }
    }
}
