package com.fenvatia.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvatia.vo.MeizuUser;

import org.junit.Test;

public class FenvatiaSDKTest {

    private MeizuUser user() {
        MeizuUser user = new MeizuUser();
        user.setMeizu_uid("u1");
        user.setFenvatia_uid(7);
        user.setHeight(175);
        user.setBiological_sex("m");
        user.setBirth_date("1990-01-01");
        user.setBaseline_weights(70f);
        return user;
    }

    @Test
    public void steadyWeighingBecomesABodyRecord() {
        int time = (int) (System.currentTimeMillis() / 1000) - 7200;
        String steady = String.format("0d011302%02x%08x%08x%04x%04x%04x", 1, time, 7, 7000, 500, 2286);
        String result = new FenvatiaSDK("http://127.0.0.1:1/", "token")
                .data(user(), "00:11:22:33:44:55", "A07", new String[] {steady});

        JSONObject json = JSON.parseObject(result);
        assertEquals("data", json.getString("type"));
        JSONObject record = json.getJSONObject("data").getJSONArray("sync_data").getJSONObject(0)
                .getJSONArray("records").getJSONObject(0);
        assertEquals(70.0, record.getDoubleValue("body_mass"), 0.02);
        assertEquals(22.9, record.getDoubleValue("body_mass_index"), 0.1);
        assertTrue(record.getDoubleValue("body_fat_percentage") > 0);
        assertEquals(time, record.getIntValue("record_date"));
    }

    @Test
    public void firstWeighingOfAUserWithoutBaselineIsKeptWhenAnotherUserWeighedBefore() {
        int time = (int) (System.currentTimeMillis() / 1000) - 7200;
        String other = String.format("0d011302%02x%08x%08x%04x%04x%04x", 1, time - 60, 9, 5000, 500, 1800);
        String own = String.format("0d011302%02x%08x%08x%04x%04x%04x", 1, time, 7, 7000, 500, 2286);
        MeizuUser user = user();
        user.setBaseline_weights(0f);
        String result = new FenvatiaSDK("http://127.0.0.1:1/", "token")
                .data(user, "00:11:22:33:44:55", "A07", new String[] {other, own});

        JSONArray records = JSON.parseObject(result).getJSONObject("data").getJSONArray("sync_data")
                .getJSONObject(0).getJSONArray("records");
        assertEquals(1, records.size());
        assertEquals(70.0, records.getJSONObject(0).getDoubleValue("body_mass"), 0.02);
    }

    @Test
    public void missingMessageGetsTheEmptyDataAnswer() {
        JSONObject json = JSON.parseObject(new DataAnalysis().data(null, user(), "u1", "http://127.0.0.1:1/", "token", null));
        assertEquals("data", json.getString("type"));
        assertTrue(json.getBooleanValue("result"));
    }

    @Test
    public void liveWeightPacketIsFilteredByPosition() {
        FenvatiaSDK sdk = new FenvatiaSDK("http://127.0.0.1:1/", "token");
        assertTrue(sdk.getFilterRealTimeData("0d010b01000000001a8a91").isRealTimeData());
        assertEquals(67.95f, sdk.getFilterRealTimeData("0d010b01000000001a8a91").getWeight(), 0.01f);
        assertTrue(!sdk.getFilterRealTimeData("0d010b02000000001a8a91").isRealTimeData());
    }
}
