/* Stand-in for the Cling UPnP library (org.teleal.cling 1.0), which Maven Central does not serve: the members the TV engine calls. */
package org.teleal.cling.model.meta;

import org.teleal.cling.model.types.DeviceType;

public abstract class Device<DI extends DeviceIdentity, D extends Device, S> {
    private final DI identity;
    private final DeviceType type;
    private final DeviceDetails details;

    protected Device(DI identity, DeviceType type, DeviceDetails details) {
        this.identity = identity;
        this.type = type;
        this.details = details;
    }

    public DI getIdentity() {
        return identity;
    }

    public DeviceType getType() {
        return type;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public String getDisplayString() {
        ModelDetails m = details == null ? null : details.getModelDetails();
        return m != null && m.getModelName() != null ? m.getModelName() : type.getType();
    }
}
