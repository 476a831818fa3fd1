/* Stand-in under an obfuscated library name used by the tree: Gson's JsonElement (n object, o array, c string, g/h int, e float, f long, i boolean, k is-object); hands on to the served Gson 2.10.1. */
package com.a.a;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

public class t {

    final JsonElement e;

    t(JsonElement e) {
        this.e = e;
    }

    static t wrap(JsonElement e) {
        if (e == null) {
            return null;
        }
        if (e.isJsonObject()) {
            return new w(e.getAsJsonObject());
        }
        if (e.isJsonArray()) {
            return new r(e.getAsJsonArray());
        }
        if (e.isJsonNull()) {
            return new v();
        }
        return new z(e.getAsJsonPrimitive());
    }

    static JsonElement unwrap(t element) {
        return element == null ? JsonNull.INSTANCE : element.e;
    }

    public w n() {
        if (!(this instanceof w)) {
            throw new IllegalStateException("Not a JSON Object: " + this);
        }
        return (w) this;
    }

    public r o() {
        if (!(this instanceof r)) {
            throw new IllegalStateException("Not a JSON Array: " + this);
        }
        return (r) this;
    }

    public boolean k() {
        return e.isJsonObject();
    }

    public String c() {
        return e.getAsString();
    }

    public int g() {
        return e.getAsInt();
    }

    public int h() {
        return e.getAsInt();
    }

    public float e() {
        return e.getAsFloat();
    }

    public double d() {
        return e.getAsDouble();
    }

    public long f() {
        return e.getAsLong();
    }

    public boolean i() {
        return e.getAsBoolean();
    }

    @Override
    public String toString() {
        return e.toString();
    }
}
