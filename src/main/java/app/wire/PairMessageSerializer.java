package app.wire;

import app.wire.gw;
import app.wire.hs;
import app.wire.hz;
import app.wire.id;

class PairMessageSerializer extends id<PairMessage>
{
  // writes both strings in order, without field headers
  @Override
  public
  void a(hs outWire, PairMessage obj)
    throws gw
  {
    hz wire = (hz)outWire;
    wire.a(obj.first);
    wire.a(obj.second);
  }

  // reads both strings in the order they were written
  @Override
  public
  void b(hs inWire, PairMessage obj)
    throws gw
  {
    hz wire = (hz)inWire;
    obj.first = wire.v();
    obj.setFirstPresent(true);
    obj.second = wire.v();
    obj.setSecondPresent(true);
  }
}
