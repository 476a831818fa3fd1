/* Stand-in under an obfuscated library name used by the tree: Gson's JsonPrimitive; hands on to the served Gson 2.10.1. */
package com.a.a;

import com.google.gson.JsonPrimitive;

public class z extends t {

    public z(String value) {
        super(new JsonPrimitive(value));
    }

    public z(Number value) {
        super(new JsonPrimitive(value));
    }

    public z(Boolean value) {
        super(new JsonPrimitive(value));
    }

    z(JsonPrimitive p) {
        super(p);
    }
}
