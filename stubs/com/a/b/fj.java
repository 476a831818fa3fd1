// Stand-in for the obfuscated protobuf-java 2.x name com.a.b.fj (= InvalidProtocolBufferException); hands on to the served runtime.
package com.a.b;

public class fj extends com.google.protobuf.InvalidProtocolBufferException {
    public fj(String description) {
        super(description);
    }
}
