/*
 * Defines four account messages: an update request and response, and a status request and response
 * whose Result entries are a nested per-account status. The static initializer turns a compact
 * schema string into a protobuf file descriptor, and the assigner callback stores each message
 * descriptor in the static fields. Each message class returns one of those fields from type() and
 * reads its values by field name through the ProtoMsg helpers. The OrBuilder interfaces spell out
 * read accessors for the same fields. Nothing here has a descriptor until the outer class is
 * initialized, which the first read of any of its static fields triggers.
 */
package com.meizu.nebula.proto;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.*;

import java.util.List;

/**
 * Holder for the schema and the message classes; the private constructor keeps it from being
 * instantiated.
 */
public final class AccountMessage {
    private AccountMessage() {
    }

    /**
     * Root descriptor of the whole schema, assigned inside assignDescriptors; it stays null until
     * the static initializer has reached the assigner.
     */
    static Descriptors.FileDescriptor descriptor;
    /**
     * Per-message descriptors and accessor tables are filled in schema order by the assigner. The
     * descriptor fields are what the matching classes return from type().
     */
    static Descriptors.Descriptor internal_static_Nebula_AccountUpdateRequest_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_Nebula_AccountUpdateRequest_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_Nebula_AccountUpdateResponse_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_Nebula_AccountUpdateResponse_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_Nebula_AccountStatusRequest_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_Nebula_AccountStatusRequest_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_Nebula_AccountStatusResponse_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_Nebula_AccountStatusResponse_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_Nebula_AccountStatusResponse_AccountStatus_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_Nebula_AccountStatusResponse_AccountStatus_fieldAccessorTable;

    /**
     * Within assignDescriptors this returns null until descriptor = root has run, which is why
     * that assignment precedes every lookup there.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    static {
        // Schema in compact form: each message is Name{Field:type,...}, a nested type sits inside
        // its parent's braces, and a leading * marks the fields the classes read back as lists
        // (Account, Result). The order of the top-level messages fixes the indices 0 to 3 used in
        // the assigner.
        String[] descriptorData = {ProtoMsg.file("AccountMessage",
                "AccountUpdateRequest{Phone:string,Capability:int32} AccountUpdateResponse{Status:int32,Phone:string,Capability:int32} AccountStatusRequest{Account:*string} AccountStatusResponse{Status:int32,Result:*AccountStatus,AccountStatus{Account:string,Status:int32,Capability:int32}}")};
        // The protobuf runtime invokes this callback once the descriptor is built, so the static
        // fields are filled only after the schema has been accepted.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {

                    public ExtensionRegistry
                    assignDescriptors(Descriptors.FileDescriptor root) {
                        // Must stay first: every getDescriptor() call below reads this field, and
                        // with it still null the get(0) lookups would throw NullPointerException.
                        descriptor = root;
                        // Index 0 is AccountUpdateRequest because it is the first message in the
                        // schema string; reordering the string means renumbering these lookups.
                        internal_static_Nebula_AccountUpdateRequest_descriptor =
                                getDescriptor().getMessageTypes().get(0);
                        // Field names follow the field order of the schema text: Phone, then
                        // Capability.
                        internal_static_Nebula_AccountUpdateRequest_fieldAccessorTable =
                                new GeneratedMessage.FieldAccessorTable(internal_static_Nebula_AccountUpdateRequest_descriptor,
                                        new String[]{"Phone", "Capability",});
                        internal_static_Nebula_AccountUpdateResponse_descriptor =
                                getDescriptor().getMessageTypes().get(1);
                        internal_static_Nebula_AccountUpdateResponse_fieldAccessorTable =
                                new GeneratedMessage.FieldAccessorTable(internal_static_Nebula_AccountUpdateResponse_descriptor,
                                        new String[]{"Status", "Phone", "Capability",});
                        internal_static_Nebula_AccountStatusRequest_descriptor =
                                getDescriptor().getMessageTypes().get(2);
                        internal_static_Nebula_AccountStatusRequest_fieldAccessorTable =
                                new GeneratedMessage.FieldAccessorTable(internal_static_Nebula_AccountStatusRequest_descriptor,
                                        new String[]{"Account",});
                        internal_static_Nebula_AccountStatusResponse_descriptor =
                                getDescriptor().getMessageTypes().get(3);
                        // Only Status and Result are fields of the response; AccountStatus is a
                        // nested type, not a field, so it is absent here.
                        internal_static_Nebula_AccountStatusResponse_fieldAccessorTable =
                                new GeneratedMessage.FieldAccessorTable(internal_static_Nebula_AccountStatusResponse_descriptor,
                                        new String[]{"Status", "Result",});
                        // A nested type is reached through its parent's descriptor, not the file.
                        // AccountStatus is the only type nested in AccountStatusResponse, hence
                        // get(0).
                        internal_static_Nebula_AccountStatusResponse_AccountStatus_descriptor =
                                internal_static_Nebula_AccountStatusResponse_descriptor.getNestedTypes().get(0);
                        internal_static_Nebula_AccountStatusResponse_AccountStatus_fieldAccessorTable =
                                new GeneratedMessage.FieldAccessorTable(internal_static_Nebula_AccountStatusResponse_AccountStatus_descriptor,
                                        new String[]{"Account", "Status", "Capability",});
                        // Returning null tells the runtime there is no extension registry to
                        // re-read the descriptor with, consistent with the empty
                        // registerAllExtensions.
                        return null;
                    }
                };
        // Builds the file descriptor from the data with no dependency files, then calls the
        // assigner. A failure here surfaces as an ExceptionInInitializerError the first time
        // AccountMessage is touched.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
                descriptorData, new Descriptors.FileDescriptor[]{},
                assigner);
    }


    /**
     * The schema declares no extensions, so there is nothing to add to the registry.
     */
    public static void
    registerAllExtensions(ExtensionRegistry registry) {
    }

    /**
     * Read contract for the repeated Account field: the whole list, its length, or one entry by
     * index as text or raw bytes.
     */
    public static abstract interface AccountStatusRequestOrBuilder
            extends MessageOrBuilder {


        public abstract List<String>
        getAccountList();


        public abstract int
        getAccountCount();


        public abstract String
        getAccount(int index);


        public abstract ByteString
        getAccountBytes(int index);
    }

    /**
     * Read contract for the status response: an optional Status code plus the repeated Result
     * entries. Each entry is offered as a message or as an OrBuilder view.
     */
    public static abstract interface AccountStatusResponseOrBuilder
            extends MessageOrBuilder {


        public abstract boolean
        hasStatus();


        public abstract int
        getStatus();


        public abstract List<AccountStatusResponse.AccountStatus>
        getResultList();


        public abstract int
        getResultCount();


        public abstract AccountStatusResponse.AccountStatus
        getResult(int index);


        public abstract List<? extends AccountStatusResponse.AccountStatusOrBuilder>
        getResultOrBuilderList();


        public abstract AccountStatusResponse.AccountStatusOrBuilder
        getResultOrBuilder(
                int index);
    }

    /**
     * Read contract for the update request: each optional field has a has-check, and Phone is also
     * offered as raw bytes.
     */
    public static abstract interface AccountUpdateRequestOrBuilder
            extends MessageOrBuilder {


        public abstract boolean
        hasPhone();


        public abstract String
        getPhone();


        public abstract ByteString
        getPhoneBytes();


        public abstract boolean
        hasCapability();


        public abstract int
        getCapability();
    }

    /**
     * Read contract for the update response, which repeats the request's Phone and Capability
     * alongside a Status code.
     */
    public static abstract interface AccountUpdateResponseOrBuilder
            extends MessageOrBuilder {


        public abstract boolean
        hasStatus();


        public abstract int
        getStatus();


        public abstract boolean
        hasPhone();


        public abstract String
        getPhone();


        public abstract ByteString
        getPhoneBytes();


        public abstract boolean
        hasCapability();


        public abstract int
        getCapability();
    }

    /**
     * Reading the outer static field in type() triggers AccountMessage's initializer on first use,
     * so the descriptor is set before it is returned. Field names passed to the helpers must match
     * the schema text exactly, including case; a typo is not caught at compile time.
     */
    public static final class AccountUpdateRequest extends ProtoMsg {
        protected Descriptors.Descriptor type() { return internal_static_Nebula_AccountUpdateRequest_descriptor; }
        /**
         * Parses into a fresh instance, so each call yields an independent message; the declared
         * InvalidProtocolBufferException must be handled by the caller.
         */
        public static AccountUpdateRequest parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(new AccountUpdateRequest(), data); }
        public static AccountUpdateRequest parseFrom(ByteString data) throws InvalidProtocolBufferException { return parse(new AccountUpdateRequest(), data); }
        public boolean hasPhone() { return has("Phone"); }
        public String getPhone() { return s("Phone"); }
        public boolean hasCapability() { return has("Capability"); }
        public int getCapability() { return i("Capability"); }
    }
    /**
     * Reads the same Phone and Capability names as the request, plus Status, against the
     * response's own descriptor.
     */
    public static final class AccountUpdateResponse extends ProtoMsg {
        protected Descriptors.Descriptor type() { return internal_static_Nebula_AccountUpdateResponse_descriptor; }
        public static AccountUpdateResponse parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(new AccountUpdateResponse(), data); }
        public static AccountUpdateResponse parseFrom(ByteString data) throws InvalidProtocolBufferException { return parse(new AccountUpdateResponse(), data); }
        public boolean hasStatus() { return has("Status"); }
        public int getStatus() { return i("Status"); }
        public boolean hasPhone() { return has("Phone"); }
        public String getPhone() { return s("Phone"); }
        public boolean hasCapability() { return has("Capability"); }
        public int getCapability() { return i("Capability"); }
    }
    public static final class AccountStatusRequest extends ProtoMsg {
        protected Descriptors.Descriptor type() { return internal_static_Nebula_AccountStatusRequest_descriptor; }
        public static AccountStatusRequest parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(new AccountStatusRequest(), data); }
        public static AccountStatusRequest parseFrom(ByteString data) throws InvalidProtocolBufferException { return parse(new AccountStatusRequest(), data); }
        /**
         * The double cast through List<?> is needed because list() is not typed as List<String>.
         * It relies on every Account element being a String; otherwise the ClassCastException
         * appears only when an element is read.
         */
        @SuppressWarnings("unchecked") public List<String> getAccountList() { return (List<String>) (List<?>) list("Account"); }
        /**
         * Counts the raw list directly instead of building the typed view.
         */
        public int getAccountCount() { return list("Account").size(); }
    }
    public static final class AccountStatusResponse extends ProtoMsg {
        /**
         * Read contract for one Result entry: account text or bytes, and optional Status and
         * Capability codes.
         */
        public abstract interface AccountStatusOrBuilder
                extends MessageOrBuilder {
        
        
            public abstract boolean
            hasAccount();
        
        
            public abstract String
            getAccount();
        
        
            public abstract ByteString
            getAccountBytes();
        
        
            public abstract boolean
            hasStatus();
        
        
            public abstract int
            getStatus();
        
        
            public abstract boolean
            hasCapability();
        
        
            public abstract int
            getCapability();
        }
        protected Descriptors.Descriptor type() { return internal_static_Nebula_AccountStatusResponse_descriptor; }
        public static AccountStatusResponse parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(new AccountStatusResponse(), data); }
        public static AccountStatusResponse parseFrom(ByteString data) throws InvalidProtocolBufferException { return parse(new AccountStatusResponse(), data); }
        public boolean hasStatus() { return has("Status"); }
        public int getStatus() { return i("Status"); }
        /**
         * Wraps every raw element in a new AccountStatus and collects them into a fresh ArrayList,
         * so each call allocates anew and changes to the returned list do not reach the message.
         * With two Result entries the list holds two wrappers in the same order.
         */
        public List<AccountStatus> getResultList() { List<AccountStatus> l = new java.util.ArrayList<AccountStatus>(); for (Object o : list("Result")) l.add(wrap(new AccountStatus(), o)); return l; }
        /**
         * Uses the raw list size, so it equals getResultList().size() without allocating wrappers.
         */
        public int getResultCount() { return list("Result").size(); }
        /**
         * Has no parseFrom of its own; instances come from getResultList, which wraps entries of
         * the parent's Result list.
         */
        public static final class AccountStatus extends ProtoMsg {
            /**
             * The nested descriptor returned here is the one the assigner reached through
             * AccountStatusResponse's descriptor.
             */
            protected Descriptors.Descriptor type() { return internal_static_Nebula_AccountStatusResponse_AccountStatus_descriptor; }
            public boolean hasAccount() { return has("Account"); }
            public String getAccount() { return s("Account"); }
            public boolean hasStatus() { return has("Status"); }
            public int getStatus() { return i("Status"); }
            public boolean hasCapability() { return has("Capability"); }
            public int getCapability() { return i("Capability"); }
        }
    }
}
