package app.wire;

import app.wire.ia;
import app.wire.ib;

class PairMessageSerializerFactory
  implements ib
{
  public PairMessageSerializer createPairMessageSerializer()
  {
    return new PairMessageSerializer();
  }

  @Override
  public ia b() {
    return createPairMessageSerializer();
  }
}
