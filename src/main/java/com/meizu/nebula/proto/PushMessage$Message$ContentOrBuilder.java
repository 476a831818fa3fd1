package com.meizu.nebula.proto;

import com.a.b.fz;
import com.a.b.j;

public interface PushMessage$Message$ContentOrBuilder extends fz {


    boolean hasType();

    PushMessage$Message$Content$MsgType getType();


    boolean hasAccount();

    String getAccount();

    j
        getAccountBytes();


    boolean hasSeq();

    int getSeq();


    boolean hasBody();

    j getBody();
}
