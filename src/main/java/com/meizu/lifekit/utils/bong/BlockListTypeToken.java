package com.meizu.lifekit.utils.bong;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// Captures the generic type List<JsonObject> for Gson
final class BlockListTypeToken extends TypeToken<List<JsonObject>> {
}
