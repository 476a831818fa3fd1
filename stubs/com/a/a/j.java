/* Stand-in under an obfuscated library name used by the tree: Gson (a fromJson (text or tree) / toJsonTree, b toJson); hands on to the served Gson 2.10.1. */
package com.a.a;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class j {

    private final Gson gson = new Gson();

    public <T> T a(String json, Class<T> classOfT) {
        try {
            return gson.fromJson(json, classOfT);
        } catch (JsonParseException e) {
            throw new ab(e);
        }
    }

    public <T> T a(String json, Type typeOfT) {
        try {
            return gson.fromJson(json, typeOfT);
        } catch (JsonParseException e) {
            throw new ab(e);
        }
    }

    public <T> T a(t json, Type typeOfT) {
        try {
            return gson.fromJson(t.unwrap(json), typeOfT);
        } catch (JsonParseException e) {
            throw new ab(e);
        }
    }

    public t a(Object src) {
        return t.wrap(gson.toJsonTree(src));
    }

    public String b(Object src) {
        return gson.toJson(src);
    }

    public String b(Object src, Type typeOfSrc) {
        return gson.toJson(src, typeOfSrc);
    }
}
