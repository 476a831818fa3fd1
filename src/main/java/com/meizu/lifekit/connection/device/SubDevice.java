/*
 * Device2 of type 3; the type is set after the base constructor, which still sees -1.
 */
package com.meizu.lifekit.connection.device;

public class SubDevice extends Device2 {
    protected int kind;

    public SubDevice(UniId src) {
        super( src);
        this.kind = -1;
        this.deviceType = 3;
    }

    public SubDevice(UniId src, String name) {
        super( src, name);
        this.kind = -1;
        this.deviceType = 3;
    }
}
