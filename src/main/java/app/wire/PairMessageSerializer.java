package app.wire;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.TupleScheme;

class PairMessageSerializer extends TupleScheme<PairMessage>
{
  // writes both strings in order, without field headers
  @Override
  public
  void write(TProtocol outWire, PairMessage obj)
    throws TException
  {
    TTupleProtocol wire = (TTupleProtocol)outWire;
    wire.writeString(obj.first);
    wire.writeString(obj.second);
  }

  // reads both strings in the order they were written
  @Override
  public
  void read(TProtocol inWire, PairMessage obj)
    throws TException
  {
    TTupleProtocol wire = (TTupleProtocol)inWire;
    obj.first = wire.readString();
    obj.setFirstPresent(true);
    obj.second = wire.readString();
    obj.setSecondPresent(true);
  }
}
