package com.meizu.nebula.proto;

import com.a.b.fz;
import com.a.b.j;

public interface RemoteCtlMessage$RemoteCtlRequestOrBuilder extends fz {

  boolean hasFromCpno();

  String getFromCpno();

  j
      getFromCpnoBytes();


  boolean hasToCpno();

  String getToCpno();

  j
      getToCpnoBytes();


  boolean hasTransportCandidate();

  RemoteCtlMessage$ICE_Candidate getTransportCandidate();

  RemoteCtlMessage$ICE_CandidateOrBuilder getTransportCandidateOrBuilder();


  boolean hasBody();

  String getBody();

  j
      getBodyBytes();
}
