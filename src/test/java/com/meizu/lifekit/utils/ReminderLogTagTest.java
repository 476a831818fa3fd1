package com.meizu.lifekit.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.meizu.lifekit.RuleCompareAlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ReminderLogTagTest {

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
}
