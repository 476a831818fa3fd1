package com.meizu.nebula.proto;

import com.a.b.fz;
import com.a.b.j;

public interface RemoteCtlMessage$ICE_CandidateOrBuilder extends fz {

  boolean hasHost();

  String getHost();

  j
      getHostBytes();


  boolean hasPort();

  int getPort();


  boolean hasSessionId();

  String getSessionId();

  j
      getSessionIdBytes();
}
