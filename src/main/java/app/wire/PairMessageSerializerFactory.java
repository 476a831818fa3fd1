/*
 * Returns a fresh PairMessageSerializer on every getScheme call; the factory holds no state, so
 * each caller gets its own tuple-scheme instance.
 */
package app.wire;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

class PairMessageSerializerFactory
  implements SchemeFactory
{
  public PairMessageSerializer createPairMessageSerializer()
  {
    return new PairMessageSerializer();
  }

  @Override
  public IScheme getScheme() {
    return createPairMessageSerializer();
  }
}
