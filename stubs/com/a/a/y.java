/* Stand-in under an obfuscated library name used by the tree: Gson's JsonParser (a(json) parse); hands on to the served Gson 2.10.1. */
package com.a.a;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public class y {

    public t a(String json) {
        try {
            return t.wrap(JsonParser.parseString(json));
        } catch (JsonParseException e) {
            throw new ab(e);
        }
    }
}
