package com.meizu.nebula.proto;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.*;

public final class SmsMessage {
    private SmsMessage() {}

    private static final Descriptors.FileDescriptor descriptor = ProtoMsg.build("SmsMessage",
            "SmsRequest{Account:string,Body:bytes} SmsResponse{Status:int32}");
    static Descriptors.Descriptor internal_static_Nebula_SmsRequest_descriptor = descriptor.getMessageTypes().get(0);
    static Descriptors.Descriptor internal_static_Nebula_SmsResponse_descriptor = descriptor.getMessageTypes().get(1);

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static final class SmsRequest extends ProtoMsg {
        protected Descriptors.Descriptor type() { return internal_static_Nebula_SmsRequest_descriptor; }
        public static SmsRequest parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(new SmsRequest(), data); }
        public static SmsRequest parseFrom(ByteString data) throws InvalidProtocolBufferException { return parse(new SmsRequest(), data); }
        public boolean hasAccount() { return has("Account"); }
        public String getAccount() { return s("Account"); }
        public boolean hasBody() { return has("Body"); }
        public ByteString getBody() { return bytes("Body"); }
    }
    public static final class SmsResponse extends ProtoMsg {
        protected Descriptors.Descriptor type() { return internal_static_Nebula_SmsResponse_descriptor; }
        public static SmsResponse parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(new SmsResponse(), data); }
        public static SmsResponse parseFrom(ByteString data) throws InvalidProtocolBufferException { return parse(new SmsResponse(), data); }
        public boolean hasStatus() { return has("Status"); }
        public int getStatus() { return i("Status"); }
    }
}
