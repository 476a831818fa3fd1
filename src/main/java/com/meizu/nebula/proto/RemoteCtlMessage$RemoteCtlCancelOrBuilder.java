package com.meizu.nebula.proto;

import com.a.b.fz;
import com.a.b.j;

public interface RemoteCtlMessage$RemoteCtlCancelOrBuilder extends fz {

  boolean hasSessionId();

  String getSessionId();

  j
      getSessionIdBytes();


  boolean hasFromCpno();

  String getFromCpno();

  j
      getFromCpnoBytes();


  boolean hasToCpno();

  String getToCpno();

  j
      getToCpnoBytes();


  boolean hasExt();

  String getExt();

  j
      getExtBytes();
}
