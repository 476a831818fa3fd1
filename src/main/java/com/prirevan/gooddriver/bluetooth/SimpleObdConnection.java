/*
 * Concrete ObdConnection that adds nothing beyond the base class constructor.
 */
package com.prirevan.gooddriver.bluetooth;

public final class SimpleObdConnection extends ObdConnection
{

    SimpleObdConnection(DeviceConnect deviceConnect)
    {
        super(deviceConnect);
    }
}
