package com.meizu.nebula.proto;

import com.a.b.fz;
import com.a.b.j;

public abstract interface CtlClientMessage$ControlClient$AddressOrBuilder
        extends fz {


    public abstract boolean
    hasIp();


    public abstract String
    getIp();


    public abstract j
    getIpBytes();


    public abstract boolean
    hasPort();


    public abstract String
    getPort();


    public abstract j
    getPortBytes();
}
