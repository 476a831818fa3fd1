/* Stand-in under an obfuscated library name used by the tree: Gson's JsonSyntaxException; hands on to the served Gson 2.10.1. */
package com.a.a;

public class ab extends RuntimeException {

    public ab(String message) {
        super(message);
    }

    public ab(Throwable cause) {
        super(cause);
    }
}
