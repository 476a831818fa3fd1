package com.meizu.nebula.proto;

import com.a.b.df;
import com.a.b.dq;
import com.a.b.dr;
import com.a.b.eb;
import com.a.b.ev;
import com.a.b.fz;
import com.a.b.j;

public final class Nebula {
	
	private Nebula(){
		
	}
	
	public static interface NebulaMsgOrBuilder extends fz{
	      boolean hasMsgid();
	      java.lang.String getMsgid();
	      j
	          getMsgidBytes();

	      boolean hasBody();
	      j getBody();
		
	}
	   
	
	public static void registerAllExtensions(eb registry) {
	}
	
	static dq descriptor ;
	
	static{
		String[] descriptorData = {
			""
		};
		
		dr assigner = new dr() {
		    public eb assignDescriptors(
		    		dq root) {
		      descriptor = root;
		      internal_static_Nebula_NebulaMsg_descriptor = getDescriptor().b().get(0);
		      internal_static_Nebula_NebulaMsg_fieldAccessorTable = new ev(internal_static_Nebula_NebulaMsg_descriptor,
		          new String[] { "Msgid", "Body", });
		      return null;
		    }
		    
		  };
		  
		  dq.a(
				  descriptorData, new dq[] {
		          }, assigner); 
	}
	
	public static dq getDescriptor(){
		return descriptor;
	}
	
	static ev internal_static_Nebula_NebulaMsg_fieldAccessorTable;
	static df internal_static_Nebula_NebulaMsg_descriptor;
}
