package com.meizu.lifekit.devices.stepcount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.cloud.AppCloudStandIn;
import com.meizu.lifekit.entity.StepCount;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class StepRankingActivityTest {

    private final AppCloudStandIn cloud = new AppCloudStandIn(AppCloudStandIn.DEFAULT_PORT);

    @After
    public void tearDown() throws Exception {
        cloud.stop();
    }

    @Test
    public void rankDetailOfTheGivenDaysStepsProvinceAndBandComesFromTheAppCloud() throws Exception {
        cloud.start();
        cloud.account("other-user").dailyCounts.put("2026-03-05|19", new JSONObject().put("count", 8000));
        RuntimeEnvironment.getApplication().getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE).edit()
                .putString("xAccessToken", "me").commit();
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.MARCH, 5, 10, 0, 0);
        StepCount steps = new StepCount();
        steps.setDate(day.getTimeInMillis());
        steps.setSource(1539);
        steps.setProvinceID(19);
        steps.putStepsOfHour(9, 4000);
        steps.putStepsOfHour(10, 2345);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StepRankingActivity.class).putExtra("step_data", steps);

        StepRankingActivity activity = Robolectric.buildActivity(StepRankingActivity.class, intent).setup().get();
        ShadowWebView page = shadowOf((WebView) activity.findViewById(R.id.webView));
        String url = page.getLastLoadedUrl();
        assertTrue(url, url.startsWith(activity.getString(R.string.cloud_api_address) + "/api/v2/dailystep/rank/detail?"));
        assertTrue(url, url.contains("daily=2026-03-05&provinceID=19&count=6345&type=2&device=bong2s"));

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        for (Map.Entry<String, String> header : page.getLastAdditionalHttpHeaders().entrySet()) {
            if (header.getValue() != null) connection.setRequestProperty(header.getKey(), header.getValue());
        }
        try (InputStream in = connection.getInputStream()) {
            JSONObject detail = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertEquals(200, detail.getInt("code"));
            assertEquals(6345, detail.getJSONObject("data").getInt("count"));
            assertEquals(2, detail.getJSONObject("data").getInt("rank"));
            assertEquals(2, detail.getJSONObject("data").getInt("total"));
        }
    }
}
