/*
 * Returns a fresh PairSerializer on every getScheme call, giving Thrift the field-tagged scheme
 * for PairMessage.
 */
package app.wire;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

class PairSerializerFactory
  implements SchemeFactory
{
  public PairSerializer createPairSerializer()
  {
    return new PairSerializer();
  }

  @Override
  public IScheme getScheme() {
    return createPairSerializer();
  }
}
