// Stand-in for the obfuscated protobuf-java 2.x name com.a.b.fu (= com.google.protobuf.Message); hands on to the served runtime.
package com.a.b;

public interface fu extends com.google.protobuf.Message {
}
