/*
 * Stand-in for the blood-pressure monitor itself (a Bluetooth LE device): when asked, it sends the reading
 * set by whoever runs it (system property standin.bp.reading = "systolic/diastolic/pulse" in mmHg) as a
 * Blood Pressure Measurement frame (flags, then SFLOAT systolic, diastolic, mean arterial pressure, pulse,
 * little-endian); with no reading set it sends nothing.
 */
package com.calrovia.ble;

final class MonitorStandIn {

    private MonitorStandIn() {
    }

    static byte[] measurementFrame() {
        String reading = System.getProperty("standin.bp.reading");
        if (reading == null) {
            return null;
        }
        String[] v = reading.split("/");
        int sys = Integer.parseInt(v[0].trim());
        int dia = Integer.parseInt(v[1].trim());
        int pulse = Integer.parseInt(v[2].trim());
        int map = (sys + 2 * dia) / 3;
        int[] values = {sys, dia, map, pulse};
        byte[] frame = new byte[1 + 2 * values.length];
        frame[0] = 0x04; // mmHg, pulse rate present
        for (int i = 0; i < values.length; i++) {
            frame[1 + 2 * i] = (byte) values[i];
            frame[2 + 2 * i] = (byte) ((values[i] >> 8) & 0x0F);
        }
        return frame;
    }
}
