// Stand-in for the obfuscated protobuf-java 2.x name com.a.b.ei (= com.google.protobuf.GeneratedMessage); hands on to the served runtime.
package com.a.b;

public abstract class ei extends com.google.protobuf.GeneratedMessage implements fu {
}
