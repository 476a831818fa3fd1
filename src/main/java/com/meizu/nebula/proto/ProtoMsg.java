package com.meizu.nebula.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.EnumDescriptorProto;
import com.google.protobuf.DescriptorProtos.EnumValueDescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Base of the Nebula messages: the fields live in a DynamicMessage of the message's descriptor and the protobuf
 * runtime does the encoding. Descriptors are built from a short spec, e.g.
 * "Param{Name:string} Req{Algorithm:Algorithm,Info:*Param,Algorithm(MD5_MEIZU,MD5_DAA=1)}"
 * (fields numbered 1.. in order and named in snake case, '*' = repeated; a name with '(...)' is an enum, with '{...}' a nested message).
 */
public abstract class ProtoMsg extends GeneratedMessage {
    DynamicMessage m;

    protected abstract Descriptor type();

    public static String file(String name, String spec) {
        FileDescriptorProto.Builder f = FileDescriptorProto.newBuilder().setName(name + ".proto").setPackage("Nebula");
        int[] pos = {0};
        while (pos[0] < spec.length()) {
            skip(spec, pos);
            if (pos[0] >= spec.length()) break;
            int mark = pos[0];
            String type = word(spec, pos);
            if (spec.charAt(pos[0]) == '(') {
                f.addEnumType(enumType(type, spec, pos));
            } else {
                pos[0] = mark;
                f.addMessageType(message(spec, pos));
            }
        }
        return new String(f.build().toByteArray(), StandardCharsets.ISO_8859_1);
    }

    public static FileDescriptor build(String name, String spec) {
        try {
            byte[] b = file(name, spec).getBytes(StandardCharsets.ISO_8859_1);
            return FileDescriptor.buildFrom(FileDescriptorProto.parseFrom(b), new FileDescriptor[0]);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void skip(String s, int[] p) {
        while (p[0] < s.length() && " ,".indexOf(s.charAt(p[0])) >= 0) p[0]++;
    }

    private static String word(String s, int[] p) {
        skip(s, p);
        int b = p[0];
        while (p[0] < s.length() && (Character.isLetterOrDigit(s.charAt(p[0])) || s.charAt(p[0]) == '_')) p[0]++;
        return s.substring(b, p[0]);
    }

    private static DescriptorProto message(String s, int[] p) {
        DescriptorProto.Builder d = DescriptorProto.newBuilder().setName(word(s, p));
        p[0]++; // '{'
        int number = 1;
        for (skip(s, p); s.charAt(p[0]) != '}'; skip(s, p)) {
            int mark = p[0];
            String name = word(s, p);
            char c = s.charAt(p[0]);
            if (c == '{') {
                p[0] = mark;
                d.addNestedType(message(s, p));
            } else if (c == '(') {
                d.addEnumType(enumType(name, s, p));
            } else {
                p[0]++; // ':'
                boolean repeated = s.charAt(p[0]) == '*';
                if (repeated) p[0]++;
                String type = word(s, p);
                FieldDescriptorProto.Builder f = FieldDescriptorProto.newBuilder().setName(snake(name)).setNumber(number++)
                        .setLabel(repeated ? FieldDescriptorProto.Label.LABEL_REPEATED : FieldDescriptorProto.Label.LABEL_OPTIONAL);
                try {
                    f.setType(FieldDescriptorProto.Type.valueOf("TYPE_" + type.toUpperCase()));
                } catch (IllegalArgumentException ref) {
                    f.setTypeName(type);
                }
                d.addField(f);
            }
        }
        p[0]++;
        return d.build();
    }

    private static EnumDescriptorProto enumType(String name, String s, int[] p) {
        EnumDescriptorProto.Builder e = EnumDescriptorProto.newBuilder().setName(name);
        p[0]++;
        for (skip(s, p); s.charAt(p[0]) != ')'; skip(s, p)) {
            String value = word(s, p);
            int number = e.getValueCount();
            if (s.charAt(p[0]) == '=') {
                p[0]++;
                number = Integer.parseInt(word(s, p));
            }
            e.addValue(EnumValueDescriptorProto.newBuilder().setName(value).setNumber(number));
        }
        p[0]++;
        return e.build();
    }

    static <T extends ProtoMsg> T parse(T t, byte[] b) throws InvalidProtocolBufferException {
        try {
            t.m = DynamicMessage.parseFrom(t.type(), b);
        } catch (InvalidProtocolBufferException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
        return t;
    }

    static <T extends ProtoMsg> T parse(T t, ByteString b) throws InvalidProtocolBufferException {
        return parse(t, b.toByteArray());
    }

    static <T extends ProtoMsg> T wrap(T t, Object dynamic) {
        t.m = (DynamicMessage) dynamic;
        return t;
    }

    static String snake(String name) {
        return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    }

    FieldDescriptor field(String name) {
        return type().findFieldByName(snake(name));
    }

    Object get(String name) {
        return m.getField(field(name));
    }

    boolean has(String name) {
        return m.hasField(field(name));
    }

    String s(String name) {
        return (String) get(name);
    }

    int i(String name) {
        return (Integer) get(name);
    }

    ByteString bytes(String name) {
        return (ByteString) get(name);
    }

    int number(String name) {
        return ((EnumValueDescriptor) get(name)).getNumber();
    }

    @SuppressWarnings("unchecked")
    List<Object> list(String name) {
        return (List<Object>) get(name);
    }

    public Descriptor getDescriptorForType() {
        return type();
    }

    public Map<FieldDescriptor, Object> getAllFields() {
        return m.getAllFields();
    }

    public boolean hasField(FieldDescriptor f) {
        return m.hasField(f);
    }

    public Object getField(FieldDescriptor f) {
        return m.getField(f);
    }

    public int getRepeatedFieldCount(FieldDescriptor f) {
        return m.getRepeatedFieldCount(f);
    }

    public Object getRepeatedField(FieldDescriptor f, int index) {
        return m.getRepeatedField(f, index);
    }

    public UnknownFieldSet getUnknownFields() {
        return m.getUnknownFields();
    }

    public boolean isInitialized() {
        return m.isInitialized();
    }

    public void writeTo(com.google.protobuf.CodedOutputStream out) throws IOException {
        m.writeTo(out);
    }

    public int getSerializedSize() {
        return m.getSerializedSize();
    }

    public Message.Builder newBuilderForType() {
        return m.newBuilderForType();
    }

    public Message.Builder toBuilder() {
        return m.toBuilder();
    }

    public Message getDefaultInstanceForType() {
        return m.getDefaultInstanceForType();
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        throw new UnsupportedOperationException();
    }

    protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        throw new UnsupportedOperationException();
    }

    protected Object writeReplace() {
        return new Form(getClass().getName(), toByteArray());
    }

    static final class Form implements Serializable {
        private final String type;
        private final byte[] data;

        Form(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }

        Object readResolve() throws java.io.ObjectStreamException {
            try {
                java.lang.reflect.Constructor<?> c = Class.forName(type).getDeclaredConstructor();
                c.setAccessible(true);
                return parse((ProtoMsg) c.newInstance(), data);
            } catch (Exception e) {
                throw new java.io.InvalidObjectException(e.toString());
            }
        }
    }

    /** Builder of a message of type T: sets fields by name on a DynamicMessage builder. */
    public static class Builder<T extends ProtoMsg, B extends Builder<T, B>> {
        final T t;
        final DynamicMessage.Builder b;

        Builder(T t, T from) {
            this.t = t;
            b = from == null ? DynamicMessage.newBuilder(t.type()) : from.m.toBuilder();
        }

        @SuppressWarnings("unchecked")
        B set(String name, Object value) {
            FieldDescriptor f = t.field(name);
            if (value instanceof Enum) {
                value = f.getEnumType().findValueByNumber(((com.google.protobuf.ProtocolMessageEnum) value).getNumber());
            } else if (value instanceof ProtoMsg) {
                value = ((ProtoMsg) value).m;
            }
            if (f.isRepeated()) b.addRepeatedField(f, value);
            else b.setField(f, value);
            return (B) this;
        }

        public T build() {
            t.m = b.build();
            return t;
        }
    }
}
