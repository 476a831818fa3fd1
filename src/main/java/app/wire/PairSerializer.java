/*
 * Encodes a PairMessage as a field-tagged Thrift struct and decodes it back. writeTo validates the
 * message, writes each non-null string under its field header, and closes with a stop marker.
 * readFrom reads headers until that marker, fills the fields by id, and validates at the end. The
 * generic write and read cast their TBase argument to PairMessage, so any other struct type fails
 * with a ClassCastException.
 */
package app.wire;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.scheme.StandardScheme;

class PairSerializer extends StandardScheme
{
  @Override
  public
  void write(TProtocol outWire, TBase obj)
    throws TException
  {
    writeTo(outWire, (PairMessage)obj);
  }

  public
  void readFrom(TProtocol inWire,PairMessage obj)
    throws TException
  {
    // struct begin
    inWire.readStructBegin();

    while (true)
    {
      TField fieldTag = inWire.readFieldBegin();

      // field type 0 marks the end of the struct
      if (fieldTag.type == 0) {
        break;
      }
      // Ids 1 and 2 are filled only when the field holds a string. A wrong type or an unknown id
      // is skipped whole, so input carrying extra fields can still be read.
      switch (fieldTag.id) {
      case 1:
        // field type 11: string
        if (fieldTag.type == 11) {
          obj.first = inWire.readString();
          obj.setFirstPresent(true);
        }
        else {
          TProtocolUtil.skip(inWire, fieldTag.type);
        }
        break;

      case 2:
        if (fieldTag.type == 11) {
          obj.second = inWire.readString();
          obj.setSecondPresent(true);
        }
        else {
          TProtocolUtil.skip(inWire, fieldTag.type);
        }
        break;
      default:
        TProtocolUtil.skip(inWire, fieldTag.type);
      }

      // field end
      inWire.readFieldEnd();
    }

    // struct end
    inWire.readStructEnd();

    obj.validate();
  }

  @Override
  public
  void read(TProtocol inWire, TBase obj)
    throws TException
  {
    readFrom(inWire, (PairMessage)obj);
  }

  public
  void writeTo(TProtocol outWire,PairMessage obj)
    throws TException
  {
    obj.validate();

    // struct begin
    outWire.writeStructBegin(PairMessage.STRUCT_DESC);

    // A null string writes no field at all, so the reader never sets its present flag.
    if (obj.first != null) {
      outWire.writeFieldBegin(PairMessage.FIRST_FIELD);
      outWire.writeString(obj.first);
      outWire.writeFieldEnd();
    }

    if (obj.second != null) {
      outWire.writeFieldBegin(PairMessage.SECOND_FIELD);
      outWire.writeString(obj.second);
      outWire.writeFieldEnd();
    }

    // field stop, then struct end
    outWire.writeFieldStop();

    outWire.writeStructEnd();
  }
}
