package com.meizu.nebula.proto;

import com.a.b.df;
import com.a.b.dq;
import com.a.b.dr;
import com.a.b.eb;
import com.a.b.ev;
import com.a.b.fz;
import com.a.b.j;

public final class DialogMessage {  
	static df internal_static_Nebula_Address_descriptor;
	static ev internal_static_Nebula_Address_fieldAccessorTable;
	static df internal_static_Nebula_DialogRequest_descriptor;
	static ev internal_static_Nebula_DialogRequest_fieldAccessorTable;
	
	static df internal_static_Nebula_DialogResponse_descriptor;
	static ev internal_static_Nebula_DialogResponse_fieldAccessorTable;
	
    public interface AddressOrBuilder extends fz {
    	boolean hasHost();
    	String getHost();
    	j getHostBytes();

    	boolean hasPort();
    	int getPort();
    }

    public interface DialogRequestOrBuilder extends fz {		
    	boolean hasSrc();
    	String getSrc();
    	j getSrcBytes();
    	
    	boolean hasDst();
    	String getDst();
    	j getDstBytes();
    	
    	boolean hasDialog();
    	Address getDialog();
    	AddressOrBuilder getDialogOrBuilder();
    	
    	boolean hasBody();
    	j getBody();
    }
    
    public interface DialogResponseOrBuilder extends fz {
    	
    	boolean hasStatus();
    	int getStatus();
    	
    	boolean hasSrc();
    	String getSrc();
    	j getSrcBytes();
    	
    	boolean hasDst();
    	String getDst();
    	j getDstBytes();
    	
    	boolean hasDialog();
    	Address getDialog();
    	AddressOrBuilder getDialogOrBuilder();
    	
    	boolean hasBody();
    	j getBody();
    
    	boolean hasReason();
    	String getReason();
    	j getReasonBytes();
    	
    }
    
    private DialogMessage() {
    }

    public static void registerAllExtensions(eb registry) {
    }

    static dq descriptor;
    static {
        String[] descriptorData = {
        	""
        };

        dr assigner = new dr() {
			@Override
			public eb assignDescriptors(dq root) {
				descriptor = root;
				internal_static_Nebula_Address_descriptor = getDescriptor().b().get(0);  
				internal_static_Nebula_Address_fieldAccessorTable = new ev(internal_static_Nebula_Address_descriptor, new String[] { "Host", "Port",});
				internal_static_Nebula_DialogRequest_descriptor = getDescriptor().b().get(1);
				internal_static_Nebula_DialogRequest_fieldAccessorTable = new ev(internal_static_Nebula_DialogRequest_descriptor, new String[] { "Src","Dst","Dialog","Body",});
				internal_static_Nebula_DialogResponse_descriptor = getDescriptor().b().get(2);
				internal_static_Nebula_DialogResponse_fieldAccessorTable = new ev(internal_static_Nebula_DialogResponse_descriptor, new String[] { "Status","Src","Dst","Dialog","Body","Reason",});
				return null;
			}
        };
        
        dq.a(descriptorData, new dq[] {}, assigner);
        
    }

    public static dq getDescriptor() {
        return descriptor;
    }
    
   
}
