package com.meizu.nebula.proto;

import com.a.b.fz;

import java.util.List;

public abstract interface CtlClientMessage$ControlClient$AddressGroupOrBuilder
        extends fz {


    public abstract List<CtlClientMessage$ControlClient$Address>
    getAddrsList();


    public abstract int
    getAddrsCount();


    public abstract CtlClientMessage$ControlClient$Address
    getAddrs(int index);


    public abstract List<? extends CtlClientMessage$ControlClient$AddressOrBuilder>
    getAddrsOrBuilderList();


    public abstract CtlClientMessage$ControlClient$AddressOrBuilder
    getAddrsOrBuilder(
            int index);
}
