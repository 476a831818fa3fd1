/*
 * Declares the ControlClient message, which holds an op code and an opaque Body of bytes, plus two
 * nested messages. Address holds Ip and Port as strings, and AddressGroup holds a repeated list of
 * Address. The static initializer builds the descriptor from a compact schema string; the assigner
 * records the ControlClient descriptor and reaches both nested descriptors through it.
 * ControlClient and AddressGroup have parseFrom entry points, while Address values are obtained
 * only by wrapping AddressGroup entries.
 */
package com.meizu.nebula.proto;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.*;

import java.util.List;

/**
 * Holder for the schema and message classes; the private constructor prevents instances.
 */
public final class  CtlClientMessage {
    private  CtlClientMessage() {}
    /**
     * Root descriptor plus one descriptor and accessor table per message, all null until the
     * assigner runs.
     */
    static Descriptors.FileDescriptor
            descriptor;
    static Descriptors.Descriptor
            internal_static_Nebula_ControlClient_descriptor;
    static GeneratedMessage.FieldAccessorTable
            internal_static_Nebula_ControlClient_fieldAccessorTable;
    static Descriptors.Descriptor
            internal_static_Nebula_ControlClient_Address_descriptor;
    static GeneratedMessage.FieldAccessorTable
            internal_static_Nebula_ControlClient_Address_fieldAccessorTable;
    static Descriptors.Descriptor
            internal_static_Nebula_ControlClient_AddressGroup_descriptor;
    static GeneratedMessage.FieldAccessorTable
            internal_static_Nebula_ControlClient_AddressGroup_fieldAccessorTable;
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    static {
        // op(change_to_specify_server=1,force_redirect=2) gives the enum explicit numbers starting
        // at 1, which the op constants repeat as their second argument. Address and AddressGroup
        // sit inside ControlClient's braces, making them its nested types 0 and 1.
        String[] descriptorData = {ProtoMsg.file("CtlClientMessage",
                "ControlClient{OpCode:op,Body:bytes,Address{Ip:string,Port:string},AddressGroup{Addrs:*Address},op(change_to_specify_server=1,force_redirect=2)}")};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {

                    public ExtensionRegistry
                    assignDescriptors(Descriptors.FileDescriptor root) {
                        // Must come before the lookups, since getDescriptor() reads this field.
                        descriptor = root;
                        internal_static_Nebula_ControlClient_descriptor =
                                getDescriptor().getMessageTypes().get(0);
                        internal_static_Nebula_ControlClient_fieldAccessorTable =
                                new GeneratedMessage.FieldAccessorTable(internal_static_Nebula_ControlClient_descriptor,
                                        new String[]{"OpCode", "Body",});
                        // Nested types are taken from the ControlClient descriptor in brace order:
                        // Address first, AddressGroup second.
                        internal_static_Nebula_ControlClient_Address_descriptor =
                                internal_static_Nebula_ControlClient_descriptor.getNestedTypes().get(0);
                        internal_static_Nebula_ControlClient_Address_fieldAccessorTable =
                                new GeneratedMessage.FieldAccessorTable(internal_static_Nebula_ControlClient_Address_descriptor,
                                        new String[]{"Ip", "Port",});
                        internal_static_Nebula_ControlClient_AddressGroup_descriptor =
                                internal_static_Nebula_ControlClient_descriptor.getNestedTypes().get(1);
                        internal_static_Nebula_ControlClient_AddressGroup_fieldAccessorTable =
                                new GeneratedMessage.FieldAccessorTable(internal_static_Nebula_ControlClient_AddressGroup_descriptor,
                                        new String[]{"Addrs",});
                        // No extension registry is needed, matching the empty
                        // registerAllExtensions.
                        return null;
                    }
                };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
                descriptorData, new Descriptors.FileDescriptor[]{},
                assigner);
    }


    public static void
    registerAllExtensions(ExtensionRegistry registry) {}


    /**
     * Read contract for ControlClient: optional OpCode as the op enum and optional Body as raw
     * bytes.
     */
    public static abstract interface ControlClientOrBuilder
            extends MessageOrBuilder {


        public abstract boolean
        hasOpCode();


        public abstract ControlClient.op
        getOpCode();


        public abstract boolean
        hasBody();


        public abstract ByteString
        getBody();
    }

    public static final class ControlClient extends ProtoMsg {
        /**
         * Read contract for Address: Ip and Port, both strings, each also as raw bytes.
         */
        public interface AddressOrBuilder
                extends MessageOrBuilder {


            public abstract boolean
            hasIp();


            public abstract String
            getIp();


            public abstract ByteString
            getIpBytes();


            public abstract boolean
            hasPort();


            public abstract String
            getPort();


            public abstract ByteString
            getPortBytes();
        }
        /**
         * Read contract for AddressGroup: the repeated Addrs as list, count, indexed entry or
         * OrBuilder view.
         */
        public interface AddressGroupOrBuilder
                extends MessageOrBuilder {


            public abstract List<ControlClient.Address>
            getAddrsList();


            public abstract int
            getAddrsCount();


            public abstract ControlClient.Address
            getAddrs(int index);


            public abstract List<? extends ControlClient.AddressOrBuilder>
            getAddrsOrBuilderList();


            public abstract ControlClient.AddressOrBuilder
            getAddrsOrBuilder(
                    int index);
        }
        /**
         * Reading the outer descriptor field triggers CtlClientMessage's initializer on first use.
         */
        protected Descriptors.Descriptor type() { return internal_static_Nebula_ControlClient_descriptor; }
        public static ControlClient parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(new ControlClient(), data); }
        public static ControlClient parseFrom(ByteString data) throws InvalidProtocolBufferException { return parse(new ControlClient(), data); }
        public boolean hasOpCode() { return has("OpCode"); }
        /**
         * Converts the stored number with op.valueOf, which returns null for anything but 1 or 2,
         * including 0.
         */
        public op getOpCode() { return op.valueOf(number("OpCode")); }
        public boolean hasBody() { return has("Body"); }
        /**
         * The Body bytes are returned as a ByteString; this class does not interpret them.
         */
        public ByteString getBody() { return bytes("Body"); }
        /**
         * Has no parseFrom; instances come from AddressGroup.getAddrsList wrapping raw entries.
         */
        public static final class Address extends ProtoMsg {
            protected Descriptors.Descriptor type() { return internal_static_Nebula_ControlClient_Address_descriptor; }
            public boolean hasIp() { return has("Ip"); }
            public String getIp() { return s("Ip"); }
            public boolean hasPort() { return has("Port"); }
            public String getPort() { return s("Port"); }
        }
        /**
         * Parseable directly from bytes, unlike Address.
         */
        public static final class AddressGroup extends ProtoMsg {
            protected Descriptors.Descriptor type() { return internal_static_Nebula_ControlClient_AddressGroup_descriptor; }
            public static AddressGroup parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(new AddressGroup(), data); }
            public static AddressGroup parseFrom(ByteString data) throws InvalidProtocolBufferException { return parse(new AddressGroup(), data); }
            /**
             * Wraps each raw Addrs entry in a new Address and returns a fresh list per call, so
             * edits to it do not reach the message.
             */
            public List<Address> getAddrsList() { List<Address> l = new java.util.ArrayList<Address>(); for (Object o : list("Addrs")) l.add(wrap(new Address(), o)); return l; }
            public int getAddrsCount() { return list("Addrs").size(); }
        }
    /**
     * Unlike Algorithm, index and number differ here: change_to_specify_server is index 0 and
     * number 1, and force_redirect is index 1 and number 2.
     */
    public enum op
            implements ProtocolMessageEnum {
    
        change_to_specify_server(0, 1),
    
        force_redirect(1, 2),;
    
    
    
    
    
        public static final int change_to_specify_server_VALUE = 1;
    
    
    
    
    
        public static final int force_redirect_VALUE = 2;
    
    
    
    
    
        /**
         * Returns the wire number, for example 2 for force_redirect.
         */
        public final int
        getNumber() { return value; }
    
    
    
    
    
        /**
         * Only 1 and 2 map to constants; 0 or any other number yields null.
         */
        public static op
        valueOf(int value) {
            switch (value) {
                case 1: return change_to_specify_server;
                case 2: return force_redirect;
                default: return null;
            }
        }
    
        public static Internal.EnumLiteMap<op>
        internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * The protobuf runtime resolves numbers through this map, so it shares valueOf's null for
         * unknown numbers.
         */
        private static Internal.EnumLiteMap<op>
                internalValueMap =
                new Internal.EnumLiteMap<op>() {
                    public op findValueByNumber( int number) {
                        return op.valueOf(number);
                    }
                };
    
        /**
         * Uses the index, so force_redirect (number 2) maps to descriptor value 1. Using getNumber
         * here would run past the two-element value list.
         */
        public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(index);
        }
        public final Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
        /**
         * op is ControlClient's only nested enum, hence get(0) on its descriptor.
         */
        public static final Descriptors.EnumDescriptor
        getDescriptor() {
            return internal_static_Nebula_ControlClient_descriptor.getEnumTypes().get(0);
        }
    
        /**
         * Cached because values() clones on each call; declaration order must match the schema's
         * value order.
         */
        private static final op[] VALUES = values();
    
        /**
         * Rejects descriptors of other enums, then picks by position: the value at index 1 yields
         * force_redirect.
         */
        public static op
        valueOf( Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            return VALUES[desc.getIndex()];
        }
    
        private final int index;
        private final int value;
    
        private op( int index, int value) {
            this.index = index;
            this.value = value;
        }
    }
    }
}
