package com.meizu.lifekit.connection.device;

/**
 * Device2 with type 0, the type that Device2.getCachedDevice returns.
 */
public class UserPhoneDevice extends Device2 {
    public UserPhoneDevice(UniId src) {
        super(src);
        this.deviceType = 0;
    }
}
