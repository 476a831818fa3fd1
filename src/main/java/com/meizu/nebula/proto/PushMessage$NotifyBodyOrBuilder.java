package com.meizu.nebula.proto;

import com.a.b.fz;
import com.a.b.j;

public interface PushMessage$NotifyBodyOrBuilder extends fz {


    boolean hasApp();

    String getApp();

    j
        getAppBytes();


    boolean hasBody();

    String getBody();

    j
        getBodyBytes();


    boolean hasExt();

    String getExt();

    j
        getExtBytes();
}
