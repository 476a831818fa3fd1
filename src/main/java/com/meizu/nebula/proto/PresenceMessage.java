/*
 * Defines presence subscription messages: PresenceRequest and PresenceResponse carry a
 * PresenceType, a sequence number and a repeated list of account strings, the response adding a
 * status, while PresenceNotify holds a repeated nested Content of account, capability and status.
 * PresenceType follows the protobuf enum contract, mapping between wire numbers, declaration
 * indexes and its descriptor. The static block builds a FileDescriptor from ProtoMsg.file's schema
 * text and stores the descriptors and accessor tables that each message's type() returns; getters
 * reach fields by schema name through ProtoMsg helpers.
 */
package com.meizu.nebula.proto;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.*;

import java.util.List;

public final class PresenceMessage {
	private PresenceMessage(){
		
	}
	public enum PresenceType implements ProtocolMessageEnum{
		/**
		 * The first argument is the position within the enum descriptor and the second the wire
		 * number; they coincide here, but getValueDescriptor uses the first and getNumber the
		 * second.
		 */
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
	    
	    /**
	     * Lets protobuf runtime code look up constants by wire number; it delegates to
	     * valueOf(int), so unknown numbers give null.
	     */
	    private static Internal.EnumLiteMap<PresenceType> 
	    	internalValueMap = new Internal.EnumLiteMap<PresenceType>() {
	    		public PresenceType findValueByNumber(int number) {
	    			return PresenceType.valueOf(number);
	    		}
	};
	    
		  public final int getNumber() { return value; }

		  /**
		   * Returns null for any number other than 0, 1 or 2 rather than throwing, so callers such
		   * as getType() can receive null.
		   */
		  public static PresenceType valueOf(int value) {
		    switch (value) {
		      case 0: return eIncrementSubscribe;
		      case 1: return eFullSubscribe;
		      case 2: return eUnSubscribe;
		      default: return null;
		    }
		  }

		  public static Internal.EnumLiteMap<PresenceType>
		      internalGetValueMap() {
		    return internalValueMap;
		  }
		  
		  public final Descriptors.EnumValueDescriptor getValueDescriptor() {
		    // Relies on index matching the order of constants in the schema text's PresenceType
		    // list.
		    return getDescriptor().getValues().get(index);
		  }
		  
		  public final Descriptors.EnumDescriptor getDescriptorForType() {
		    return getDescriptor();
		  }
		  
		  public static final Descriptors.EnumDescriptor getDescriptor() {
		    // The enum is entry 0 of getEnumTypes() because it is the only enum declared in the
		    // schema text.
		    return PresenceMessage.getDescriptor().getEnumTypes().get(0);
		  }

		  /**
		   * Cached once so valueOf(EnumValueDescriptor) does not allocate a new array from
		   * values() on every call.
		   */
		  private static final PresenceType[] VALUES = values();

		  public static PresenceType valueOf(
		      Descriptors.EnumValueDescriptor desc) {
		    // Rejects a value descriptor from any other enum type, whose index would not line up
		    // with VALUES; otherwise the descriptor's index picks the constant, so index 1 gives
		    // eFullSubscribe.
		    if (desc.getType() != getDescriptor()) {
		      throw new IllegalArgumentException(
		        "EnumValueDescriptor is not for this type.");
		    }
		    return VALUES[desc.getIndex()];
		  }

		  private final int index;
		  private final int value;
		  
	private PresenceType(int index, int value){
		this.index = index;
	    this.value = value;
	}
	}
	
	public interface PresenceRequestOrBuilder extends MessageOrBuilder {
	     boolean hasType();
	     PresenceType getType();

	     boolean hasSequence();
	     int getSequence();

	     java.util.List<java.lang.String>
	     getAccountList();
	     int getAccountCount();
	     java.lang.String getAccount(int index);
	     ByteString
	         getAccountBytes(int index);
		
	}
	
	public interface PresenceResponseOrBuilder extends MessageOrBuilder {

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
	    ByteString
	        getAccountBytes(int index);
	    }
	
	public interface PresenceNotifyOrBuilder extends MessageOrBuilder{
		List<PresenceNotify.Content> 
			getContentList();
		int getContentCount();
		PresenceNotify.Content getContent(int i);
		List<? extends PresenceNotify.ContentOrBuilder> getContentOrBuilderList();
		PresenceNotify.ContentOrBuilder getContentOrBuilder(int i);
	}
	
 
	public static final class PresenceNotify extends ProtoMsg {
	    protected Descriptors.Descriptor type() { return internal_static_Nebula_PresenceNotify_descriptor; }
	    public static PresenceNotify parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(new PresenceNotify(), data); }
	    public static PresenceNotify parseFrom(ByteString data) throws InvalidProtocolBufferException { return parse(new PresenceNotify(), data); }
	    /**
	     * Builds a new ArrayList on each call and wraps every raw element in a fresh Content, so
	     * adding to or removing from the returned list leaves the message untouched; three stored
	     * entries yield three new Content objects.
	     */
	    public List<Content> getContentList() { List<Content> l = new java.util.ArrayList<Content>(); for (Object o : list("Content")) l.add(wrap(new Content(), o)); return l; }
	    /**
	     * Counts the raw entries without wrapping them, unlike getContentList().size().
	     */
	    public int getContentCount() { return list("Content").size(); }
		public static final class Content extends ProtoMsg {
		    /**
		     * Content is declared inside PresenceNotify in the schema text, so this descriptor is
		     * a nested type rather than a top-level message.
		     */
		    protected Descriptors.Descriptor type() { return internal_static_Nebula_PresenceNotify_Content_descriptor; }
		    public boolean hasAccount() { return has("Account"); }
		    public String getAccount() { return s("Account"); }
		    public boolean hasCapability() { return has("Capability"); }
		    public int getCapability() { return i("Capability"); }
		    public boolean hasStatus() { return has("Status"); }
		    public int getStatus() { return i("Status"); }
		}
	      
	  	public static interface ContentOrBuilder extends MessageOrBuilder {
	    boolean hasAccount();
	    java.lang.String getAccount();
	    ByteString
	        getAccountBytes();

	    boolean hasStatus();
	    int getStatus();

	    boolean hasCapability();
	    int getCapability();
	  }
	  
	  }
	
	public static void registerAllExtensions(
			ExtensionRegistry registry) {
	}
	
	static Descriptors.FileDescriptor descriptor;
	static{
		// Top-level messages are indexed in schema order, PresenceRequest 0, PresenceResponse 1
		// and PresenceNotify 2; the enum and the nested Content are not among them.
		String[] descriptorData = {ProtoMsg.file("PresenceMessage",
                "PresenceType(eIncrementSubscribe,eFullSubscribe,eUnSubscribe) PresenceRequest{Type:PresenceType,Sequence:int32,Account:*string} PresenceResponse{Status:int32,Type:PresenceType,Sequence:int32,Account:*string} PresenceNotify{Content:*Content,Content{Account:string,Capability:int32,Status:int32}}")};
	

	    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
	      new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
	        public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
	          // Assigned first because every following line reads it back through getDescriptor().
	          descriptor = root;
	          internal_static_Nebula_PresenceRequest_descriptor = getDescriptor().getMessageTypes().get(0);
	          internal_static_Nebula_PresenceRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_Nebula_PresenceRequest_descriptor, 
	              new String[] { "Type", "Sequence", "Account", });
	          internal_static_Nebula_PresenceResponse_descriptor = getDescriptor().getMessageTypes().get(1);
	          internal_static_Nebula_PresenceResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_Nebula_PresenceResponse_descriptor, 
	              new String[] { "Status", "Type", "Sequence", "Account", });
	          internal_static_Nebula_PresenceNotify_descriptor = getDescriptor().getMessageTypes().get(2);
	          internal_static_Nebula_PresenceNotify_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_Nebula_PresenceNotify_descriptor, 
	              new String[] { "Content", });
	          // Content is the first nested type of PresenceNotify, so it is read from
	          // getNestedTypes() instead of getMessageTypes().
	          internal_static_Nebula_PresenceNotify_Content_descriptor = internal_static_Nebula_PresenceNotify_descriptor.getNestedTypes().get(0);
	          internal_static_Nebula_PresenceNotify_Content_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_Nebula_PresenceNotify_Content_descriptor, 
	              new String[] { "Account", "Capability", "Status", });
	          // Null means no extension registry is needed to re-parse the descriptor.
	          return null;
	        }
	      };
	      Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
	          descriptorData, new Descriptors.FileDescriptor[] {
	          }, assigner);
	}
	
	
	public static Descriptors.FileDescriptor getDescriptor(){
		return descriptor;
	}
	
	/**
	 * These fields are declared after the static block without initializers, so the values the
	 * assigner sets survive; giving any of them an initializer would reset it once the block has
	 * run.
	 */
	static GeneratedMessage.FieldAccessorTable internal_static_Nebula_PresenceRequest_fieldAccessorTable;
	
	static Descriptors.Descriptor internal_static_Nebula_PresenceRequest_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_Nebula_PresenceResponse_fieldAccessorTable;
	static Descriptors.Descriptor internal_static_Nebula_PresenceResponse_descriptor;
	static Descriptors.Descriptor internal_static_Nebula_PresenceNotify_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_Nebula_PresenceNotify_fieldAccessorTable;
	static Descriptors.Descriptor internal_static_Nebula_PresenceNotify_Content_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_Nebula_PresenceNotify_Content_fieldAccessorTable;

    public static final class PresenceRequest extends ProtoMsg {
        protected Descriptors.Descriptor type() { return internal_static_Nebula_PresenceRequest_descriptor; }
        public static PresenceRequest parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(new PresenceRequest(), data); }
        public static PresenceRequest parseFrom(ByteString data) throws InvalidProtocolBufferException { return parse(new PresenceRequest(), data); }
        public boolean hasType() { return has("Type"); }
        /**
         * number reads the raw enum number and valueOf maps it, so an unknown number yields null
         * rather than a default constant.
         */
        public PresenceType getType() { return PresenceType.valueOf(number("Type")); }
        public boolean hasSequence() { return has("Sequence"); }
        public int getSequence() { return i("Sequence"); }
        /**
         * The double cast through List<?> only changes the static type and copies nothing; a
         * non-String element would raise ClassCastException only when it is read as a String.
         */
        @SuppressWarnings("unchecked") public List<String> getAccountList() { return (List<String>) (List<?>) list("Account"); }
        /**
         * Counts entries straight from the stored list, without the cast used by getAccountList.
         */
        public int getAccountCount() { return list("Account").size(); }
    }
    public static final class PresenceResponse extends ProtoMsg {
        protected Descriptors.Descriptor type() { return internal_static_Nebula_PresenceResponse_descriptor; }
        public static PresenceResponse parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(new PresenceResponse(), data); }
        public static PresenceResponse parseFrom(ByteString data) throws InvalidProtocolBufferException { return parse(new PresenceResponse(), data); }
        public boolean hasStatus() { return has("Status"); }
        public int getStatus() { return i("Status"); }
        public boolean hasType() { return has("Type"); }
        public PresenceType getType() { return PresenceType.valueOf(number("Type")); }
        public boolean hasSequence() { return has("Sequence"); }
        public int getSequence() { return i("Sequence"); }
        @SuppressWarnings("unchecked") public List<String> getAccountList() { return (List<String>) (List<?>) list("Account"); }
        public int getAccountCount() { return list("Account").size(); }
    }
}
