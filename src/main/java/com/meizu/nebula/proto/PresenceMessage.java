package com.meizu.nebula.proto;

import com.a.b.df;
import com.a.b.dl;
import com.a.b.dm;
import com.a.b.dq;
import com.a.b.dr;
import com.a.b.eb;
import com.a.b.ev;
import com.a.b.fi;
import com.a.b.fz;
import com.a.b.gh;
import com.a.b.j;

import java.util.List;

public final class PresenceMessage {
	private PresenceMessage(){
		
	}
	public enum PresenceType implements gh{
		eIncrementSubscribe(0, 0),
	    eFullSubscribe(1, 1),
	    eUnSubscribe(2, 2),
		;
		public static final int eIncrementSubscribe_VALUE = 0;
		
		/**
	     * <code>eFullSubscribe = 1;</code>
	     */
	    public static final int eFullSubscribe_VALUE = 1;
	    
	    /**
	     * <code>eUnSubscribe = 2;</code>
	     */
	    public static final int eUnSubscribe_VALUE = 2;
	    
	    private static fi<PresenceType> 
	    	internalValueMap = new fi<PresenceType>() {
	    		public PresenceType findValueByNumber(int number) {
	    			return PresenceType.valueOf(number);
	    		}
	};
	    
		  public final int getNumber() { return value; }

		  public static PresenceType valueOf(int value) {
		    switch (value) {
		      case 0: return eIncrementSubscribe;
		      case 1: return eFullSubscribe;
		      case 2: return eUnSubscribe;
		      default: return null;
		    }
		  }

		  public static fi<PresenceType>
		      internalGetValueMap() {
		    return internalValueMap;
		  }
		  
		  public final dm getValueDescriptor() {
		    return getDescriptor().a().get(index);
		  }
		  
		  public final dl getDescriptorForType() {
		    return getDescriptor();
		  }
		  
		  public static final dl getDescriptor() {
		    return PresenceMessage.getDescriptor().a().get(0);
		  }

		  private static final PresenceType[] VALUES = values();

		  public static PresenceType valueOf(
		      dm desc) {
		    if (desc.b() != getDescriptor()) {
		      throw new IllegalArgumentException(
		        "EnumValueDescriptor is not for this type.");
		    }
		    return VALUES[desc.a()];
		  }

		  private final int index;
		  private final int value;
		  
	private PresenceType(int index, int value){
		this.index = index;
	    this.value = value;
	}
	}
	
	public interface PresenceRequestOrBuilder extends fz {
	     boolean hasType();
	     PresenceType getType();

	     boolean hasSequence();
	     int getSequence();

	     java.util.List<java.lang.String>
	     getAccountList();
	     int getAccountCount();
	     java.lang.String getAccount(int index);
	     j
	         getAccountBytes(int index);
		
	}
	
	public interface PresenceResponseOrBuilder extends fz {

	    boolean hasStatus();
	    int getStatus();

	    boolean hasType();
	    PresenceType getType();

	    boolean hasSequence();
	    int getSequence();

	    java.util.List<java.lang.String>
	        getAccountList();
	    int getAccountCount();
	    java.lang.String getAccount(int index);
	    j
	        getAccountBytes(int index);
	    }
	
	public interface PresenceNotifyOrBuilder extends fz{
		List<PresenceNotify.Content> 
			getContentList();
		int getContentCount();
		PresenceNotify.Content getContent(int i);
		List<? extends PresenceNotify.ContentOrBuilder> getContentOrBuilderList();
		PresenceNotify.ContentOrBuilder getContentOrBuilder(int i);
	}
	
 
	public interface PresenceNotify{
	      
	  	public static interface ContentOrBuilder extends fz {
	    boolean hasAccount();
	    java.lang.String getAccount();
	    j
	        getAccountBytes();

	    boolean hasStatus();
	    int getStatus();

	    boolean hasCapability();
	    int getCapability();
	  }
	  
	  }
	
	public static void registerAllExtensions(
			eb registry) {
	}
	
	static dq descriptor;
	static{
		String[] descriptorData = {
			      "",
			      ""
			    };
	

	    dr assigner =
	      new dr() {
	        public eb assignDescriptors(dq root) {
	          descriptor = root;
	          internal_static_Nebula_PresenceRequest_descriptor = getDescriptor().b().get(0);
	          internal_static_Nebula_PresenceRequest_fieldAccessorTable = new ev(internal_static_Nebula_PresenceRequest_descriptor, 
	              new String[] { "Type", "Sequence", "Account", });
	          internal_static_Nebula_PresenceResponse_descriptor = getDescriptor().b().get(1);
	          internal_static_Nebula_PresenceResponse_fieldAccessorTable = new ev(internal_static_Nebula_PresenceResponse_descriptor, 
	              new String[] { "Status", "Type", "Sequence", "Account", });
	          internal_static_Nebula_PresenceNotify_descriptor = getDescriptor().b().get(2);
	          internal_static_Nebula_PresenceNotify_fieldAccessorTable = new ev(internal_static_Nebula_PresenceNotify_descriptor, 
	              new String[] { "Content", });
	          internal_static_Nebula_PresenceNotify_Content_descriptor = internal_static_Nebula_PresenceNotify_descriptor.f().get(0);
	          internal_static_Nebula_PresenceNotify_Content_fieldAccessorTable = new ev(internal_static_Nebula_PresenceNotify_Content_descriptor, 
	              new String[] { "Account", "Capability", "Status", });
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
	
	static ev internal_static_Nebula_PresenceRequest_fieldAccessorTable;
	
	static df internal_static_Nebula_PresenceRequest_descriptor;
	static ev internal_static_Nebula_PresenceResponse_fieldAccessorTable;
	static df internal_static_Nebula_PresenceResponse_descriptor;
	static df internal_static_Nebula_PresenceNotify_descriptor;
	static ev internal_static_Nebula_PresenceNotify_fieldAccessorTable;
	static df internal_static_Nebula_PresenceNotify_Content_descriptor;
	static ev internal_static_Nebula_PresenceNotify_Content_fieldAccessorTable;
}
