package app.wire;

import app.wire.gq;
import app.wire.gw;
import app.wire.hp;
import app.wire.hs;
import app.wire.hw;
import app.wire.ic;

class PairSerializer extends ic
{
  @Override
  public
  void a(hs outWire, gq obj)
    throws gw
  {
    writeTo(outWire, (PairMessage)obj);
  }

  public
  void readFrom(hs inWire,PairMessage obj)
    throws gw
  {
    // struct begin
    inWire.f();

    while (true)
    {
      hp fieldTag = inWire.h();

      // field type 0 marks the end of the struct
      if (fieldTag.b == 0) {
        break;
      }
      switch (fieldTag.c) {
      case 1:
        // field type 11: string
        if (fieldTag.b == 11) {
          obj.first = inWire.v();
          obj.setFirstPresent(true);
        }
        else {
          hw.a(inWire, fieldTag.b);
        }
        break;

      case 2:
        if (fieldTag.b == 11) {
          obj.second = inWire.v();
          obj.setSecondPresent(true);
        }
        else {
          hw.a(inWire, fieldTag.b);
        }
        break;
      default:
        hw.a(inWire, fieldTag.b);
      }

      // field end
      inWire.i();
    }

    // struct end
    inWire.g();

    obj.validate();
  }

  @Override
  public
  void b(hs inWire, gq obj)
    throws gw
  {
    readFrom(inWire, (PairMessage)obj);
  }

  public
  void writeTo(hs outWire,PairMessage obj)
    throws gw
  {
    obj.validate();

    // struct begin
    outWire.a(PairMessage.STRUCT_DESC);

    if (obj.first != null) {
      outWire.a(PairMessage.FIRST_FIELD);
      outWire.a(obj.first);
      outWire.b();
    }

    if (obj.second != null) {
      outWire.a(PairMessage.SECOND_FIELD);
      outWire.a(obj.second);
      outWire.b();
    }

    // field stop, then struct end
    outWire.c();

    outWire.a();
  }
}
