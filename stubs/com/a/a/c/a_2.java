/* Stand-in under an obfuscated library name used by the tree: Gson's TypeToken (subclass with the type argument, getType); hands on to the served Gson 2.10.1. */
package com.a.a.c;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class a_2<T> {

    private final Type type;

    protected a_2() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
