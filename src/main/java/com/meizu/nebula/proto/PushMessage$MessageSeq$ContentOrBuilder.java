package com.meizu.nebula.proto;

import com.a.b.fz;
import com.a.b.j;

public interface PushMessage$MessageSeq$ContentOrBuilder extends fz {


    boolean hasAccount();

    String getAccount();

    j
        getAccountBytes();


    boolean hasSeq();

    int getSeq();
}
