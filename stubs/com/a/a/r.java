/* Stand-in under an obfuscated library name used by the tree: Gson's JsonArray (a(element) add, a(index) get, a() size); hands on to the served Gson 2.10.1. */
package com.a.a;

import com.google.gson.JsonArray;

public class r extends t {

    public r() {
        super(new JsonArray());
    }

    r(JsonArray a) {
        super(a);
    }

    public void a(t element) {
        ((JsonArray) e).add(unwrap(element));
    }

    public t a(int index) {
        return wrap(((JsonArray) e).get(index));
    }

    public int a() {
        return ((JsonArray) e).size();
    }
}
