/*
 * Builds protocol packets made of a 12-byte header followed by an optional payload. buildPacket
 * fills every header field and the checksum. The named helpers supply a fixed command code and a
 * small payload, using the shared deviceType. Helpers given invalid arguments log an error and
 * return null, so callers must check the result.
 */
package com.meizu.lifekit.devices.mehome.protocol2;

import android.util.Log;

import com.meizu.lifekit.devices.mehome.protocol.ProtoParser;

import java.util.Calendar;

public class PacketBuilder {

    private static final String logTag = PacketBuilder.class.getSimpleName();

    /**
     * Public and mutable; every named helper reads it at call time.
     */
    public static int deviceType = 0x0100;

    public static byte[] buildCommand(int cmd, int deviceType) {
        return buildPacket(cmd, deviceType, null);
    }

    /**
     * Layout, all big-endian: bytes 0-1 a fixed marker, 2-3 the checksum, 4-5 the device type, 6-9
     * the command, 10-11 the payload length, then the payload from byte 12.
     */
    public static byte[] buildPacket(int cmd, int deviceType, byte[] data) {
        int dataLen = 0;
        byte[] packet;

        if (data == null || data.length == 0) {
            packet = new byte[12];
            packet[10] = 0;
            packet[11] = 0;
        } else {
            dataLen = data.length;
            packet = new byte[12 + dataLen];
            System.arraycopy(data, 0, packet, 12, dataLen);
            // Example: a 300-byte payload is 0x012C, so byte 10 is 0x01 and byte 11 is 0x2C;
            // lengths above 65535 keep only their low 16 bits.
            packet[10] = (byte) ((dataLen >> 8) & 0xff);
            packet[11] = (byte) ((dataLen) & 0xff);
        }

        packet[0] = (byte) 0xff;
        packet[1] = (byte) 0xf0;

        packet[4] = (byte) ((deviceType >> 8) & 0xff);
        packet[5] = (byte) ((deviceType) & 0xff);

        packet[6] = (byte) ((cmd >> 24) & 0xff);
        packet[7] = (byte) ((cmd >> 16) & 0xff);
        packet[8] = (byte) ((cmd >> 8) & 0xff);
        packet[9] = (byte) ((cmd) & 0xff);

        // Computed after every other byte is set, while bytes 2 and 3 are still zero from array
        // creation.
        int crc = ProtoParser.calcChecksum(packet);
        packet[2] = (byte) ((crc >> 8) & 0xff);
        packet[3] = (byte) (crc & 0xff);

        return packet;
    }

    public static byte[] buildHandshake() {
        return buildCommand(0x11111111, deviceType);
    }

    public static byte[] buildHeartbeat() {
        return buildCommand(0x11111112, deviceType);
    }

    public static byte[] buildGetConfig() {
        return buildCommand(0x4001, deviceType);
    }

    public static byte[] buildGetStatus() {
        return buildCommand(0x4002, deviceType);
    }

    public static byte[] buildGetInfo() {
        return buildCommand(0x4003, deviceType);
    }

    public static byte[] buildSetSwitch(boolean on) {
        byte[] data = new byte[1];
        data[0] = (byte) (on ? 1 : 0);
        return buildPacket(0x7005, deviceType, data);
    }

    public static byte[] buildSetGSensorLevel(int level) {
        // Levels below 6 are rejected. There is no upper check, and only the low 8 bits are sent,
        // so 300 goes out as 0x2C (44).
        if (level < 6) {
            Log.e(logTag, "GSensor level has to be 6 or more");
            return null;
        } else {
            byte[] data = new byte[1];
            data[0] = (byte) (level & 0xff);
            return buildPacket(0x7009, deviceType, data);
        }
    }

    public static byte[] buildSetVolume(int volume) {
        // Accepts 0 to 20 inclusive.
        if (volume < 0 || volume > 20) {
            Log.e(logTag, "volume has to be between 0 and 20");
            return null;
        } else {
            byte[] data = new byte[1];
            data[0] = (byte) (volume & 0xff);
            return buildPacket(0x7003, deviceType, data);
        }
    }

    public static byte[] buildSetTime() {
        Calendar calendar = Calendar.getInstance();
        byte[] data = new byte[7];
        data[0] = (byte) ((calendar.get(Calendar.YEAR) >> 8) & 0xff);
        data[1] = (byte) (calendar.get(Calendar.YEAR) &0xff);
        // Calendar months start at 0, so 1 is added. The year takes two bytes, high byte first,
        // and the hour is in 24-hour form in the default time zone.
        data[2] = (byte) ((calendar.get(Calendar.MONTH)+1) & 0xff);
        data[3] = (byte) (calendar.get(Calendar.DAY_OF_MONTH) & 0xff);
        data[4] = (byte) (calendar.get(Calendar.HOUR_OF_DAY) & 0xff);
        data[5] = (byte) (calendar.get(Calendar.MINUTE) & 0xff);
        data[6] = (byte) (calendar.get(Calendar.SECOND) & 0xff);
        return buildPacket(0x6003, deviceType, data);
    }
}
