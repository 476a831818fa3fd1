package com.meizu.nebula.proto;

import com.a.b.df;
import com.a.b.dq;
import com.a.b.dr;
import com.a.b.eb;
import com.a.b.ev;

public final class RemoteCtlMessage {
	private RemoteCtlMessage(){}
	public static void registerAllExtensions(eb registry){
	}
	static df internal_static_Nebula_ICE_Candidate_descriptor;
	static ev internal_static_Nebula_ICE_Candidate_fieldAccessorTable;
	static df internal_static_Nebula_RemoteCtlRequest_descriptor;
	static ev internal_static_Nebula_RemoteCtlRequest_fieldAccessorTable;
	static df internal_static_Nebula_RemoteCtlCancel_descriptor;
	static ev internal_static_Nebula_RemoteCtlCancel_fieldAccessorTable;
	static df internal_static_Nebula_RemoteCtlResponse_descriptor;
	static ev internal_static_Nebula_RemoteCtlResponse_fieldAccessorTable;
	static dq descriptor;

	public static dq getDescriptor() {
		return descriptor;
	}

	static {
		String[] x = {"",""};
		dq.a(x, new dq[] { }, new dr() {
			public eb assignDescriptors(dq descriptor) {
				RemoteCtlMessage.descriptor = descriptor;
				RemoteCtlMessage.internal_static_Nebula_ICE_Candidate_descriptor = (df) RemoteCtlMessage.getDescriptor().b().get(0);
				RemoteCtlMessage.internal_static_Nebula_ICE_Candidate_fieldAccessorTable = new ev(RemoteCtlMessage.internal_static_Nebula_ICE_Candidate_descriptor , new String[] { "Host", "Port", "SessionId", });
				RemoteCtlMessage.internal_static_Nebula_RemoteCtlRequest_descriptor = (df)RemoteCtlMessage.getDescriptor().b().get(1);
				RemoteCtlMessage.internal_static_Nebula_RemoteCtlRequest_fieldAccessorTable = new ev(RemoteCtlMessage.internal_static_Nebula_RemoteCtlRequest_descriptor , new String[] { "", "", "", "", });
				RemoteCtlMessage.internal_static_Nebula_RemoteCtlCancel_descriptor = (df)RemoteCtlMessage.getDescriptor().b().get(2);
				RemoteCtlMessage.internal_static_Nebula_RemoteCtlCancel_fieldAccessorTable = new ev(RemoteCtlMessage.internal_static_Nebula_RemoteCtlCancel_descriptor , new String[] { "", "", "", "", });
				RemoteCtlMessage.internal_static_Nebula_RemoteCtlResponse_descriptor = (df)RemoteCtlMessage.getDescriptor().b().get(3);
				RemoteCtlMessage.internal_static_Nebula_RemoteCtlResponse_fieldAccessorTable = new ev(RemoteCtlMessage.internal_static_Nebula_RemoteCtlResponse_descriptor , new String[] { "Status", "ErrInfo","","","Body","TransportCandidate"});
				return null;
			}
		});

	}
}
