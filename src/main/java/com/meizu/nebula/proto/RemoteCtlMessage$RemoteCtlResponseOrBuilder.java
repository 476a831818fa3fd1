package com.meizu.nebula.proto;

import com.a.b.fz;
import com.a.b.j;

public interface RemoteCtlMessage$RemoteCtlResponseOrBuilder extends fz {

  boolean hasStatus();

  int getStatus();


  boolean hasErrInfo();

  String getErrInfo();

  j
      getErrInfoBytes();

  boolean hasFromCpno();

  String getFromCpno();

  j
      getFromCpnoBytes();

  boolean hasToCpno();

  String getToCpno();

  j
      getToCpnoBytes();

  boolean hasBody();

  String getBody();

  j
      getBodyBytes();

  boolean hasTransportCandidate();

  RemoteCtlMessage$ICE_Candidate getTransportCandidate();

  RemoteCtlMessage$ICE_CandidateOrBuilder getTransportCandidateOrBuilder();
}
