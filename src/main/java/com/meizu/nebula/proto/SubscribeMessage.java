package com.meizu.nebula.proto;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.*;

import java.util.List;

public final class SubscribeMessage {
    private SubscribeMessage() {}

    private static final Descriptors.FileDescriptor descriptor = ProtoMsg.build("SubscribeMessage",
            "SubscribeRequest{Subscribe:*string,Unsubscribe:*string} SubscribeResponse{Status:int32,App:*string,PushId:*string}");
    static Descriptors.Descriptor internal_static_Nebula_SubscribeRequest_descriptor = descriptor.getMessageTypes().get(0);
    static Descriptors.Descriptor internal_static_Nebula_SubscribeResponse_descriptor = descriptor.getMessageTypes().get(1);

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static final class SubscribeRequest extends ProtoMsg {
        protected Descriptors.Descriptor type() { return internal_static_Nebula_SubscribeRequest_descriptor; }
        public static SubscribeRequest parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(new SubscribeRequest(), data); }
        public static SubscribeRequest parseFrom(ByteString data) throws InvalidProtocolBufferException { return parse(new SubscribeRequest(), data); }
        @SuppressWarnings("unchecked") public List<String> getSubscribeList() { return (List<String>) (List<?>) list("Subscribe"); }
        public int getSubscribeCount() { return list("Subscribe").size(); }
        @SuppressWarnings("unchecked") public List<String> getUnsubscribeList() { return (List<String>) (List<?>) list("Unsubscribe"); }
        public int getUnsubscribeCount() { return list("Unsubscribe").size(); }
        public static Builder newBuilder() { return new Builder(null); }
        public static Builder newBuilder(SubscribeRequest prototype) { return new Builder(prototype); }
        public static final class Builder extends ProtoMsg.Builder<SubscribeRequest, Builder> {
            Builder(SubscribeRequest from) { super(new SubscribeRequest(), from); }
            public Builder addSubscribe(String value) { return set("Subscribe", value); }
            public Builder addUnsubscribe(String value) { return set("Unsubscribe", value); }
        }
    }
    public static final class SubscribeResponse extends ProtoMsg {
        protected Descriptors.Descriptor type() { return internal_static_Nebula_SubscribeResponse_descriptor; }
        public static SubscribeResponse parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(new SubscribeResponse(), data); }
        public static SubscribeResponse parseFrom(ByteString data) throws InvalidProtocolBufferException { return parse(new SubscribeResponse(), data); }
        public boolean hasStatus() { return has("Status"); }
        public int getStatus() { return i("Status"); }
        @SuppressWarnings("unchecked") public List<String> getAppList() { return (List<String>) (List<?>) list("App"); }
        @SuppressWarnings("unchecked") public List<String> getPushIdList() { return (List<String>) (List<?>) list("PushId"); }
    }
}
