/*
 * Turns JSON response bodies from the Bong open API into LifeKit entity objects. Each public
 * method first checks the envelope: null or empty text, or a "code" other than 200, gives null.
 * Otherwise it reads from the "value" member. Daily summaries and user profiles are copied field
 * by field with Gson's tree API. Block lists are first read as a List<JsonObject> through
 * BlockListTypeToken, then parseBlocks picks an entity class for each element from its integer
 * "type". A missing field makes get return null, and the chained getAs call then throws
 * NullPointerException instead of returning null.
 */
package com.meizu.lifekit.utils.bong;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meizu.lifekit.entity.bong.BongBlockData;
import com.meizu.lifekit.entity.bong.BongBlocks;
import com.meizu.lifekit.entity.bong.DailySumData;
import com.meizu.lifekit.entity.bong.NonBongBlocks;
import com.meizu.lifekit.entity.bong.SleepBlocks;
import com.meizu.lifekit.entity.bong.UnWearOrChargeBlocks;
import com.meizu.lifekit.entity.bong.UserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BongJsonParser {
    public static DailySumData parseDailySum(String json) {
        if ((json == null) || ("".equals(json)))
            return null;
        JsonParser jp = new JsonParser();
        // JsonParser.parse throws JsonSyntaxException on malformed text, and getAsJsonObject
        // throws IllegalStateException when the top level is an array or primitive.
        JsonObject jo = jp.parse(json).getAsJsonObject();
        // The envelope is checked before any field is read, so {"code":401,"value":null} yields
        // null without touching the value.
        if ((200 != jo.get("code").getAsInt()) || (jo.get("value").isJsonNull()))
            return null;
        JsonObject jov = jo.get("value").getAsJsonObject();
        DailySumData ds = new DailySumData();
        ds.setCalories(jov.get("calories").getAsFloat());
        ds.setSteps(jov.get("steps").getAsInt());
        ds.setDistance(jov.get("distance").getAsFloat());
        ds.setStillTime(jov.get("stillTime").getAsInt());
        ds.setSleepNum(jov.get("sleepNum").getAsInt());
        ds.setDsNum(jov.get("dsNum").getAsInt());
        ds.setSleepTimes(jov.get("sleepTimes").getAsInt());
        ds.setComplete(jov.get("complete").getAsInt());
        ds.setDate(jov.get("date").getAsString());
        return ds;
    }

    // Maps each JSON block to its entity class by the "type" field
    private static List<BongBlockData> parseBlocks(List<JsonObject> JsonBlock) {
        // A null input list leaves this null, so the method returns null rather than an empty
        // list.
        List<BongBlockData> blocks = null;
        if (JsonBlock != null) {
            blocks = new ArrayList<>();
            Gson g = new Gson();
            for (JsonObject jo : JsonBlock) {
                // Elements whose type falls outside 1–5 are dropped silently, so the result can be
                // shorter than the input. An element without a "type" field throws
                // NullPointerException.
                switch (jo.get("type").getAsInt()) {
                    case 1:
                        SleepBlocks sb = g.fromJson(jo, SleepBlocks.class);
                        blocks.add(sb);
                        break;
                    case 2:
                        BongBlocks bb = g.fromJson(jo, BongBlocks.class);
                        blocks.add(bb);
                        break;
                    case 3:
                        NonBongBlocks nb = g.fromJson(jo, NonBongBlocks.class);
                        blocks.add(nb);
                        break;
                    case 4:
                        UnWearOrChargeBlocks nw = g.fromJson(jo, UnWearOrChargeBlocks.class);
                        blocks.add(nw);
                        break;
                    case 5:
                        UnWearOrChargeBlocks cw = g.fromJson(jo, UnWearOrChargeBlocks.class);
                        blocks.add(cw);
                        break;
                }
            }
        }
        return blocks;
    }

    public static List<BongBlockData> parseBlockList(String json) {
        if ((json == null) || ("".equals(json)))
            return null;
        List<BongBlockData> blocks;
        JsonParser jp = new JsonParser();
        JsonObject jo = jp.parse(json).getAsJsonObject();
        if ((200 != jo.get("code").getAsInt()) || (jo.get("value").isJsonNull()))
            return null;
        Gson g = new Gson();
        // The TypeToken subclass carries List<JsonObject> past erasure so Gson knows the element
        // type.
        Type BongBlockType = new BlockListTypeToken().getType();
        List<JsonObject> jsonBlocks
                = g.fromJson(jo.get("value").getAsJsonArray(), BongBlockType);
        blocks = parseBlocks(jsonBlocks);
        return blocks;
    }

    public static UserInfo parseUserInfo(String json) {
        if ((json == null) || ("".equals(json)))
            return null;
        JsonParser jp = new JsonParser();
        JsonObject jo = jp.parse(json).getAsJsonObject();
        if ((200 != jo.get("code").getAsInt()) || (jo.get("value").isJsonNull()))
            return null;
        JsonObject jov = jo.get("value").getAsJsonObject();
        if (jov.isJsonNull())
            return null;
        UserInfo ui = new UserInfo();
        ui.setName(jov.get("name").getAsString());
        ui.setGender(jov.get("gender").getAsInt());
        ui.setBirthday(jov.get("birthday").getAsInt());
        ui.setWeight(jov.get("weight").getAsFloat());
        ui.setHeight(jov.get("height").getAsFloat());
        // The JSON key is "targetSleepTime" while the setter ends in "Times"; keep this mapping if
        // either side is renamed.
        ui.setTargetSleepTimes(jov.get("targetSleepTime").getAsInt());
        ui.setTargetCalorie(jov.get("targetCalorie").getAsInt());
        return ui;
    }
}
