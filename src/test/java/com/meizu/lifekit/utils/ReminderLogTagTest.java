package com.meizu.lifekit.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.meizu.lifekit.RuleCompareAlarmReceiver;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.entity.raldenex.ryfit.RyfitData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ReminderLogTagTest {

    @After
    public void tearDown() {
        DataSupport.deleteAll(NewHomeCard.class, "devicemac like ?", "C8:0F:10:00:00:%");
        DataSupport.deleteAll(RyfitData.class, "mac like ?", "C8:0F:10:00:00:%");
    }

    private static Intent stepGoalAlarm(int condition) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String rule = "{\"condition\":" + condition + ",\"conditionLevel\":0.7,\"notifyHour\":" + hour
                + ",\"notifyHourGap\":1,\"message\":{\"title\":\"Walk more\",\"content\":\"Below 70%\"}}";
        return new Intent("meizu.lifekit.intent.action.DATA_COMPARE_STEP_GOAL").putExtra("rule", rule);
    }

    @Test
    public void stepGoalAlarmNotifiesOnlyForTheBelowTargetCondition() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        new RuleCompareAlarmReceiver().onReceive(app, stepGoalAlarm(2));
        assertEquals(0, shadowOf(nm).size());

        new RuleCompareAlarmReceiver().onReceive(app, stepGoalAlarm(1));
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("Walk more", shadowOf(n).getContentTitle().toString());
    }

    @Test
    public void ryfitReminderOpensEachOverdueScaleOnItsOwnNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataSupport.deleteAll(RyfitData.class); // rows other tests left, e.g. without a MAC
        for (String mac : new String[]{"C8:0F:10:00:00:01", "C8:0F:10:00:00:02"}) {
            RyfitData data = new RyfitData();
            data.setMac(mac);
            data.setMeasuringTime("2020-01-01 08:00:00");
            data.save();
            NewHomeCard card = new NewHomeCard();
            card.setDeviceMac(mac);
            card.save();
        }
        String rule = "{\"target\":7,\"condition\":3,\"message\":{\"title\":\"Weigh in\",\"content\":\"A week\"}}";
        new RuleCompareAlarmReceiver().onReceive(app,
                new Intent("meizu.lifekit.intent.action.NO_DATA_RYFIT_USAGE").putExtra("rule", rule));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 200 && shadowOf(nm).size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertEquals(2, shadowOf(nm).size());
        assertEquals("C8:0F:10:00:00:01", shadowOf(shadowOf(nm).getNotification("C8:0F:10:00:00:01", 1024).contentIntent)
                .getSavedIntent().getStringExtra("deviceMac"));
        assertEquals("C8:0F:10:00:00:02", shadowOf(shadowOf(nm).getNotification("C8:0F:10:00:00:02", 1024).contentIntent)
                .getSavedIntent().getStringExtra("deviceMac"));
    }
}
