/*
 * Keeps known devices in four maps keyed by UniId, one per type index from 0 to 3, plus a map from
 * each accepted address to its device id. AddrListener drives it. For type 3 addresses, addDevice
 * builds an XLightDevice, derives its id from the MAC, stores or refreshes the device and
 * registers StatusListener on the connection. removeDevice drops the address mapping, detaches the
 * address from the stored device and unregisters the listener. Lookups go through findDevice and
 * findDeviceByType.
 */
package com.meizu.lifekit.connection.device;

import android.util.Log;

import com.meizu.lifekit.connection.task.CoreDataManager;
import com.meizu.lifekit.connection.ble.ConnectionManagerListener;
import com.meizu.lifekit.connection.ble.BaseConnection;
import com.meizu.lifekit.connection.ble.ConnectionListener;
import com.meizu.lifekit.connection.ble.DeviceAddress;
import com.meizu.lifekit.connection.ble.MacAddress;
import com.meizu.lifekit.connection.message.XLightDevice;
import com.meizu.lifekit.utils.common.ObserverList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceManager {
    static final String TAG = DeviceManager.class.getSimpleName();
    /**
     * Notified once per newly stored device through DeviceAddedNotifier; refreshing an already
     * known device does not notify.
     */
    public final ObserverList<DeviceListener> listeners;
    public final ConnectionManagerListener addrListener;
    private final ConnectionListener statusListener;
    /**
     * Maps each address accepted by addDevice to its device id; removeDevice ignores any address
     * not in this map.
     */
    private final Map<DeviceAddress, UniId> addrMap;
    /**
     * One map per device type, indexed by the value of Device2.getType.
     */
    private List<Map<UniId, Device2>> deviceMaps;

    public DeviceManager() {
        this.listeners = new ObserverList<DeviceListener>();
        this.addrListener = new AddrListener(this);
        this.statusListener = new StatusListener(this);
        this.addrMap = new HashMap<DeviceAddress, UniId>();
        this.deviceMaps = new ArrayList<Map<UniId, Device2>>();
        int i = 0;
        while (i < 4) {
            this.deviceMaps.add(new HashMap<UniId, Device2>());
            ++i;
        }
    }

    void addDevice(DeviceAddress addr) {
        if (addr == null) {
            return;
        }
        // Only type 3 addresses are handled; all other types are ignored.
        switch (addr.getType()) {
            default: {
                return;
            }
            case 3: {
                try {
                    Device2 device;
                    // Without a connection, the device keeps its default name and no status
                    // listener is registered.
                    BaseConnection conn = CoreDataManager.getInstance().dispatcher.getConnection(addr);
                    if (conn == null) {
                        device = new XLightDevice(new UniId(0L));
                    } else {
                        device = new XLightDevice(new UniId(0L), conn.getName());
                    }
                    device.updateAddr(addr);
                    // The id is the MAC value with the top byte set to 0xFF; a MAC whose toLong is
                    // 0x112233445566 gives 0xFF00112233445566.
                    UniId id = new UniId(0XFF00000000000000L | ((MacAddress)addr.getValue()).toLong());
                    device.uniId = id;
                    if (!device.uniId.isValid()) {
                        CoreDataManager.getInstance().dispatcher.connectTo(addr);
                        return;
                    }
                    Log.i(DeviceManager.TAG, new StringBuilder().append("New device added: ").append(device.uniId).append(" -> ").append(addr).toString());
                    // If a type 3 device with this id is already known, it only gets the new
                    // address. Otherwise the new device is stored under its own getType value and
                    // the listeners are told.
                    Device2 existing = this.findDeviceByType(device.uniId, 3);
                    if (existing != null) {
                        existing.updateAddr(addr);
                    } else {
                        Log.i(DeviceManager.TAG, new StringBuilder().append("New device added: ").append(device.uniId).append(", to map...").append(device.getAddr()).toString());
                        this.deviceMaps.get(device.getType()).put(device.uniId, device);
                        this.listeners.dispatch(new DeviceAddedNotifier(this, device));
                    }
                    // The address mapping is refreshed in both cases so that removeDevice can find
                    // the id later.
                    this.addrMap.put(addr, device.uniId);
                    if (conn != null) {
                        conn.addListener(this.statusListener);
                    }
                    return;
                } catch (Throwable e) {
                    Log.e(DeviceManager.TAG, new StringBuilder().append(" Throwable e ").append(e.getMessage()).toString());
                    return;
                }
            }
        }
    }

    final void removeDevice(DeviceAddress src) {
        if (src == null || !this.addrMap.containsKey(src)) {
            return;
        }
        switch (src.getType()) {
            default: {
                return;
            }
            case 3: {
                // A throwaway SubDevice only carries the id removed from addrMap; nothing stores
                // it.
                Device2 dev = new SubDevice(new UniId(0L));
                dev.updateAddr(src);
                dev.uniId = this.addrMap.remove(src);
                if (dev.uniId.isValid()) {
                    Device2 found = this.findDeviceByType(dev.uniId, 3);
                    if (found != null) {
                        // Only the address is dropped; the device stays in its type map and can
                        // still be found.
                        found.addrs.remove(src);
                    }
                }
                BaseConnection conn = CoreDataManager.getInstance().dispatcher.getConnection(src);
                if (conn != null) {
                    conn.removeListener(this.statusListener);
                }
            }
        }
    }

    public Device2 findDevice(UniId uniId) {
        // Searches the type maps in order from 0 to 3 and returns the first match, or null.
        for (Map<UniId, Device2> m : this.deviceMaps) {
            Device2 d = m.get(uniId);
            if (d == null) continue;
            return d;
        }
        return null;
    }

    public Device2 findDeviceByType(UniId uniId, int type) {
        // Types outside 0 to 3 return null instead of throwing.
        if (type >= 0 && type < 4) {
            return this.deviceMaps.get(type).get(uniId);
        }
        return null;
    }
}
