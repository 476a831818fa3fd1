/*
 * Defines the dialog wire messages: an Address of host and port, and a DialogRequest and
 * DialogResponse that each carry source, destination, a nested Address and a byte body, the
 * response adding a status and a reason. The static block turns the compact schema text from
 * ProtoMsg.file into a protobuf FileDescriptor and caches each message type's descriptor and field
 * accessor table in static fields. Each message class hands its descriptor to ProtoMsg through
 * type() and reads or writes fields by their schema name through ProtoMsg helpers, so those string
 * keys must match the schema text. Builders come from newBuilder, with or without an existing
 * message as prototype.
 */
package com.meizu.nebula.proto;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.*;

import java.util.List;

public final class DialogMessage {  
	/**
	 * These stay null until the static block below has run; the nested classes read them from
	 * DialogMessage, and that static field access initializes DialogMessage first, so the block
	 * has finished before type() returns.
	 */
	static Descriptors.Descriptor internal_static_Nebula_Address_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_Nebula_Address_fieldAccessorTable;
	static Descriptors.Descriptor internal_static_Nebula_DialogRequest_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_Nebula_DialogRequest_fieldAccessorTable;
	
	static Descriptors.Descriptor internal_static_Nebula_DialogResponse_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_Nebula_DialogResponse_fieldAccessorTable;
	
    public interface AddressOrBuilder extends MessageOrBuilder {
    	boolean hasHost();
    	String getHost();
    	ByteString getHostBytes();

    	boolean hasPort();
    	int getPort();
    }

    public interface DialogRequestOrBuilder extends MessageOrBuilder {		
    	boolean hasSrc();
    	String getSrc();
    	ByteString getSrcBytes();
    	
    	boolean hasDst();
    	String getDst();
    	ByteString getDstBytes();
    	
    	boolean hasDialog();
    	Address getDialog();
    	AddressOrBuilder getDialogOrBuilder();
    	
    	boolean hasBody();
    	ByteString getBody();
    }
    
    public interface DialogResponseOrBuilder extends MessageOrBuilder {
    	
    	boolean hasStatus();
    	int getStatus();
    	
    	boolean hasSrc();
    	String getSrc();
    	ByteString getSrcBytes();
    	
    	boolean hasDst();
    	String getDst();
    	ByteString getDstBytes();
    	
    	boolean hasDialog();
    	Address getDialog();
    	AddressOrBuilder getDialogOrBuilder();
    	
    	boolean hasBody();
    	ByteString getBody();
    
    	boolean hasReason();
    	String getReason();
    	ByteString getReasonBytes();
    	
    }
    
    private DialogMessage() {
    }

    /**
     * Empty because the schema text declares no extensions, so there is nothing to add to the
     * registry.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    static Descriptors.FileDescriptor descriptor;
    static {
        // The order of messages in this schema text fixes the indexes the assigner reads: Address
        // is 0, DialogRequest 1 and DialogResponse 2, so reordering or inserting a message here
        // means updating those get(index) calls.
        String[] descriptorData = {ProtoMsg.file("DialogMessage",
                "Address{Host:string,Port:int32} DialogRequest{Src:string,Dst:string,Dialog:Address,Body:bytes} DialogResponse{Status:int32,Src:string,Dst:string,Dialog:Address,Body:bytes,Reason:string}")};

        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
			@Override
			public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
				// Must be assigned before the lines below, which read it back through
				// getDescriptor().
				descriptor = root;
				internal_static_Nebula_Address_descriptor = getDescriptor().getMessageTypes().get(0);  
				// Names are listed in the same order as Address's fields in the schema text, Host
				// then Port, so each name lines up by position with a field of the descriptor.
				internal_static_Nebula_Address_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_Nebula_Address_descriptor, new String[] { "Host", "Port",});
				internal_static_Nebula_DialogRequest_descriptor = getDescriptor().getMessageTypes().get(1);
				internal_static_Nebula_DialogRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_Nebula_DialogRequest_descriptor, new String[] { "Src","Dst","Dialog","Body",});
				internal_static_Nebula_DialogResponse_descriptor = getDescriptor().getMessageTypes().get(2);
				internal_static_Nebula_DialogResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_Nebula_DialogResponse_descriptor, new String[] { "Status","Src","Dst","Dialog","Body","Reason",});
				// Null tells the protobuf runtime there is no extension registry to re-parse the
				// descriptor with.
				return null;
			}
        };
        
        // Builds the FileDescriptor from the schema data with no dependencies and passes it to the
        // assigner, which fills the static fields above; this happens once, during class
        // initialization.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] {}, assigner);
        
    }

    /**
     * Returns null until the assigner has stored the root; after that it describes all three
     * message types.
     */
    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static final class Address extends ProtoMsg {
        /**
         * Points ProtoMsg at the Address schema, so every string key used by the getters and
         * setters below must name a field of that type; a misspelled key is not caught at compile
         * time.
         */
        protected Descriptors.Descriptor type() { return internal_static_Nebula_Address_descriptor; }
        public boolean hasHost() { return has("Host"); }
        public String getHost() { return s("Host"); }
        public boolean hasPort() { return has("Port"); }
        public int getPort() { return i("Port"); }
        /**
         * newBuilder() passes a null prototype, while newBuilder(prototype) passes the given
         * Address on to ProtoMsg.Builder along with a fresh Address instance.
         */
        public static Builder newBuilder() { return new Builder(null); }
        public static Builder newBuilder(Address prototype) { return new Builder(prototype); }
        public static final class Builder extends ProtoMsg.Builder<Address, Builder> {
            Builder(Address from) { super(new Address(), from); }
            public Builder setHost(String value) { return set("Host", value); }
            public Builder setPort(int value) { return set("Port", value); }
        }
    }
    public static final class DialogRequest extends ProtoMsg {
        protected Descriptors.Descriptor type() { return internal_static_Nebula_DialogRequest_descriptor; }
        /**
         * Parses into a fresh DialogRequest; malformed input surfaces as
         * InvalidProtocolBufferException.
         */
        public static DialogRequest parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(new DialogRequest(), data); }
        public static DialogRequest parseFrom(ByteString data) throws InvalidProtocolBufferException { return parse(new DialogRequest(), data); }
        public boolean hasSrc() { return has("Src"); }
        public String getSrc() { return s("Src"); }
        public boolean hasDst() { return has("Dst"); }
        public String getDst() { return s("Dst"); }
        public boolean hasDialog() { return has("Dialog"); }
        /**
         * Each call creates a new Address and hands it to wrap together with the raw value stored
         * under Dialog.
         */
        public Address getDialog() { return wrap(new Address(), get("Dialog")); }
        public boolean hasBody() { return has("Body"); }
        public ByteString getBody() { return bytes("Body"); }
        public static Builder newBuilder() { return new Builder(null); }
        public static Builder newBuilder(DialogRequest prototype) { return new Builder(prototype); }
        public static final class Builder extends ProtoMsg.Builder<DialogRequest, Builder> {
            Builder(DialogRequest from) { super(new DialogRequest(), from); }
            public Builder setSrc(String value) { return set("Src", value); }
            public Builder setDst(String value) { return set("Dst", value); }
            public Builder setDialog(Address value) { return set("Dialog", value); }
            /**
             * Calls build() on the nested builder at this moment and stores the resulting Address
             * under Dialog.
             */
            public Builder setDialog(Address.Builder value) { return set("Dialog", value.build()); }
            public Builder setBody(ByteString value) { return set("Body", value); }
        }
    }
    public static final class DialogResponse extends ProtoMsg {
        /**
         * Uses the same field keys as DialogRequest plus Status and Reason, all of which must
         * match the DialogResponse part of the schema text.
         */
        protected Descriptors.Descriptor type() { return internal_static_Nebula_DialogResponse_descriptor; }
        public static DialogResponse parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(new DialogResponse(), data); }
        public static DialogResponse parseFrom(ByteString data) throws InvalidProtocolBufferException { return parse(new DialogResponse(), data); }
        public boolean hasStatus() { return has("Status"); }
        public int getStatus() { return i("Status"); }
        public boolean hasSrc() { return has("Src"); }
        public String getSrc() { return s("Src"); }
        public boolean hasDst() { return has("Dst"); }
        public String getDst() { return s("Dst"); }
        public boolean hasDialog() { return has("Dialog"); }
        public Address getDialog() { return wrap(new Address(), get("Dialog")); }
        public boolean hasBody() { return has("Body"); }
        public ByteString getBody() { return bytes("Body"); }
        public boolean hasReason() { return has("Reason"); }
        public String getReason() { return s("Reason"); }
        public static Builder newBuilder() { return new Builder(null); }
        public static Builder newBuilder(DialogResponse prototype) { return new Builder(prototype); }
        public static final class Builder extends ProtoMsg.Builder<DialogResponse, Builder> {
            Builder(DialogResponse from) { super(new DialogResponse(), from); }
            /**
             * Status is declared int32 in the schema, so any Java int fits without truncation.
             */
            public Builder setStatus(int value) { return set("Status", value); }
            public Builder setSrc(String value) { return set("Src", value); }
            public Builder setDst(String value) { return set("Dst", value); }
            public Builder setDialog(Address value) { return set("Dialog", value); }
            public Builder setDialog(Address.Builder value) { return set("Dialog", value.build()); }
            public Builder setBody(ByteString value) { return set("Body", value); }
            public Builder setReason(String value) { return set("Reason", value); }
        }
    }
}
