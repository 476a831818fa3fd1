/*
 * Static helpers used across the package: a call id built from stream, signal and time; device and
 * ROM checks whose Boolean fields stay null until first computed and then cache the result; and
 * string comparisons that treat null and empty alike.
 */
package com.meizu.nebula.util;

import android.os.Build;
import android.text.TextUtils;

import com.meizu.nebula.proto.NebulaHeader.Signal;

import java.lang.reflect.Method;

public class NebulaUtils {

    private static final String tag = "NebulaUtils";

    private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static Boolean IS_MEIZU_DEVICE = null;
    private static Boolean IS_FLYME_ROM = null;
    private static Boolean IS_CHINAMOBILE_TEST = null;

    //Generate Call id
    public static String generatorCallId(Signal signal, int streamId) {
        long time = System.currentTimeMillis();
        byte bytes[] = new byte[4 + 1 + 8];
        bytes[0] = (byte) ((streamId >> 24) & 0xFF);
        bytes[1] = (byte) ((streamId >> 16) & 0xFF);
        bytes[2] = (byte) ((streamId >> 8) & 0xFF);
        bytes[3] = (byte) (streamId & 0xFF);
        bytes[4] = (byte) (signal.ordinal() & 0xFF);
        bytes[5] = (byte) (time >> 56 & 0xFF);
        bytes[6] = (byte) (time >> 48 & 0xFF);
        bytes[7] = (byte) (time >> 40 & 0xFF);
        bytes[8] = (byte) (time >> 32 & 0xFF);
        bytes[9] = (byte) (time >> 24 & 0xFF);
        bytes[10] = (byte) (time >> 16 & 0xFF);
        bytes[11] = (byte) (time >> 8 & 0xFF);
        bytes[12] = (byte) (time & 0xFF);
        return Md5.encodeHex(bytes);
    }

    // ro.chinamobile.test=true
    public static boolean isChinaMobileTest() {
        String result = null;
        // result is only read on the first call, so later log lines show result = null next to the
        // cached answer.
        if (IS_CHINAMOBILE_TEST == null) {
            result = Reflector.getSystemProperty("ro.chinamobile.test");
            IS_CHINAMOBILE_TEST = "true".equalsIgnoreCase(result);
        }
        Logger.d(tag, "[isChinaMobileTest] chinatest = " + IS_CHINAMOBILE_TEST + ", result = " + result);
        return IS_CHINAMOBILE_TEST;
    }

    // ro.meizu.rom.config=true
    public static boolean isFlymeRom() {
        // Calls the static SystemProperties.get by reflection; the receiver passed to invoke is
        // ignored for a static method. Any failure or a value other than "true" caches false, so
        // the property is never read again.
        if (IS_FLYME_ROM == null) {
            try {
                final String SYSTEM_PROPERTIES_CLASS = "android.os.SystemProperties";
                Class classType = Class.forName(SYSTEM_PROPERTIES_CLASS);
                if (classType != null) {
                    Method getMethodType = classType.getDeclaredMethod("get", String.class);
                    getMethodType.setAccessible(true);
                    String prop = (String) getMethodType.invoke(classType, "ro.meizu.rom.config");
                    if (Boolean.TRUE.toString().equalsIgnoreCase(prop)) {
                        IS_FLYME_ROM = true;
                    }
                }
            } catch (Exception e) {
                Logger.e(tag, e.getMessage());
            }
            if (IS_FLYME_ROM == null) {
                IS_FLYME_ROM = false;
            }
            Logger.d(tag, "[isFlymeRom] result = " + IS_FLYME_ROM);
        }

        return IS_FLYME_ROM;
    }

    // BRAND=MEIZU
    public static boolean isMeizuDevice() {
        if (IS_MEIZU_DEVICE == null) {
            IS_MEIZU_DEVICE = "MEIZU".equalsIgnoreCase(Build.BRAND);
            Logger.d(tag, "[isMeizuDevice] result = " + IS_MEIZU_DEVICE);
        }
        return IS_MEIZU_DEVICE;
    }

    /**
     * Is the string same
     *
     * @param strfirst  string
     * @param strSecond string
     * @return True if the parameter string is the same
     */
    public static boolean isSame(String strfirst, String strSecond) {
        // null and "" count as equal: isSame(null, "") is true, isSame("a", null) is false.
        if (!TextUtils.isEmpty(strfirst)) {
            return strfirst.equals(strSecond);
        } else {
            return TextUtils.isEmpty(strSecond);
        }
    }

    /**
     * Ignore Case Is the string same
     *
     * @param strfirst  string
     * @param strSecond string
     * @return True if the parameter string is the same
     */
    public static boolean isSameIgnoreCase(String strfirst, String strSecond) {
        // Same null and empty rules as isSame, with case ignored once the first string is
        // non-empty.
        if (!TextUtils.isEmpty(strfirst)) {
            return strfirst.equalsIgnoreCase(strSecond);
        } else {
            return TextUtils.isEmpty(strSecond);
        }
    }

}
