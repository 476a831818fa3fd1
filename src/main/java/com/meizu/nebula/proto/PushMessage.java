/*
 * Defines protobuf message types for push traffic on top of a shared base class, ProtoMsg, with no
 * per-field generated code. A compact schema string is turned into a file descriptor when the
 * class is initialised. The callback then stores one descriptor and one accessor table per message
 * type in package-level static fields. Each nested message class returns its descriptor from
 * type(), and its getters ask the base class for fields by their schema names. Message and
 * NotifyBody can only be parsed from bytes, while MessageSeq and its Content entries also have
 * builders.
 */
package com.meizu.nebula.proto;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.*;

import java.util.List;

/**
 * Holder for the descriptor state and the nested message, enum and view types; it has no instance
 * state of its own.
 */
public final class PushMessage {
    /**
     * Private so the holder is never instantiated; everything useful here is static.
     */
    private PushMessage(){}
    /**
     * Does nothing, because the schema string declares no extension fields.
     */
    public static void registerAllExtensions(ExtensionRegistry registry){
    }
    /**
     * Written once by the descriptor assigner in the static block below, then read by the nested
     * classes' type() methods and by the enums' getDescriptor().
     */
    static Descriptors.Descriptor internal_static_Nebula_Message_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_Nebula_Message_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_Nebula_Message_Content_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_Nebula_Message_Content_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_Nebula_MessageSeq_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_Nebula_MessageSeq_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_Nebula_MessageSeq_Content_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_Nebula_MessageSeq_Content_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_Nebula_NotifyBody_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_Nebula_NotifyBody_fieldAccessorTable;
    /**
     * Root descriptor for the whole schema; it is null until the static initializer has run its
     * assigner callback.
     */
    static Descriptors.FileDescriptor descriptor;

    /**
     * Any outside call first triggers the class's static initializer, so callers see the built
     * descriptor and not null.
     */
    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        // One schema string naming three top-level messages in the order Message, MessageSeq,
        // NotifyBody, with nested Content types and enums inside braces. The getMessageTypes()
        // indices below depend on that order, so adding, removing or reordering a type here means
        // renumbering those lookups.
        String[] x = {ProtoMsg.file("PushMessage",
                "Message{Content:*Content,Flag:Flag,Content{Type:MsgType,Account:string,Seq:int32,Body:bytes,MsgType(ePushMessage,ePresenceMessage,eSmsMessage)},Flag(MESSAGE_ACK=1,MESSAGE_END=2)} MessageSeq{Content:*Content,Content{Account:string,Seq:int32}} NotifyBody{App:string,Body:string,Ext:string}")};
        // Builds the descriptor with an empty dependency array because the schema refers to no
        // other file; the callback receives the finished descriptor.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(x, new Descriptors.FileDescriptor[] { }, new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor descriptor) {
                // Must be stored first, because every following line reaches the types through
                // getDescriptor().
                PushMessage.descriptor = descriptor;
                // Index 0 is Message because it comes first in the schema string.
                PushMessage.internal_static_Nebula_Message_descriptor = PushMessage.getDescriptor().getMessageTypes().get(0);
                // The name array must list the same field names, in schema order, that the nested
                // classes pass to their getters.
                PushMessage.internal_static_Nebula_Message_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PushMessage.internal_static_Nebula_Message_descriptor, new String[] { "Content", "Flag", });
                // Content is the first nested type declared inside Message, hence get(0) on the
                // nested types.
                PushMessage.internal_static_Nebula_Message_Content_descriptor = PushMessage.internal_static_Nebula_Message_descriptor.getNestedTypes().get(0);
                PushMessage.internal_static_Nebula_Message_Content_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PushMessage.internal_static_Nebula_Message_Content_descriptor, new String[] { "Type", "Account", "Seq", "Body", });
                // Index 1 is MessageSeq, the second top-level type in the schema string.
                PushMessage.internal_static_Nebula_MessageSeq_descriptor = PushMessage.getDescriptor().getMessageTypes().get(1);
                PushMessage.internal_static_Nebula_MessageSeq_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PushMessage.internal_static_Nebula_MessageSeq_descriptor, new String[] { "Content", });
                PushMessage.internal_static_Nebula_MessageSeq_Content_descriptor = PushMessage.internal_static_Nebula_MessageSeq_descriptor.getNestedTypes().get(0);
                PushMessage.internal_static_Nebula_MessageSeq_Content_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PushMessage.internal_static_Nebula_MessageSeq_Content_descriptor, new String[] { "Account", "Seq", });
                // Index 2 is NotifyBody, the last top-level type in the schema string.
                PushMessage.internal_static_Nebula_NotifyBody_descriptor = PushMessage.getDescriptor().getMessageTypes().get(2);
                PushMessage.internal_static_Nebula_NotifyBody_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PushMessage.internal_static_Nebula_NotifyBody_descriptor, new String[] { "App", "Body", "Ext" });
                // Returning null tells the protobuf runtime that no extension registry is needed
                // to re-read options.
                return null;
            }
        });

    }

    /**
     * Read-only push envelope holding a repeated Content field and an optional Flag; there is no
     * builder, so instances come from parseFrom.
     */
    public static final class Message extends ProtoMsg {
        /**
         * Read-only view of a Content entry, with a presence check beside each getter and a
         * raw-bytes form of the account.
         */
        public interface ContentOrBuilder extends com.google.protobuf.MessageOrBuilder {


            boolean hasType();

            Message.Content.MsgType getType();


            boolean hasAccount();

            String getAccount();

            ByteString
                getAccountBytes();


            boolean hasSeq();

            int getSeq();


            boolean hasBody();

            ByteString getBody();
        }
        /**
         * Tells ProtoMsg which schema type to use when parsing and looking up fields for this
         * class.
         */
        protected Descriptors.Descriptor type() { return internal_static_Nebula_Message_descriptor; }
        /**
         * Hands a fresh empty instance and the bytes to the base parser; input that does not match
         * the schema surfaces as InvalidProtocolBufferException.
         */
        public static Message parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(new Message(), data); }
        public static Message parseFrom(ByteString data) throws InvalidProtocolBufferException { return parse(new Message(), data); }
        /**
         * Builds a new ArrayList and wraps every stored element in a new Content on each call, so
         * edits to the returned list do not reach the message, and repeated calls cost one wrapper
         * per element.
         */
        public List<Content> getContentList() { List<Content> l = new java.util.ArrayList<Content>(); for (Object o : list("Content")) l.add(wrap(new Content(), o)); return l; }
        public int getContentCount() { return list("Content").size(); }
        /**
         * Wraps on every call, so two calls with the same index return different Content objects
         * that read the same data.
         */
        public Content getContent(int index) { return wrap(new Content(), list("Content").get(index)); }
        public boolean hasFlag() { return has("Flag"); }
        /**
         * Flag.valueOf returns null for any number other than 1 or 2, so this can yield null;
         * check hasFlag() first when the field may be absent.
         */
        public Flag getFlag() { return Flag.valueOf(number("Flag")); }
        /**
         * One entry of Message's repeated Content field, carrying a type, an account, a sequence
         * number and an opaque byte body.
         */
        public static final class Content extends ProtoMsg {
            protected Descriptors.Descriptor type() { return internal_static_Nebula_Message_Content_descriptor; }
            public boolean hasType() { return has("Type"); }
            /**
             * Returns null when the stored number is not 0, 1 or 2.
             */
            public MsgType getType() { return MsgType.valueOf(number("Type")); }
            public boolean hasAccount() { return has("Account"); }
            public String getAccount() { return s("Account"); }
            public boolean hasSeq() { return has("Seq"); }
            public int getSeq() { return i("Seq"); }
            public boolean hasBody() { return has("Body"); }
            public ByteString getBody() { return bytes("Body"); }
        /**
         * Content's type enum; index is the position in the schema's value list and value is the
         * wire number, which happen to be equal here.
         */
        public enum MsgType implements ProtocolMessageEnum {
          ePushMessage(0, 0),
          ePresenceMessage(1, 1),
          eSmsMessage(2, 2),
            ;
        
          public static final int ePushMessage_VALUE = 0;
          public static final int ePresenceMessage_VALUE = 1;
          public static final int eSmsMessage_VALUE = 2;
        
        
            public final int getNumber() { return value; }
        
            /**
             * Maps a wire number to a constant and returns null rather than throwing for unknown
             * numbers, so callers must handle null.
             */
            public static MsgType valueOf(int value) {
              switch (value) {
                case 0: return ePushMessage;
                case 1: return ePresenceMessage;
                case 2: return eSmsMessage;
                default: return null;
              }
            }
        
            /**
             * Lookup table the protobuf runtime uses to turn wire numbers into constants; it
             * simply delegates to valueOf(int).
             */
            public static Internal.EnumLiteMap<MsgType>
                internalGetValueMap() {
              return internalValueMap;
            }
            private static Internal.EnumLiteMap<MsgType>
                internalValueMap =
                  new Internal.EnumLiteMap<MsgType>() {
                    public MsgType findValueByNumber(int number) {
                      return MsgType.valueOf(number);
                    }
                  };
        
            public final Descriptors.EnumValueDescriptor
                getValueDescriptor() {
              // Uses the declaration index, not the wire number, to pick the matching value
              // descriptor.
              return getDescriptor().getValues().get(index);
            }
            public final Descriptors.EnumDescriptor
                getDescriptorForType() {
              return getDescriptor();
            }
            public static final Descriptors.EnumDescriptor
                getDescriptor() {
              // Reading this static field of PushMessage triggers the outer static initializer, so
              // the Content descriptor is filled in before getEnumTypes() is called.
              return internal_static_Nebula_Message_Content_descriptor.getEnumTypes().get(0);
            }
        
            /**
             * values() builds a new array on each call, so the result is cached once for the
             * descriptor lookup below.
             */
            private static final MsgType[] VALUES = values();
        
            public static MsgType valueOf(
                Descriptors.EnumValueDescriptor desc) {
              // Rejects value descriptors that belong to another enum type; the identity
              // comparison works because each enum descriptor exists once per built file.
              if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
              }
              // Relies on the constants being declared in the same order as the schema lists the
              // values.
              return VALUES[desc.getIndex()];
            }
        
            private final int index;
          private final int value;
        
            private MsgType(int index, int value) {
            this.index = index;
            this.value = value;
          }
        }
        }
    /**
     * Message's flag enum, where the index and the wire number differ: MESSAGE_ACK has index 0 and
     * number 1, and MESSAGE_END has index 1 and number 2.
     */
    public enum Flag implements ProtocolMessageEnum {
      MESSAGE_ACK(0, 1),
      MESSAGE_END(1, 2),
        ;
    
      public static final int MESSAGE_ACK_VALUE = 1;
      public static final int MESSAGE_END_VALUE = 2;
    
    
        public final int getNumber() { return value; }
    
        /**
         * Wire number lookup: valueOf(2) gives MESSAGE_END, while valueOf(0) gives null because no
         * flag uses 0.
         */
        public static Flag valueOf(int value) {
          switch (value) {
            case 1: return MESSAGE_ACK;
            case 2: return MESSAGE_END;
            default: return null;
          }
        }
    
        public static Internal.EnumLiteMap<Flag>
            internalGetValueMap() {
          return internalValueMap;
        }
        private static Internal.EnumLiteMap<Flag>
            internalValueMap =
              new Internal.EnumLiteMap<Flag>() {
                public Flag findValueByNumber(int number) {
                  return Flag.valueOf(number);
                }
              };
    
        public final Descriptors.EnumValueDescriptor
            getValueDescriptor() {
          // Indexes by position, so MESSAGE_END, with number 2, picks value descriptor 1.
          return getDescriptor().getValues().get(index);
        }
        public final Descriptors.EnumDescriptor
            getDescriptorForType() {
          return getDescriptor();
        }
        public static final Descriptors.EnumDescriptor
            getDescriptor() {
          // The first enum of Message itself, not of its nested Content type.
          return internal_static_Nebula_Message_descriptor.getEnumTypes().get(0);
        }
    
        private static final Flag[] VALUES = values();
    
        public static Flag valueOf(
            Descriptors.EnumValueDescriptor desc) {
          if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
          }
          // A descriptor with index 0 maps back to MESSAGE_ACK, whose wire number is 1.
          return VALUES[desc.getIndex()];
        }
    
        private final int index;
      private final int value;
    
        private Flag(int index, int value) {
        this.index = index;
        this.value = value;
      }
    }
    }
    /**
     * Sequence report holding a repeated Content field of account and sequence pairs; unlike
     * Message, it can be both parsed and built.
     */
    public static final class MessageSeq extends ProtoMsg {
        public interface ContentOrBuilder extends com.google.protobuf.MessageOrBuilder {


            boolean hasAccount();

            String getAccount();

            ByteString
                getAccountBytes();


            boolean hasSeq();

            int getSeq();
        }
        protected Descriptors.Descriptor type() { return internal_static_Nebula_MessageSeq_descriptor; }
        public static MessageSeq parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(new MessageSeq(), data); }
        public static MessageSeq parseFrom(ByteString data) throws InvalidProtocolBufferException { return parse(new MessageSeq(), data); }
        /**
         * Like Message.getContentList, this makes a fresh list of fresh wrappers on each call.
         */
        public List<Content> getContentList() { List<Content> l = new java.util.ArrayList<Content>(); for (Object o : list("Content")) l.add(wrap(new Content(), o)); return l; }
        public int getContentCount() { return list("Content").size(); }
        /**
         * Passing null to the builder starts from an empty message; the other overload passes a
         * prototype to ProtoMsg.Builder as the starting point.
         */
        public static Builder newBuilder() { return new Builder(null); }
        public static Builder newBuilder(MessageSeq prototype) { return new Builder(prototype); }
        public static final class Builder extends ProtoMsg.Builder<MessageSeq, Builder> {
            /**
             * Gives the base builder a new empty MessageSeq to fill, together with the optional
             * source message.
             */
            Builder(MessageSeq from) { super(new MessageSeq(), from); }
            public Builder addContent(Content value) { return set("Content", value); }
            /**
             * Builds the nested builder first, so later changes to that builder do not reach this
             * one through this call.
             */
            public Builder addContent(Content.Builder value) { return set("Content", value.build()); }
        }
        /**
         * An account and sequence pair for MessageSeq; it has its own schema type, separate from
         * Message.Content, even though the names overlap.
         */
        public static final class Content extends ProtoMsg {
            protected Descriptors.Descriptor type() { return internal_static_Nebula_MessageSeq_Content_descriptor; }
            public boolean hasAccount() { return has("Account"); }
            public String getAccount() { return s("Account"); }
            public boolean hasSeq() { return has("Seq"); }
            public int getSeq() { return i("Seq"); }
            public static Builder newBuilder() { return new Builder(null); }
            public static Builder newBuilder(Content prototype) { return new Builder(prototype); }
            /**
             * Setters return the builder so calls can be chained; they store values under the
             * schema field names Account and Seq.
             */
            public static final class Builder extends ProtoMsg.Builder<Content, Builder> {
                Builder(Content from) { super(new Content(), from); }
                public Builder setAccount(String value) { return set("Account", value); }
                public Builder setSeq(int value) { return set("Seq", value); }
            }
        }
    }
    /**
     * Notification payload with three string fields, App, Body and Ext, available only by parsing.
     */
    public static final class NotifyBody extends ProtoMsg {
        protected Descriptors.Descriptor type() { return internal_static_Nebula_NotifyBody_descriptor; }
        public static NotifyBody parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(new NotifyBody(), data); }
        public static NotifyBody parseFrom(ByteString data) throws InvalidProtocolBufferException { return parse(new NotifyBody(), data); }
        public boolean hasApp() { return has("App"); }
        public String getApp() { return s("App"); }
        public boolean hasBody() { return has("Body"); }
        public String getBody() { return s("Body"); }
        public boolean hasExt() { return has("Ext"); }
        public String getExt() { return s("Ext"); }
    }

    /**
     * Extends the library interface by its full name, because this nested type is also called
     * MessageOrBuilder and would otherwise shadow it.
     */
    public interface MessageOrBuilder extends com.google.protobuf.MessageOrBuilder {


        List<Message.Content>
            getContentList();

        Message.Content getContent(int index);

        int getContentCount();

        List<? extends Message.ContentOrBuilder>
            getContentOrBuilderList();

        Message.ContentOrBuilder getContentOrBuilder(
                int index);


        boolean hasFlag();

        Message.Flag getFlag();
    }

    /**
     * Read-only view contract for MessageSeq, with list, indexed and count access to its Content
     * entries.
     */
    public interface MessageSeqOrBuilder extends com.google.protobuf.MessageOrBuilder {


        List<MessageSeq.Content>
            getContentList();

        MessageSeq.Content getContent(int index);

        int getContentCount();

        List<? extends MessageSeq.ContentOrBuilder>
            getContentOrBuilderList();

        MessageSeq.ContentOrBuilder getContentOrBuilder(
                int index);
    }

    /**
     * Read-only view contract for NotifyBody, pairing each string getter with a presence check and
     * a raw-bytes form.
     */
    public interface NotifyBodyOrBuilder extends com.google.protobuf.MessageOrBuilder {


        boolean hasApp();

        String getApp();

        ByteString
            getAppBytes();


        boolean hasBody();

        String getBody();

        ByteString
            getBodyBytes();


        boolean hasExt();

        String getExt();

        ByteString
            getExtBytes();
    }
}
