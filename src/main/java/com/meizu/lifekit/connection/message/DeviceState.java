/*
 * Plain holder with no methods: a device's UniId and two maps of objects keyed by long, read and
 * written directly through public fields. uidCache is a static map from UniId to lists of shorts,
 * shared by all instances. The lint suppression permits HashMap with boxed Long keys.
 */
package com.meizu.lifekit.connection.message;

import android.annotation.SuppressLint;

import com.meizu.lifekit.connection.device.UniId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class DeviceState {

    public static final String logTag = DeviceState.class.getSimpleName();

    private static Map<UniId, ArrayList<Short>> uidCache = new HashMap<UniId, ArrayList<Short>>();

    public UniId uid = new UniId(0);
    public HashMap<Long, Object> objectsById = new HashMap<Long, Object>();
    public Map<Long, Object> objectsByKey = new HashMap<Long, Object>();
}
