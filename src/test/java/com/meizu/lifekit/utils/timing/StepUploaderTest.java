package com.meizu.lifekit.utils.timing;

import static org.junit.Assert.assertEquals;

import com.meizu.lifekit.entity.StepCount;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StepUploaderTest {

    private static StepCount day(long date, boolean uploaded) {
        StepCount s = new StepCount();
        s.setDate(date);
        s.setUpload(uploaded);
        return s;
    }

    @Test
    public void uploadJsonSkipsUploadedRecordsAndResendsTheCurrentHour() throws Exception {
        long yesterday = System.currentTimeMillis() - 24L * 3600 * 1000;
        StepCount done = day(yesterday, true);
        done.putStepsOfHour(5, 300);
        StepCount past = day(yesterday, false);
        past.setHasUploadedHour(20);
        past.putStepsOfHour(7, 120);

        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        StepCount today = day(System.currentTimeMillis(), false);
        today.setHasUploadedHour(23);
        today.putStepsOfHour(hour, 40);

        JSONArray data = new JSONObject(StepUploader.INSTANCE.buildUploadJson(
                new ArrayList<StepCount>(Arrays.asList(done, past, today)))).getJSONArray("data");

        assertEquals(2, data.length());
        assertEquals(120, data.getJSONObject(0).getInt("count"));
        assertEquals("07:00:00", data.getJSONObject(0).getString("stepHour").substring(11));
        assertEquals(40, data.getJSONObject(1).getInt("count"));
        assertEquals("", StepUploader.INSTANCE.buildUploadJson(new ArrayList<StepCount>(Arrays.asList(done))));
    }
}
