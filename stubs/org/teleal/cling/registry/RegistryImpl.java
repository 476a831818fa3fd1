/* Stand-in for the Cling UPnP library (org.teleal.cling 1.0), which Maven Central does not serve: the members the TV engine calls. */
package org.teleal.cling.registry;

import org.teleal.cling.model.meta.Device;
import org.teleal.cling.model.meta.LocalDevice;
import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.model.types.UDN;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RegistryImpl implements Registry {

    private final Map<UDN, Device> devices = new LinkedHashMap<UDN, Device>();
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<RegistryListener>();

    @Override
    public void addListener(RegistryListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    @Override
    public synchronized Collection<Device> getDevices() {
        return new ArrayList<Device>(devices.values());
    }

    @Override
    public synchronized Device getDevice(UDN udn) {
        return devices.get(udn);
    }

    @Override
    public void addDevice(RemoteDevice device) {
        synchronized (this) {
            if (devices.containsKey(device.getIdentity().getUdn())) {
                return;
            }
            devices.put(device.getIdentity().getUdn(), device);
        }
        for (RegistryListener l : listeners) {
            l.remoteDeviceAdded(this, device);
        }
    }

    @Override
    public void addDevice(LocalDevice device) {
        synchronized (this) {
            devices.put(device.getIdentity().getUdn(), device);
        }
        for (RegistryListener l : listeners) {
            l.localDeviceAdded(this, device);
        }
    }

    public void removeDevice(UDN udn) {
        Device removed;
        synchronized (this) {
            removed = devices.remove(udn);
        }
        for (RegistryListener l : listeners) {
            if (removed instanceof RemoteDevice) {
                l.remoteDeviceRemoved(this, (RemoteDevice) removed);
            } else if (removed instanceof LocalDevice) {
                l.localDeviceRemoved(this, (LocalDevice) removed);
            }
        }
    }

    @Override
    public void removeAllRemoteDevices() {
        List<UDN> remote = new ArrayList<UDN>();
        synchronized (this) {
            for (Map.Entry<UDN, Device> e : devices.entrySet()) {
                if (e.getValue() instanceof RemoteDevice) {
                    remote.add(e.getKey());
                }
            }
        }
        for (UDN udn : remote) {
            removeDevice(udn);
        }
    }

    public void shutdown() {
        listeners.clear();
        synchronized (this) {
            devices.clear();
        }
    }
}
