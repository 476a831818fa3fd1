/* Stand-in for the Cling UPnP library (org.teleal.cling 1.0), which Maven Central does not serve: the members the TV engine calls. */
package org.teleal.cling.model.meta;

import org.teleal.cling.model.types.DeviceType;

public class RemoteDevice extends Device<RemoteDeviceIdentity, RemoteDevice, Object> {
    public RemoteDevice(RemoteDeviceIdentity identity, DeviceType type, DeviceDetails details) {
        super(identity, type, details);
    }
}
