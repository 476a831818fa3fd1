/*
 * Holds static lookup tables keyed by integer codes, plus the content URI of the device provider.
 * A static block fills all three maps once, when the class is first used, and callers read them by
 * code. The two response maps share the same nine keys. commandBufferSizes covers a different,
 * larger key set; for example, 522 appears only in the response maps.
 */
package com.meizu.lifekit.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class DeviceCategoryMap {
    /**
     * Content URI for the devices path of the DeviceProvider authority.
     */
    public static final Uri DEVICE_URI = Uri.parse("content://com.meizu.lifekit.provider.DeviceProvider/devices");
    /**
     * Maps a code to a size from 256 up to 8192. A code with no entry gives null from get, and
     * unboxing that null into an int throws NullPointerException.
     */
    public static final Map<Integer, Integer> commandBufferSizes = new HashMap<>();
    /**
     * Maps a command code to a second code. Several commands can share one result: 515, 516 and
     * 522 all map to 1027.
     */
    public static final HashMap<Integer, Integer> commandResponseMap = new HashMap<>();
    /**
     * Maps the same command codes to a small type value, for example 513 to 1 and 521 to 131.
     */
    public static final HashMap<Integer, Integer> commandResponseTypeMap = new HashMap<>();

    static {
        // Lookups with a plain int key autobox to an equal Integer, so get(513) finds the entry
        // stored here.
        commandBufferSizes.put(Integer.valueOf(1), Integer.valueOf(4096));
        commandBufferSizes.put(Integer.valueOf(257), Integer.valueOf(256));
        commandBufferSizes.put(Integer.valueOf(258), Integer.valueOf(2560));
        commandBufferSizes.put(Integer.valueOf(513), Integer.valueOf(1024));
        commandBufferSizes.put(Integer.valueOf(514), Integer.valueOf(1024));
        commandBufferSizes.put(Integer.valueOf(515), Integer.valueOf(1024));
        commandBufferSizes.put(Integer.valueOf(516), Integer.valueOf(1024));
        commandBufferSizes.put(Integer.valueOf(517), Integer.valueOf(512));
        commandBufferSizes.put(Integer.valueOf(518), Integer.valueOf(512));
        commandBufferSizes.put(Integer.valueOf(519), Integer.valueOf(512));
        commandBufferSizes.put(Integer.valueOf(520), Integer.valueOf(512));
        commandBufferSizes.put(Integer.valueOf(521), Integer.valueOf(512));
        commandBufferSizes.put(Integer.valueOf(769), Integer.valueOf(256));
        commandBufferSizes.put(Integer.valueOf(770), Integer.valueOf(256));
        commandBufferSizes.put(Integer.valueOf(771), Integer.valueOf(256));
        commandBufferSizes.put(Integer.valueOf(772), Integer.valueOf(256));
        commandBufferSizes.put(Integer.valueOf(774), Integer.valueOf(256));
        // Insertion order does not matter in a HashMap, so 774 coming before 773 changes nothing.
        // Putting a key twice keeps only the last value.
        commandBufferSizes.put(Integer.valueOf(773), Integer.valueOf(1024));
        commandBufferSizes.put(Integer.valueOf(1024), Integer.valueOf(2048));
        commandBufferSizes.put(Integer.valueOf(1280), Integer.valueOf(256));
        commandBufferSizes.put(Integer.valueOf(1281), Integer.valueOf(256));
        commandBufferSizes.put(Integer.valueOf(1537), Integer.valueOf(4096));
        commandBufferSizes.put(Integer.valueOf(1538), Integer.valueOf(4096));
        commandBufferSizes.put(Integer.valueOf(1539), Integer.valueOf(4096));
        commandBufferSizes.put(Integer.valueOf(1540), Integer.valueOf(4096));
        commandBufferSizes.put(Integer.valueOf(1793), Integer.valueOf(2560));
        commandBufferSizes.put(Integer.valueOf(2049), Integer.valueOf(512));
        commandBufferSizes.put(Integer.valueOf(2051), Integer.valueOf(256));
        commandBufferSizes.put(Integer.valueOf(2050), Integer.valueOf(256));
        commandBufferSizes.put(Integer.valueOf(2305), Integer.valueOf(8192));
        commandBufferSizes.put(Integer.valueOf(2561), Integer.valueOf(2048));
        commandBufferSizes.put(Integer.valueOf(2562), Integer.valueOf(2048));
        commandBufferSizes.put(Integer.valueOf(2817), Integer.valueOf(256));
        commandBufferSizes.put(Integer.valueOf(3073), Integer.valueOf(256));
        commandBufferSizes.put(Integer.valueOf(3329), Integer.valueOf(2048));
        commandBufferSizes.put(Integer.valueOf(3585), Integer.valueOf(8192));
        // When adding a command, keep this map and commandResponseTypeMap on the same keys, so
        // that a code with a response also has a type.
        commandResponseMap.put(Integer.valueOf(515), Integer.valueOf(1027));
        commandResponseMap.put(Integer.valueOf(516), Integer.valueOf(1027));
        commandResponseMap.put(Integer.valueOf(513), Integer.valueOf(1026));
        commandResponseMap.put(Integer.valueOf(514), Integer.valueOf(1025));
        commandResponseMap.put(Integer.valueOf(522), Integer.valueOf(1027));
        commandResponseMap.put(Integer.valueOf(518), Integer.valueOf(520));
        commandResponseMap.put(Integer.valueOf(519), Integer.valueOf(513));
        commandResponseMap.put(Integer.valueOf(520), Integer.valueOf(518));
        commandResponseMap.put(Integer.valueOf(521), Integer.valueOf(519));
        commandResponseTypeMap.put(Integer.valueOf(515), Integer.valueOf(3));
        commandResponseTypeMap.put(Integer.valueOf(516), Integer.valueOf(3));
        commandResponseTypeMap.put(Integer.valueOf(513), Integer.valueOf(1));
        commandResponseTypeMap.put(Integer.valueOf(514), Integer.valueOf(3));
        commandResponseTypeMap.put(Integer.valueOf(522), Integer.valueOf(3));
        commandResponseTypeMap.put(Integer.valueOf(518), Integer.valueOf(35));
        commandResponseTypeMap.put(Integer.valueOf(519), Integer.valueOf(35));
        commandResponseTypeMap.put(Integer.valueOf(520), Integer.valueOf(35));
        commandResponseTypeMap.put(Integer.valueOf(521), Integer.valueOf(131));
    }
}
