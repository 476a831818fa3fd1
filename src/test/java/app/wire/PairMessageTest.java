package app.wire;

import static org.junit.Assert.assertEquals;

import org.apache.thrift.TDeserializer;
import org.apache.thrift.TSerializer;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TTupleProtocol;
import org.junit.Test;

public class PairMessageTest {

    @Test
    public void pairRoundTripsThroughStandardAndTupleSchemes() throws Exception {
        PairMessage pair = new PairMessage("ssid", "pass word");
        for (org.apache.thrift.protocol.TProtocolFactory f : new org.apache.thrift.protocol.TProtocolFactory[]{
                new TBinaryProtocol.Factory(), new TTupleProtocol.Factory()}) {
            PairMessage back = new PairMessage();
            new TDeserializer(f).deserialize(back, new TSerializer(f).serialize(pair));
            assertEquals("ssid", back.first);
            assertEquals("pass word", back.second);
        }
    }

    @Test
    public void standardReaderSkipsUnknownAndMistypedFields() throws Exception {
        org.apache.thrift.transport.TMemoryBuffer buf = new org.apache.thrift.transport.TMemoryBuffer(64);
        TBinaryProtocol out = new TBinaryProtocol(buf);
        out.writeStructBegin(PairMessage.STRUCT_DESC);
        out.writeFieldBegin(new org.apache.thrift.protocol.TField("first", (byte) 8, (short) 1));
        out.writeI32(7);
        out.writeFieldBegin(new org.apache.thrift.protocol.TField("x", (byte) 11, (short) 9));
        out.writeString("junk");
        out.writeFieldBegin(PairMessage.SECOND_FIELD);
        out.writeString("b");
        out.writeFieldStop();
        PairMessage back = new PairMessage("old", null);
        back.read(new TBinaryProtocol(buf));
        assertEquals("old", back.first);
        assertEquals("b", back.second);
    }
}
