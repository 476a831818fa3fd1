package com.meizu.lifekit.devices.stepcount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.meizu.lifekit.entity.StepCount;
import com.meizu.lifekit.entity.User;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StepHistoryActivityTest {

    @Test
    public void pageGetsTheSourcesDaysWithDistanceFromTheUsersHeightAndTheGoal() throws Exception {
        DataSupport.deleteAll(User.class);
        DataSupport.deleteAll(StepCount.class);
        User user = new User();
        user.setHeight(175);
        user.setTarget(10000);
        user.save();
        StepCount band = new StepCount();
        band.setDate(1700000000000L);
        band.setSource(1539);
        band.putStepsOfHour(8, 1000);
        band.save();
        StepCount phone = new StepCount();
        phone.setDate(1700000000000L);
        phone.setSource(0);
        phone.putStepsOfHour(8, 77);
        phone.save();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StepHistoryActivity.class).putExtra("source_key", 1539);
        StepHistoryActivity activity = Robolectric.buildActivity(StepHistoryActivity.class, intent).setup().get();

        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "file:///android_asset/html/step/index.html");
        // the history is built on a worker thread, which then posts its script to the page
        for (int i = 0; i < 100 && !shadowOf(activity.webView).getLastLoadedUrl().startsWith("javascript:"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }

        JSONObject history = new JSONObject(activity.historyData);
        JSONArray days = history.getJSONArray("data");
        assertEquals(10000, history.getInt("goalStep"));
        assertEquals(1, days.length());
        assertEquals(1000, days.getJSONObject(0).getInt("step"));
        assertEquals(700.0, days.getJSONObject(0).getDouble("mileage"), 0.01);
        assertEquals("javascript:window.stepInit(LifeKit.getHistoryByString());\n",
                shadowOf(activity.webView).getLastLoadedUrl());
    }
}
