/* Stand-in for the Cling UPnP library (org.teleal.cling 1.0), which Maven Central does not serve: the members the TV engine calls. */
package org.teleal.cling.model.message.header;

import org.teleal.cling.model.types.DeviceType;

public class UDADeviceTypeHeader extends UpnpHeader<DeviceType> {
    public UDADeviceTypeHeader(DeviceType value) {
        setValue(value);
    }

    @Override
    public String getString() {
        return getValue().toString();
    }
}
