package com.meizu.lifekit.utils.device;

/**
 * Parses appliance attribute values: plain numbers and times given as "hh:mm" or as minutes.
 */
public class ValueParser {

    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static int parseMinutes(String time) {
        if (time != null && time.contains(":")) {
            String[] parts = time.split(":");
            return toMinutes(parts[0], parts[1]);
        }
        return parseInt(time);
    }

    public static int toMinutes(String hour, String minute) {
        return parseInt(hour) * 60 + parseInt(minute);
    }
}
