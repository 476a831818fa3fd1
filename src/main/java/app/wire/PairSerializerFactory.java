package app.wire;

import app.wire.ia;
import app.wire.ib;

class PairSerializerFactory
  implements ib
{
  public PairSerializer createPairSerializer()
  {
    return new PairSerializer();
  }

  @Override
  public ia b() {
    return createPairSerializer();
  }
}
