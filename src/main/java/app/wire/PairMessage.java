package app.wire;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.scheme.StandardScheme;

public class PairMessage implements TBase<PairMessage, PairMessage.Field> {
    static final TStruct STRUCT_DESC = new TStruct("PairMessage");
    static final TField FIRST_FIELD = new TField("first", (byte) 11, (short) 1);
    static final TField SECOND_FIELD = new TField("second", (byte) 11, (short) 2);

    public String first;
    public String second;

    public enum Field implements TFieldIdEnum {
        FIRST, SECOND;

        public short getThriftFieldId() { return (short) (ordinal() + 1); }

        public String getFieldName() { return name().toLowerCase(); }
    }

    public PairMessage() {}

    public PairMessage(String first, String second) {
        this.first = first;
        this.second = second;
    }

    void setFirstPresent(boolean present) { if (!present) first = null; }

    void setSecondPresent(boolean present) { if (!present) second = null; }

    void validate() throws TException {}

    public void read(TProtocol in) throws TException {
        (StandardScheme.class.equals(in.getScheme()) ? new PairSerializerFactory() : new PairMessageSerializerFactory()).getScheme().read(in, this);
    }

    public void write(TProtocol out) throws TException {
        (StandardScheme.class.equals(out.getScheme()) ? new PairSerializerFactory() : new PairMessageSerializerFactory()).getScheme().write(out, this);
    }

    public Field fieldForId(int id) { return id == 1 ? Field.FIRST : id == 2 ? Field.SECOND : null; }

    public boolean isSet(Field f) { return getFieldValue(f) != null; }

    public Object getFieldValue(Field f) { return f == Field.FIRST ? first : second; }

    public void setFieldValue(Field f, Object v) {
        if (f == Field.FIRST) first = (String) v; else second = (String) v;
    }

    public PairMessage deepCopy() { return new PairMessage(first, second); }

    public void clear() { first = null; second = null; }

    public int compareTo(PairMessage o) {
        int c = String.valueOf(first).compareTo(String.valueOf(o.first));
        return c != 0 ? c : String.valueOf(second).compareTo(String.valueOf(o.second));
    }
}
