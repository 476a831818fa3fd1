package com.meizu.lifekit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.meizu.lifekit.R;
import com.meizu.lifekit.RuleCompareAlarmReceiver;
import com.meizu.lifekit.cloud.AppCloudStandIn;
import com.meizu.lifekit.devices.stepcount.StepRankingActivity;
import com.meizu.lifekit.entity.StepCount;
import com.meizu.lifekit.utils.step.BongSourceManager;
import com.meizu.lifekit.utils.step.CompositeStepSource;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StepRankNotifierTest {

    private final AppCloudStandIn cloud = new AppCloudStandIn(AppCloudStandIn.DEFAULT_PORT);

    @After
    public void tearDown() throws Exception {
        cloud.stop();
        CompositeStepSource.getInstance().selectSource(0);
    }

    @Test
    public void rankAlarmNotifiesTheDaysRankAndOpensTheRankingPage() throws Exception {
        cloud.start();
        Application app = RuntimeEnvironment.getApplication();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        cloud.account("other-user").dailyCounts.put(today + "|19", new JSONObject().put("count", 9000));
        app.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE).edit().putString("xAccessToken", "me").commit();
        AppConfig.saveStepCounterEnabled(app, true);
        StepCount steps = new StepCount();
        steps.setDate(System.currentTimeMillis());
        steps.setSource(1539);
        steps.setProvinceID(19);
        steps.putStepsOfHour(8, 4321);
        CompositeStepSource.getInstance().selectSource(1539);
        BongSourceManager.getInstance().applyStepCount(1539, steps);

        new RuleCompareAlarmReceiver().onReceive(app, new Intent("meizu.lifekit.intent.action.GET_DATA_STEP_RANK")
                .putExtra("rule", "{\"message\":{\"title\":\"Today's rank\",\"content\":\"%1$d steps in %2$s: No. %3$d\"}}"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 500 && shadowOf(nm).size() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getNotification(1);
        String province = app.getResources().getStringArray(R.array.province_array)[19];
        assertEquals("4321 steps in " + province + ": No. 2", shadowOf(n).getContentText().toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(StepRankingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(4321, ((StepCount) open.getParcelableExtra("step_data")).getTotalSteps());
        assertTrue(cloud.calls().contains("GET /api/v2/dailystep/rank"));
    }
}
