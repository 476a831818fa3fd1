/* Stand-in under an obfuscated library name used by the tree: Gson's JsonNull; hands on to the served Gson 2.10.1. */
package com.a.a;

import com.google.gson.JsonNull;

public class v extends t {

    public v() {
        super(JsonNull.INSTANCE);
    }
}
