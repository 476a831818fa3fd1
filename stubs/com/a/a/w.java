/* Stand-in under an obfuscated library name used by the tree: Gson's JsonObject (a(key) get, a(key,value) add/addProperty); hands on to the served Gson 2.10.1. */
package com.a.a;

import com.google.gson.JsonObject;

public class w extends t {

    public w() {
        super(new JsonObject());
    }

    w(JsonObject o) {
        super(o);
    }

    private JsonObject obj() {
        return (JsonObject) e;
    }

    public t a(String key) {
        return wrap(obj().get(key));
    }

    public boolean b(String key) {
        return obj().has(key);
    }

    public void a(String key, t value) {
        obj().add(key, unwrap(value));
    }

    public void a(String key, String value) {
        obj().addProperty(key, value);
    }

    public void a(String key, Number value) {
        obj().addProperty(key, value);
    }

    public void a(String key, Boolean value) {
        obj().addProperty(key, value);
    }
}
