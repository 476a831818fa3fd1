package com.meizu.nebula.proto;

import com.a.b.fz;
import com.a.b.j;

public abstract interface AccountMessage$AccountStatusResponse$AccountStatusOrBuilder
        extends fz {


    public abstract boolean
    hasAccount();


    public abstract String
    getAccount();


    public abstract j
    getAccountBytes();


    public abstract boolean
    hasStatus();


    public abstract int
    getStatus();


    public abstract boolean
    hasCapability();


    public abstract int
    getCapability();
}
