/*
 * Declares the authentication exchange: a name/value Param, an AuthRequest and an AuthResponse.
 * AuthRequest carries identity, nonce, realm, token, a digest Algorithm choice and repeated Param
 * extras; AuthResponse carries status, nonce and realm. The static initializer builds a file
 * descriptor from a compact schema string, and the assigner stores each message descriptor in a
 * static field that the matching class returns from type(). Param and AuthRequest also have
 * builders that store values by field name through ProtoMsg.Builder, while AuthResponse is
 * read-only here. The Algorithm enum maps between wire numbers and positions in the descriptor's
 * value list.
 */
package com.meizu.nebula.proto;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.*;

import java.util.List;

/**
 * Holder for the schema and the message classes; the private constructor prevents instances.
 */
public final class  AuthMessage {
    private  AuthMessage() {}
    /**
     * Root descriptor, null until the assigner runs during static initialization.
     */
    static Descriptors.FileDescriptor
            descriptor;
    /**
     * Per-message descriptors and accessor tables, filled by the assigner in schema order: Param,
     * AuthRequest, AuthResponse.
     */
    static Descriptors.Descriptor
            internal_static_Nebula_Param_descriptor;
    static GeneratedMessage.FieldAccessorTable
            internal_static_Nebula_Param_fieldAccessorTable;
    static Descriptors.Descriptor
            internal_static_Nebula_AuthRequest_descriptor;
    static GeneratedMessage.FieldAccessorTable
            internal_static_Nebula_AuthRequest_fieldAccessorTable;
    static Descriptors.Descriptor
            internal_static_Nebula_AuthResponse_descriptor;
    static GeneratedMessage.FieldAccessorTable
            internal_static_Nebula_AuthResponse_fieldAccessorTable;
    /**
     * Outside the assigner, calling this triggers AuthMessage's static initializer first, so
     * callers get the built descriptor.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    static {
        // Algorithm(...) sits inside AuthRequest's braces, making the enum a nested type of
        // AuthRequest. That is why Algorithm.getDescriptor looks it up on the AuthRequest
        // descriptor rather than on the file. Param is message 0, AuthRequest 1 and AuthResponse
        // 2, the indices used in the assigner.
        String[] descriptorData = {ProtoMsg.file("AuthMessage",
                "Param{Name:string,Value:string} AuthRequest{Uid:string,Username:string,Nonce:string,Realm:string,Token:string,Algorithm:Algorithm,OtherInfo:*Param,Algorithm(MD5_MEIZU,MD5_DAA,MD5_FLYME)} AuthResponse{Status:int32,Nonce:string,Realm:string}")};
        // Invoked by the runtime after the descriptor is built; it only records descriptors and
        // builds accessor tables.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {

                    public ExtensionRegistry
                    assignDescriptors(Descriptors.FileDescriptor root) {
                        // Must precede the lookups below, since getDescriptor() reads this field
                        // and would return null otherwise.
                        descriptor = root;
                        internal_static_Nebula_Param_descriptor =
                                getDescriptor().getMessageTypes().get(0);
                        internal_static_Nebula_Param_fieldAccessorTable =
                                new GeneratedMessage.FieldAccessorTable(internal_static_Nebula_Param_descriptor,
                                        new String[]{"Name", "Value",});
                        internal_static_Nebula_AuthRequest_descriptor =
                                getDescriptor().getMessageTypes().get(1);
                        // Seven names in schema order. Algorithm here is the field; the nested
                        // enum of the same name is a type and is not listed.
                        internal_static_Nebula_AuthRequest_fieldAccessorTable =
                                new GeneratedMessage.FieldAccessorTable(internal_static_Nebula_AuthRequest_descriptor,
                                        new String[]{"Uid", "Username", "Nonce", "Realm", "Token", "Algorithm", "OtherInfo",});
                        internal_static_Nebula_AuthResponse_descriptor =
                                getDescriptor().getMessageTypes().get(2);
                        internal_static_Nebula_AuthResponse_fieldAccessorTable =
                                new GeneratedMessage.FieldAccessorTable(internal_static_Nebula_AuthResponse_descriptor,
                                        new String[]{"Status", "Nonce", "Realm",});
                        // No extension registry is needed to re-read the descriptor;
                        // registerAllExtensions is likewise empty.
                        return null;
                    }
                };
        // Builds the descriptor with no dependency files; an exception here becomes an
        // initialization error of AuthMessage on first use.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
                descriptorData, new Descriptors.FileDescriptor[]{},
                assigner);
    }


    public static void
    registerAllExtensions(ExtensionRegistry registry) {}

    /**
     * Read contract for Param: optional Name and Value, each as text or raw bytes.
     */
    public static abstract interface ParamOrBuilder
            extends MessageOrBuilder {


        public abstract boolean
        hasName();


        public abstract String
        getName();


        public abstract ByteString
        getNameBytes();


        public abstract boolean
        hasValue();


        public abstract String
        getValue();


        public abstract ByteString
        getValueBytes();
    }

    /**
     * Read contract for AuthRequest: each string field as text and as bytes, Algorithm as the
     * enum, and OtherInfo as list, count, indexed entry or OrBuilder view.
     */
    public static abstract interface AuthRequestOrBuilder
            extends MessageOrBuilder {


        public abstract boolean
        hasUid();


        public abstract String
        getUid();


        public abstract ByteString
        getUidBytes();


        public abstract boolean
        hasUsername();


        public abstract String
        getUsername();


        public abstract ByteString
        getUsernameBytes();


        public abstract boolean
        hasNonce();


        public abstract String
        getNonce();


        public abstract ByteString
        getNonceBytes();


        public abstract boolean
        hasRealm();


        public abstract String
        getRealm();


        public abstract ByteString
        getRealmBytes();


        public abstract boolean
        hasToken();


        public abstract String
        getToken();


        public abstract ByteString
        getTokenBytes();


        public abstract boolean
        hasAlgorithm();


        public abstract AuthRequest.Algorithm
        getAlgorithm();


        public abstract List<Param>
        getOtherInfoList();


        public abstract int
        getOtherInfoCount();


        public abstract Param
        getOtherInfo(int index);


        public abstract List<? extends AuthMessage.ParamOrBuilder>
        getOtherInfoOrBuilderList();


        public abstract AuthMessage.ParamOrBuilder
        getOtherInfoOrBuilder(
                int index);
    }

    /**
     * Read contract for AuthResponse: a Status code and the Nonce and Realm strings.
     */
    public static abstract interface AuthResponseOrBuilder
            extends MessageOrBuilder {


        public abstract boolean
        hasStatus();


        public abstract int
        getStatus();


        public abstract boolean
        hasNonce();


        public abstract String
        getNonce();


        public abstract ByteString
        getNonceBytes();


        public abstract boolean
        hasRealm();


        public abstract String
        getRealm();


        public abstract ByteString
        getRealmBytes();
    }

    /**
     * The only message here that is both read and built; AuthRequest.Builder.addOtherInfo accepts
     * a Param or its builder.
     */
    public static final class Param extends ProtoMsg {
        protected Descriptors.Descriptor type() { return internal_static_Nebula_Param_descriptor; }
        public static Param parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(new Param(), data); }
        public static Param parseFrom(ByteString data) throws InvalidProtocolBufferException { return parse(new Param(), data); }
        public boolean hasName() { return has("Name"); }
        public String getName() { return s("Name"); }
        public boolean hasValue() { return has("Value"); }
        public String getValue() { return s("Value"); }
        /**
         * newBuilder() passes null as the starting message; newBuilder(prototype) hands the
         * prototype to ProtoMsg.Builder as from, next to a fresh Param.
         */
        public static Builder newBuilder() { return new Builder(null); }
        public static Builder newBuilder(Param prototype) { return new Builder(prototype); }
        /**
         * The generic parameters let set() return this concrete Builder, so the setters chain.
         */
        public static final class Builder extends ProtoMsg.Builder<Param, Builder> {
            Builder(Param from) { super(new Param(), from); }
            public Builder setName(String value) { return set("Name", value); }
            public Builder setValue(String value) { return set("Value", value); }
        }
    }
    /**
     * Each accessor reads its field by the exact schema name through the ProtoMsg helpers; reading
     * the descriptor in type() triggers AuthMessage's initializer on first use.
     */
    public static final class AuthRequest extends ProtoMsg {
        protected Descriptors.Descriptor type() { return internal_static_Nebula_AuthRequest_descriptor; }
        public static AuthRequest parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(new AuthRequest(), data); }
        public static AuthRequest parseFrom(ByteString data) throws InvalidProtocolBufferException { return parse(new AuthRequest(), data); }
        public boolean hasUid() { return has("Uid"); }
        public String getUid() { return s("Uid"); }
        public boolean hasUsername() { return has("Username"); }
        public String getUsername() { return s("Username"); }
        public boolean hasNonce() { return has("Nonce"); }
        public String getNonce() { return s("Nonce"); }
        public boolean hasRealm() { return has("Realm"); }
        public String getRealm() { return s("Realm"); }
        public boolean hasToken() { return has("Token"); }
        public String getToken() { return s("Token"); }
        public boolean hasAlgorithm() { return has("Algorithm"); }
        /**
         * Reads the stored enum number and maps it back. valueOf returns null for any number other
         * than 0, 1 or 2, so an unknown number yields null here rather than an exception.
         */
        public Algorithm getAlgorithm() { return Algorithm.valueOf(number("Algorithm")); }
        /**
         * Wraps each raw entry in a new Param and returns a fresh list on every call; edits to
         * that list do not reach the message.
         */
        public List<Param> getOtherInfoList() { List<Param> l = new java.util.ArrayList<Param>(); for (Object o : list("OtherInfo")) l.add(wrap(new Param(), o)); return l; }
        public int getOtherInfoCount() { return list("OtherInfo").size(); }
        public static Builder newBuilder() { return new Builder(null); }
        public static Builder newBuilder(AuthRequest prototype) { return new Builder(prototype); }
        public static final class Builder extends ProtoMsg.Builder<AuthRequest, Builder> {
            Builder(AuthRequest from) { super(new AuthRequest(), from); }
            public Builder setUid(String value) { return set("Uid", value); }
            public Builder setUsername(String value) { return set("Username", value); }
            public Builder setNonce(String value) { return set("Nonce", value); }
            public Builder setRealm(String value) { return set("Realm", value); }
            public Builder setToken(String value) { return set("Token", value); }
            /**
             * Passes the enum constant itself, not its number, to set.
             */
            public Builder setAlgorithm(Algorithm value) { return set("Algorithm", value); }
            /**
             * Both overloads hand one Param to set under OtherInfo; the Param.Builder overload
             * calls build() first.
             */
            public Builder addOtherInfo(Param value) { return set("OtherInfo", value); }
            public Builder addOtherInfo(Param.Builder value) { return set("OtherInfo", value.build()); }
        }
    /**
     * Each constant carries its position in the descriptor's value list (index) and its wire
     * number (value). Here the two are equal: MD5_DAA is index 1 and number 1.
     */
    public enum Algorithm
            implements ProtocolMessageEnum {
    
        MD5_MEIZU(0, 0),
    
        MD5_DAA(1, 1),
    
        MD5_FLYME(2, 2),;
    
    
    
    
    
        /**
         * Number constants for use where an int is needed, such as switch labels; they match the
         * second constructor argument of each constant.
         */
        public static final int MD5_MEIZU_VALUE = 0;
    
    
    
    
    
        public static final int MD5_DAA_VALUE = 1;
    
    
    
    
    
        public static final int MD5_FLYME_VALUE = 2;
    
    
    
    
    
        /**
         * Returns the wire number, not the declaration position.
         */
        public final int
        getNumber() { return value; }
    
    
    
    
    
        /**
         * Maps a wire number to a constant and returns null instead of throwing for anything
         * outside 0 to 2; internalValueMap delegates here.
         */
        public static Algorithm
        valueOf(int value) {
            switch (value) {
                case 0: return MD5_MEIZU;
                case 1: return MD5_DAA;
                case 2: return MD5_FLYME;
                default: return null;
            }
        }
    
        public static Internal.EnumLiteMap<Algorithm>
        internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * Lookup object through which the protobuf runtime resolves numbers to constants; it
         * shares valueOf's null-for-unknown result.
         */
        private static Internal.EnumLiteMap<Algorithm>
                internalValueMap =
                new Internal.EnumLiteMap<Algorithm>() {
                    public Algorithm findValueByNumber( int number) {
                        return Algorithm.valueOf(number);
                    }
                };
    
        /**
         * Looks up by index rather than number; the two coincide for Algorithm but differ in enums
         * whose numbers do not start at 0.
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
         * Reading the AuthRequest descriptor field triggers AuthMessage's initializer if needed;
         * get(0) works because Algorithm is AuthRequest's only nested enum.
         */
        public static final Descriptors.EnumDescriptor
        getDescriptor() {
            return internal_static_Nebula_AuthRequest_descriptor.getEnumTypes().get(0);
        }
    
        /**
         * Cached because values() clones its array on every call. Declaration order must match the
         * schema's value order for the index lookup below to pick the right constant.
         */
        private static final Algorithm[] VALUES = values();
    
        /**
         * Rejects a descriptor from another enum by identity comparison, then indexes VALUES by
         * the descriptor's position: the value at index 2 yields MD5_FLYME.
         */
        public static Algorithm
        valueOf( Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            return VALUES[desc.getIndex()];
        }
    
        /**
         * index is the position in the descriptor's value list and value is the wire number; both
         * are fixed per constant at declaration.
         */
        private final int index;
        private final int value;
    
        private Algorithm( int index, int value) {
            this.index = index;
            this.value = value;
        }
    }
    }
    /**
     * Read-only: no builder is offered, only parsing and has/get accessors.
     */
    public static final class AuthResponse extends ProtoMsg {
        protected Descriptors.Descriptor type() { return internal_static_Nebula_AuthResponse_descriptor; }
        public static AuthResponse parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(new AuthResponse(), data); }
        public static AuthResponse parseFrom(ByteString data) throws InvalidProtocolBufferException { return parse(new AuthResponse(), data); }
        public boolean hasStatus() { return has("Status"); }
        public int getStatus() { return i("Status"); }
        public boolean hasNonce() { return has("Nonce"); }
        public String getNonce() { return s("Nonce"); }
        public boolean hasRealm() { return has("Realm"); }
        public String getRealm() { return s("Realm"); }
    }
}
