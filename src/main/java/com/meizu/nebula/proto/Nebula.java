/*
 * Defines NebulaMsg, a single message with a string Msgid and a bytes Body. The static block
 * builds a protobuf FileDescriptor from ProtoMsg.file's schema text and stores the message
 * descriptor and accessor table in static fields that NebulaMsg.type() reads; parseFrom fills a
 * fresh NebulaMsg from bytes and the Builder sets fields by their schema names.
 */
package com.meizu.nebula.proto;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.*;

import java.util.List;

public final class Nebula {
	
	private Nebula(){
		
	}
	
	public static interface NebulaMsgOrBuilder extends MessageOrBuilder{
	      boolean hasMsgid();
	      java.lang.String getMsgid();
	      ByteString
	          getMsgidBytes();

	      boolean hasBody();
	      ByteString getBody();
		
	}
	   
	
	public static void registerAllExtensions(ExtensionRegistry registry) {
	}
	
	static Descriptors.FileDescriptor descriptor ;
	
	static{
		String[] descriptorData = {ProtoMsg.file("Nebula",
                "NebulaMsg{Msgid:string,Body:bytes}")};
		
		Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
		    public ExtensionRegistry assignDescriptors(
		    		Descriptors.FileDescriptor root) {
		      descriptor = root;
		      // NebulaMsg is index 0 as the only message in the schema text; descriptor is
		      // assigned just before so that getDescriptor() returns it here.
		      internal_static_Nebula_NebulaMsg_descriptor = getDescriptor().getMessageTypes().get(0);
		      internal_static_Nebula_NebulaMsg_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_Nebula_NebulaMsg_descriptor,
		          new String[] { "Msgid", "Body", });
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
	 * Declared after the static block and without initializers, so the values the assigner writes
	 * are kept; adding an initializer such as = null would run after the block and erase them.
	 */
	static GeneratedMessage.FieldAccessorTable internal_static_Nebula_NebulaMsg_fieldAccessorTable;
	static Descriptors.Descriptor internal_static_Nebula_NebulaMsg_descriptor;

    public static final class NebulaMsg extends ProtoMsg {
        protected Descriptors.Descriptor type() { return internal_static_Nebula_NebulaMsg_descriptor; }
        public static NebulaMsg parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(new NebulaMsg(), data); }
        public static NebulaMsg parseFrom(ByteString data) throws InvalidProtocolBufferException { return parse(new NebulaMsg(), data); }
        /**
         * The keys passed to has, s and bytes must match the schema's Msgid and Body names
         * exactly.
         */
        public boolean hasMsgid() { return has("Msgid"); }
        public String getMsgid() { return s("Msgid"); }
        public boolean hasBody() { return has("Body"); }
        public ByteString getBody() { return bytes("Body"); }
        public static Builder newBuilder() { return new Builder(null); }
        public static Builder newBuilder(NebulaMsg prototype) { return new Builder(prototype); }
        public static final class Builder extends ProtoMsg.Builder<NebulaMsg, Builder> {
            /**
             * newBuilder() reaches this with a null prototype and newBuilder(prototype) with the
             * given NebulaMsg; a fresh NebulaMsg is passed to ProtoMsg.Builder in both cases.
             */
            Builder(NebulaMsg from) { super(new NebulaMsg(), from); }
            public Builder setMsgid(String value) { return set("Msgid", value); }
            public Builder setBody(ByteString value) { return set("Body", value); }
        }
    }
}
